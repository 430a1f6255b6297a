/*
 * Shows one gallery post as swipeable full-screen images, with a page counter in the toolbar, a
 * caption and title bar that can be hidden, a share action and periodic ads. onCreate reads the
 * post from the intent extras and calls loadGallery. loadGallery opens a Realm and compares stored
 * update times to choose between showing stored images and requesting the full post from the
 * detail endpoint. A successful response replaces the post field, rebuilds the pager and writes
 * the post back to Realm, so later handlers read whichever post was loaded last. The Realm
 * instance stays open for the life of the screen and is closed on back or destroy.
 */
package com.ralvotor.whitelabel.FeedActivities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.nineoldandroids.view.ViewHelper;
import com.ralvotor.whitelabel.FeedActivities.adapters.GalleryPagerAdapter;
import com.ralvotor.whitelabel.commonActivites.BaseActivity;
import com.ralvotor.whitelabel.model.AppConfiguration;
import com.ralvotor.whitelabel.model.Article;
import com.ralvotor.whitelabel.mvp.PostRealm;
import com.ralvotor.whitelabel.mvp.PostRecord;
import com.ralvotor.whitelabel.mvp.PostSummary;
import com.ralvotor.whitelabel.other.ads.AdLoader;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.ralvotor.whitelabel.other.helper.Logger;
import com.ralvotor.whitelabel.other.network.RequestManager2;
import com.thestatesman.news.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhotoGalleryActivity extends BaseActivity {

    /**
     * Holds this activity for the anonymous listeners and helper calls that need a Context or an
     * alive check.
     */
    private PhotoGalleryActivity activity;
    Article post;
    ViewPager viewPager;
    private GalleryPagerAdapter pagerAdapter;

    TextView toolbarTitle;
    Toolbar toolbar;

    /**
     * Starts true because the caption bar, title bar and toolbar are shown when the screen opens;
     * toggleOverlay flips it on each call.
     */
    Boolean captionVisible = true;
    /**
     * Counts page selections since the last ad and is reset to zero whenever an ad is created.
     */
    int pageCounter = 0;
    /**
     * Number of ads created so far; it multiplies the configured interval, so each ad needs more
     * swipes than the one before.
     */
    int adCounter = 0;

    //views
    TextView captionView;
    TextView titleView;
    @Override
    public void onNavigateBack() {
        // Passes RESULT_OK so the caller sees the same result as with the back button.
        super.navigateBack(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        try{
            // Returns RESULT_OK with an empty intent before the activity finishes; any failure
            // here is ignored so back navigation still proceeds.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }catch (Exception e){

        }

        // onDestroy runs the same close, and the isClosed test keeps that second path from closing
        // the Realm twice.
        if(realm != null && !realm.isClosed()){
            realm.close();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if(realm != null && !realm.isClosed()){
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation follows the app configuration: any user-chosen rotation when allowed,
        // otherwise locked to portrait.
        if(AppConfiguration.getInstance(this).allowRotation){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
        else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A pure white background colour, in any letter case, picks the light theme and every
        // other value the dark one; setTheme has to come before setContentView for the inflated
        // views to use it.
        if(AppConfiguration.getInstance(this).settings.theme.backgroundColor.equalsIgnoreCase("#FFFFFF")){
            setTheme(R.style.AppThemeLight);
        }
        else{
            setTheme(R.style.AppThemeDark);
        }
        setContentView(R.layout.photogallery_activity);

        activity = this;
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar background is a translucent dark layer stacked on a transparent one, so
        // the images show through behind the toolbar.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#88000000"));
        ColorDrawable trans =  new ColorDrawable(getResources().getColor(android.R.color.transparent));
        LayerDrawable ld = new  LayerDrawable(new Drawable[]{colorDrawable,trans});
        getSupportActionBar().setBackgroundDrawable(ld);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is blanked because the page counter is shown in the custom toolbar
        // title view instead.
        getSupportActionBar().setTitle("");

        //initiate variables
        post = (Article) getIntent().getExtras().getParcelable("post");
        // Logging is wrapped so a missing title or a logging failure does not stop the screen from
        // opening.
        try{
            Logger.log("Photo gallary Activity : " + post.title,this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        //views initiate

        captionView = (TextView) findViewById(R.id.imageCaption);
        titleView = (TextView) findViewById(R.id.imageTitle);
        // post comes from the "post" parcelable extra, so the screen depends on the caller having
        // supplied it.
        titleView.setText(post.title);

        // Must run after the views are found, since showGalleryPages can run inside it and writes
        // to toolbarTitle and captionView.
        loadGallery();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_photo_gallery_activity, menu);

        // The share icon is drawn from an icon font, tinted white and sized for the action bar,
        // replacing the icon the menu resource sets.
        Drawable shareIcon = new IconDrawable(this,Iconify.IconValue.fa_share).colorRes(R.color.white).actionBarSize();
        menu.findItem(R.id.action_share).setIcon(shareIcon);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation goes through onBackPressed so the result is set and the Realm is
            // closed the same way as with the back key.
            onBackPressed();
            return true;
        }
        switch (id){
            case R.id.action_share:
                sharePost();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call flips captionVisible and slides the toolbar plus the caption and title bars either
     * out or back in; bars missing from the layout are skipped and any exception is only printed.
     */
    public void toggleOverlay() {
         try{
             if(captionVisible){

                 captionVisible = false;
                 Animation titleBottom = AnimationUtils.loadAnimation(this, R.anim.trans_top_out);
                 Animation captionBottom = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_out);
                 hideToolbar();
                 RelativeLayout captionBar = (RelativeLayout) findViewById(R.id.galleryCaptionBar);
                 if(captionBar != null){
                     captionBar.startAnimation(captionBottom);
                     // Visibility is set right after the animation starts so the bar stays hidden
                     // once the slide-out ends.
                     captionBar.setVisibility(View.INVISIBLE);
                 }

                 RelativeLayout galleryTitleBar = (RelativeLayout) findViewById(R.id.galleryTitleBar);
                 if(galleryTitleBar != null){
                     galleryTitleBar.startAnimation(titleBottom);
                     galleryTitleBar.setVisibility(View.INVISIBLE);
                 }
             }
             else{
                 captionVisible = true;
                 Animation titleTop = AnimationUtils.loadAnimation(this, R.anim.trans_top_in);
                 Animation captionTop = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_in);
                 showToolbar();
                 RelativeLayout galleryCaptionBar = (RelativeLayout) findViewById(R.id.galleryCaptionBar);
                 if(galleryCaptionBar != null){
                     galleryCaptionBar.startAnimation(captionTop);
                     galleryCaptionBar.setVisibility(View.VISIBLE);
                 }

                 RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.galleryTitleBar);
                 if(titleBar != null){
                     titleBar.startAnimation(titleTop);
                     titleBar.setVisibility(View.VISIBLE);
                 }
             }
         }
         catch (Exception e){
            e.printStackTrace();
         }
    }

    private void hideToolbar(){
        // Moving the toolbar up by its own height puts it just off screen; a 56 pixel toolbar ends
        // at translationY -56.
        float end = -toolbar.getHeight();//pixels
        animateToolbarAlpha(end);
    }

    private void showToolbar(){
        float end = 0;//pixels
        animateToolbarAlpha(end);
    }

    /**
     * Despite the parameter name, the value is a target translationY; the toolbar slides there
     * from its current offset over 100 ms.
     */
    private void animateToolbarAlpha(float alphaValue){
        if(toolbar != null){
            // Returning early avoids starting an animation when the toolbar already sits at the
            // target offset.
            if((ViewHelper.getTranslationY(toolbar) == alphaValue)){
                return;
            }

            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(toolbar), alphaValue).setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float floatVal = (float)(animation.getAnimatedValue());
                    ViewHelper.setTranslationY(toolbar,floatVal);
                }
            });
            animator.start();
        }
    }

    /**
     * Replaced with a new loader each time the page listener decides an ad is due.
     */
    AdLoader adLoader;
    public void sharePost() {
        int index = viewPager.getCurrentItem();
        String title = "";
        if(!AppConfiguration.getInstance(this).postSettings.share.excludeTitle){
            title = post.title + "\n";
        }
        // With title "A", link "L", app name "N" and app link "S" the text is "A\nL\nN Application
        // Link : \nS"; with excludeTitle set the leading "A\n" is left out.
        String sharingText = title + post.link + "\n" + AppConfiguration.getInstance(this).appName + " Application Link" + " : \n" + AppConfiguration.getInstance(this).appLink;

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,sharingText);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share Using..."));

    }

    /*****************************************Load Gallery ***********************************************/

    public void loadGallery(){
            // The Realm must be open before the stored-post lookups below, which all use the realm
            // field.
            initRealm();
            String stored_updated_at = getStoredPostText(post.postId);
             if (Helper.isActivityAlive(activity)) {
                 // When the intent's post already carries images they are shown at once, and may
                 // be rebuilt below from stored or fetched data.
                 if(post.images != null &&  post.images.size() > 0){
                     showGalleryPages();
                 }
                 // findRealmPosts also swaps post for the stored copy when a record exists, so the
                 // showGalleryPages calls after it use stored data.
                 RealmList<PostRecord> realm_result =  findRealmPosts(post.postId);
                // Stored data is used only if the stored PostRealm has more than one image record;
                // a single, empty or missing list always leads to a network fetch.
                if(realm_result != null && realm_result.size() > 1){
                    String post_updated_at = getStoredPostBody(post.postId);
                    // A summary newer than the stored full post means the stored copy is stale:
                    // summary "200" against stored "150" fetches again, while equal times or two
                    // missing values (both 0) show the stored pages.
                    if(parseLongOrZero(stored_updated_at) > parseLongOrZero(post_updated_at)){
                        fetchPostDetails(activity,post.postId,"");
                    }
                    else{
                        showGalleryPages();
                    }
                }
                else{
                    fetchPostDetails(activity,post.postId,"");
                }
             } else {
                // When the activity is no longer alive, pages are built from the current post
                // without any storage check or request.
                showGalleryPages();
            }
    }

    /**
     * Reads the updated time of the full stored post and returns "" when no record matches postId
     * or the lookup throws.
     */
    private String getStoredPostBody(String postId){
            String galleryDataUpdatedAt = "";
                try {
                    realm.b();
                    PostRealm realmPost = realm.where(PostRealm.class)
                            .a("postId", postId)
                            .b();
                    if(realmPost != null) {
                        galleryDataUpdatedAt =  realmPost.getUpdatedAt();
                    }
                    realm.c();
                } catch (Exception e) {
                }
            return   galleryDataUpdatedAt;

    }

    /**
     * Reads the update time from the PostSummary record matching postId; returns "" when no record
     * matches or the lookup throws, which parseLongOrZero turns into 0.
     */
    private String getStoredPostText(String postId){
            String galleryDataUpdatedAt = "";
                try {
                    realm.b();
                    PostSummary realmPost = realm.where(PostSummary.class)
                            .a("postId", postId)
                            .b();
                    if(realmPost != null) {
                        galleryDataUpdatedAt =  realmPost.getUpdatedAt();
                    }
                    realm.c();
                } catch (Exception e) {
                }
            return   galleryDataUpdatedAt;

    }

    private Realm realm;
    /**
     * Sets the default configuration and opens the default instance into the realm field; the
     * storage helpers and the response handler share that field, and onBackPressed and onDestroy
     * close it.
     */
    private void initRealm(){

        Realm.init(activity);
        RealmConfiguration config = new RealmConfiguration.Builder().a()
                .b();
        Realm.setDefaultConfiguration(config);
         realm = Realm.getDefaultInstance();
    }


    /**
     * Returns the stored image records of the PostRealm with this id, or null when the Realm is
     * absent, no record matches or the lookup throws.
     */
    private RealmList<PostRecord> findRealmPosts(String id) {
        RealmList<PostRecord> postsList = null;
        try {
            if(realm != null) {
                realm.b();
                PostRealm realmPost = realm.where(PostRealm.class)
                        .a("postId", id)
                        .b();
                if(realmPost != null) {
                    postsList = realmPost.getImages();
                    // The post field is rebuilt from the stored record, so later calls see stored
                    // data rather than the intent's post.
                    post = Helper.toArticle(realmPost, new  Article(activity));
                }
                realm.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postsList;
    }

    /**
     * Turns a stored time string into a number, giving 0 for null, empty or non-numeric input;
     * "1500" gives 1500 and "abc" gives 0.
     */
    private long parseLongOrZero(String time){
           try{
               if(time != null && !TextUtils.isEmpty(time)){
                   long updated_time = Long.parseLong(time);
                   return updated_time;
               }
           }
           catch (NumberFormatException e){
               e.printStackTrace();
           }
           return 0;
    }
    private void fetchPostDetails(Context context, final String postId , final String galleryDataUpdatedAt){
        // The URL appends the post id, the API token and a request for the full object as path
        // segments after the configured detail URL.
        String url = AppConfiguration.POST_DETAIL_URL
                + postId
                + "/"
                + "token"
                + "/"
                + AppConfiguration.getInstance(context).apiToken
                + "/"
                + "object"
                + "/"
                + "full";
        RequestManager2.getInstance(context).requestJsonObject(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Only a true status with non-empty content replaces the post; a false
                        // status or empty content leaves the current pages as they are, with no
                        // message.
                        if(Boolean.valueOf(response.getBoolean("status"))){
                            JSONObject data = response.getJSONObject("data");
                            Article reponse_post = new Article(context,data);
                            if(reponse_post != null &&
                             reponse_post.content != null
                            && !TextUtils.isEmpty(reponse_post.content)){
                                post = reponse_post;
                                // Pages are rebuilt before the write, so a storage failure cannot
                                // keep the fetched images from being shown.
                                showGalleryPages();
                                List<PostRealm> posts_to_insert = new ArrayList<PostRealm>();
                                try{
                                     if(realm != null) {
                                        realm.b();
                                        posts_to_insert.add(Helper.toPostRealm(new PostRealm(),reponse_post));
                                        // The fetched post is converted to a PostRealm and handed
                                        // to realm.a between realm.b and realm.c; errors are only
                                        // printed and the screen keeps the fetched data.
                                        realm.a(posts_to_insert);
                                        realm.c();
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any parse error, such as a missing "status" or "data" key, is reported
                        // the same way as a network failure.
                        showNoInternetMessage();
                    }
                } else {
                    showNoInternetMessage();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showNoInternetMessage();
            }
        });
    }


    /**
     * Shows a message only while the activity is alive and the device reports no network, so other
     * failures stay silent; a Snackbar is tried first and a Toast is used if it throws.
     */
    private void showNoInternetMessage() {
        try {
            if (Helper.isActivityAlive(activity)) {
                if(!Helper.isNetworkConnected(activity)){
                    try {
                        Snackbar.make(findViewById(android.R.id.content), "No internet connection.", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(activity,"No internet connection.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***************************************************Gallery Pages***********************************/
    public void showGalleryPages() {
         // A post with no images closes the screen, so the steps below can assume at least one
         // image.
         if(post.images == null || post.images.size() < 1){
             finish();
             return;
         }
        // Locate the ViewPager in the layout
        viewPager = (ViewPager) findViewById(R.id.galleryViewPager);

        // The counter starts on the first page, e.g. "1/5" for five images.
        toolbarTitle.setText("1/" + post.images.size());
        // Pass results to ViewPagerAdapter Class
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(),post);
        // Binds the Adapter to the ViewPager
        viewPager.setAdapter(pagerAdapter);


        if(post.images.size() == 0){
            if (post.description.equalsIgnoreCase("")){
                Toast.makeText(this,"No more images availale", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }else {
                captionView.setText("");
            }
        }else {
            // The first caption is set only when non-empty; otherwise the caption view keeps its
            // earlier text.
            if(post.images.get(0).getCaption() != null && !TextUtils.isEmpty(post.images.get(0).getCaption())){
                captionView.setText(post.images.get(0).getCaption());
            }
        }


        // A fresh listener is set on each rebuild, so the latest post's image list drives the
        // counter and captions.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions are zero-based, so selecting position 2 of 5 images shows "3/5".
                toolbarTitle.setText( (position + 1) + "/" + post.images.size());
                // An empty caption leaves the previous page's caption on screen.
                if(post.images.get(position).getCaption() != null  && !TextUtils.isEmpty(post.images.get(position).getCaption())){
                    captionView.setText(post.images.get(position).getCaption());
                }
                pageCounter++;
                // The swipes needed grow with each ad: with an interval of 3 the first ad comes
                // after 3 selections, the next after 6 more, then 9; a zero or negative interval
                // never triggers an ad.
                int galleryAdInterval = (AppConfiguration.getInstance(activity).settings.ads.galleryAdInterval) * (adCounter + 1);
                if(galleryAdInterval > 0 && pageCounter % galleryAdInterval == 0){
                    adCounter++;
                    // Resetting the page count makes each interval count from the last ad.
                    pageCounter = 0;
                    adLoader = new AdLoader(activity,false);

                }
            }
        });

    }
}
