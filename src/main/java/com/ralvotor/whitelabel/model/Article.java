/*
 * Carries one post between the news API's JSON, its Realm form (copied through Helper) and Android
 * parcels. Every string starts as an empty string and images as an empty list, so the context-only
 * constructor gives a blank post for callers to fill. The JSON constructor uses opt getters, so a
 * missing key gives an empty string and a missing images array gives no images. The Parcel
 * constructor must read fields in exactly the order that writeToParcel writes them.
 */
package com.ralvotor.whitelabel.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvotor.whitelabel.mvp.PostRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article implements Parcelable {
    public String postId = "";
    public String title = "";
    public String link = "";
    public String content = "";
    public String description = "";
    public String updatedAt = "";
    public List<PostRecord> images = new ArrayList<>();

    public Article(Context context) {
    }

    /**
     * From the news API's post ("data" of a post details response).
     */
    public Article(Context context, JSONObject data) {
        postId = data.optString("id");
        title = data.optString("title");
        link = data.optString("link");
        content = data.optString("content");
        description = data.optString("description");
        // The API's key is updated_at; the value is kept as the raw string, without parsing.
        updatedAt = data.optString("updated_at");
        JSONArray imageList = data.optJSONArray("images");
        for (int i = 0; imageList != null && i < imageList.length(); i++) {
            JSONObject image = imageList.optJSONObject(i);
            images.add(new PostRecord(image.optString("url"), image.optString("caption")));
        }
    }

    protected Article(Parcel in) {
        postId = in.readString();
        title = in.readString();
        link = in.readString();
        content = in.readString();
        description = in.readString();
        updatedAt = in.readString();
        for (int i = in.readInt(); i > 0; i--) {
            images.add(new PostRecord(in.readString(), in.readString()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(updatedAt);
        // The count precedes the pairs so the reading loop knows when to stop; two images write 2,
        // url1, caption1, url2, caption2.
        dest.writeInt(images.size());
        for (PostRecord image : images) {
            dest.writeString(image.getUrl());
            dest.writeString(image.getCaption());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
