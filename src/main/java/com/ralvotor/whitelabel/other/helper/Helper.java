/*
 * Gathers stateless helpers; the two copy methods write every field into the object passed in and
 * return it, so a caller picks a fresh or an existing target.
 */
package com.ralvotor.whitelabel.other.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvotor.whitelabel.model.Article;
import com.ralvotor.whitelabel.mvp.PostRealm;

import java.util.ArrayList;

public class Helper {

    /**
     * Closes the login screen, back to the screen that opened it.
     */
    public static void afterLogin(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null network info, as when none is active, counts as disconnected.
        return network != null && network.isConnected();
    }

    public static Article toArticle(PostRealm stored, Article article) {
        article.postId = stored.postId;
        article.title = stored.title;
        article.link = stored.link;
        article.content = stored.content;
        article.description = stored.description;
        article.updatedAt = stored.updatedAt;
        // A new list, so changes to the article's images leave the stored list alone; the records
        // themselves are shared.
        article.images = new ArrayList<>(stored.images);
        return article;
    }

    public static PostRealm toPostRealm(PostRealm stored, Article article) {
        stored.postId = article.postId;
        stored.title = article.title;
        stored.link = article.link;
        stored.content = article.content;
        stored.description = article.description;
        stored.updatedAt = article.updatedAt;
        // addAll appends: a target that already holds 2 images, given an article with 3, ends with
        // 5, so pass an empty target to mirror the article.
        stored.images.addAll(article.images);
        return stored;
    }
}
