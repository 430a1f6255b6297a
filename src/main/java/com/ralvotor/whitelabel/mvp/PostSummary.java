/*
 * Holds only a postId and its updatedAt string, the same field that Article and PostRealm keep for
 * that post.
 */
package com.ralvotor.whitelabel.mvp;

import io.realm.annotations.PrimaryKey;

/**
 * A post's entry in a stored feed, keyed by postId: when the post last changed.
 */
public class PostSummary {
    @PrimaryKey
    public String postId;
    public String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }
}
