/*
 * Feeds a pager one page per image of a post: getCount is the image count, and getItem builds an
 * ImagePage whose only argument is that image's URL. Each ImagePage creates a bare ImageView, asks
 * RequestManager2 for the bitmap and sets it when the response arrives. Its tap listener casts the
 * host to PhotoGalleryActivity, so the page must be shown inside that activity.
 */
package com.ralvotor.whitelabel.FeedActivities.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvotor.whitelabel.FeedActivities.PhotoGalleryActivity;
import com.ralvotor.whitelabel.model.Article;
import com.ralvotor.whitelabel.other.network.RequestManager2;

/**
 * A page per image of the post.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private final Article post;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Article post) {
        super(fragmentManager);
        this.post = post;
    }

    @Override
    public int getCount() {
        return post.images.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // The URL travels in the arguments Bundle because a recreated page gets only its
        // no-argument constructor and its restored arguments.
        arguments.putString("url", post.images.get(position).getUrl());
        Fragment page = new ImagePage();
        page.setArguments(arguments);
        return page;
    }

    /**
     * The image, loaded from its URL; a tap on it shows or hides the gallery's bars.
     */
    public static class ImagePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setOnClickListener(view -> ((PhotoGalleryActivity) getActivity()).toggleOverlay());
            RequestManager2.getInstance(getContext()).requestImage(getArguments().getString("url"), imageView::setImageBitmap);
            return imageView;
        }
    }
}
