/*
 * Mirrors Article's fields; Helper copies between the two, and images starts as an empty list so
 * that toPostRealm can append to it.
 */
package com.ralvotor.whitelabel.mvp;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * A post as stored in Realm, keyed by postId.
 */
public class PostRealm {
    @PrimaryKey
    public String postId;
    public String title;
    public String link;
    public String content;
    public String description;
    public String updatedAt;
    public RealmList<PostRecord> images = new RealmList<>();

    public String getUpdatedAt() {
        return updatedAt;
    }

    public RealmList<PostRecord> getImages() {
        return images;
    }
}
