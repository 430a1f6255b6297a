/*
 * Drives PhotoGalleryActivity under Robolectric against a local news API server, started once for
 * the class from stubs/newsapi. Each test builds a post in memory with article(), opens the
 * gallery with it as the "post" extra through open(), and reads the screen through text(). Server
 * replies and ad callbacks come later, so await() alternates idling the main looper with short
 * real sleeps until a condition holds or ten seconds pass. The server and the configuration
 * singleton outlive a test, so tests that change them restore them in finally.
 */
package com.ralvotor.whitelabel.FeedActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.android.iconify.IconDrawable;
import com.ralvotor.whitelabel.commonActivites.LoginActivityTest;
import com.ralvotor.whitelabel.commonActivites.VerticalViewPager;
import com.ralvotor.whitelabel.model.AppConfiguration;
import com.ralvotor.whitelabel.model.Article;
import com.ralvotor.whitelabel.mvp.PostRealm;
import com.ralvotor.whitelabel.mvp.PostRecord;
import com.ralvotor.whitelabel.mvp.PostSummary;
import com.sun.net.httpserver.HttpServer;
import com.thestatesman.news.R;

import io.realm.Realm;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    private static HttpServer newsApi;

    @BeforeClass
    public static void startNewsApi() throws Exception {
        newsApi = NewsApiServer.start(Path.of("stubs/newsapi"), NewsApiServer.PORT);
    }

    @AfterClass
    public static void stopNewsApi() {
        newsApi.stop(0);
    }

    @Test
    public void opensWithTheArticleOfTheIntent() {
        PhotoGalleryActivity activity = open(article("201", "First", "Second"));

        assertEquals("1/2", text(activity, R.id.toolbar_title));
        assertEquals("First", text(activity, R.id.imageCaption));
        assertEquals("Gallery 201", text(activity, R.id.imageTitle));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        TypedValue light = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
        assertTrue(light.data != 0);
        // The first page's bitmap is fetched from the local server, so the test waits for a
        // drawable instead of checking at once.
        await(() -> ((ImageView) activity.viewPager.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void fetchesAndStoresThePostThenUsesTheStoredCopy() {
        // An article with no images must be completed from the API, which returns three images for
        // post 101; the stored copy is checked once the counter updates.
        PhotoGalleryActivity first = open(article("101"));
        await(() -> "1/3".equals(text(first, R.id.toolbar_title)));
        assertEquals("Clouds gather over Howrah Bridge.", text(first, R.id.imageCaption));
        assertNotNull(Realm.getDefaultInstance().where(PostRealm.class).a("postId", "101").b());

        // No await here: 1/3 must show straight after setup, so it comes from the stored copy, not
        // from another fetch.
        PhotoGalleryActivity second = open(article("101"));
        assertEquals("1/3", text(second, R.id.toolbar_title));
    }

    @Test
    public void aNewerSummaryRefetchesTheStoredPost() {
        // Seeds a stored post and a summary with the same updatedAt, so the stored copy is current
        // and its caption shows without a fetch.
        PostRealm stored = new PostRealm();
        stored.postId = "102";
        stored.updatedAt = "1765000000";
        stored.images.addAll(Arrays.asList(new PostRecord("", "Stored caption"), new PostRecord("", "")));
        PostSummary summary = new PostSummary();
        summary.postId = "102";
        summary.updatedAt = "1765000000";
        Realm realm = Realm.getDefaultInstance();
        realm.b();
        realm.a(Arrays.asList(stored, summary));
        realm.c();

        assertEquals("Stored caption", text(open(article("102")), R.id.imageCaption));

        // A larger updatedAt in the summary makes the stored copy stale, so the gallery must fetch
        // post 102 and show the API's caption.
        summary.updatedAt = "1765000001";
        realm.b();
        realm.a(Arrays.asList(summary));
        realm.c();
        PhotoGalleryActivity activity = open(article("102"));
        await(() -> "The fair at dusk.".equals(text(activity, R.id.imageCaption)));
    }

    @Test
    public void aFetchedPostWithoutImagesClosesTheGallery() {
        PhotoGalleryActivity activity = open(article("104"));
        await(activity::isFinishing);
    }

    @Test
    public void failureWhileOfflineSaysNoInternet() throws Exception {
        // With the server down every request fails, and a null active network makes
        // Helper.isNetworkConnected report offline, so the failure must show as no internet;
        // finally restarts the server for the other tests.
        newsApi.stop(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            PhotoGalleryActivity activity = open(article("301", "First", "Second"));
            await(() -> LoginActivityTest.findText(activity.getWindow().getDecorView(), "No internet connection.") != null);
        } finally {
            startNewsApi();
        }
    }

    @Test
    public void aVerticalDragTurnsThePage() {
        PhotoGalleryActivity activity = open(article("202", "First", "Second"));
        VerticalViewPager pager = activity.findViewById(R.id.galleryViewPager);
        // Drags up through the pager's centre, from 90% to 10% of its height, in eight moves 10 ms
        // apart (step 4 is at 50%); the drag must advance one page.
        float x = pager.getWidth() / 2f;
        long start = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, pager.getHeight() * 0.9f, 0));
        for (int step = 1; step <= 8; step++) {
            float y = pager.getHeight() * (0.9f - step * 0.1f);
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 90, MotionEvent.ACTION_UP, x, pager.getHeight() * 0.1f, 0));

        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(activity, R.id.toolbar_title));
        assertEquals("Second", text(activity, R.id.imageCaption));
    }

    @Test
    public void adsComeAfterGrowingNumbersOfPageChanges() {
        PhotoGalleryActivity activity = open(article("203", "First", ""));
        // Expected ad count after each change: ads fall after changes 2, 6 and 12, gaps of 2, 4
        // and 6, which grow by the interval that the test restores to 2 below.
        int[] adsAfterChange = {0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 3};
        for (int change = 0; change < adsAfterChange.length; change++) {
            // (change + 1) % 2 alternates pages 1, 0, 1, ..., so every call really changes the
            // page.
            activity.viewPager.setCurrentItem((change + 1) % 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(adsAfterChange[change], activity.adCounter);
        }
        assertEquals("First", text(activity, R.id.imageCaption));

        // With an interval of 0, one more change must add no ad; later tests share the singleton,
        // so finally puts 2 back.
        AppConfiguration.getInstance(activity).settings.ads.galleryAdInterval = 0;
        try {
            activity.viewPager.setCurrentItem(1);
            assertEquals(3, activity.adCounter);
        } finally {
            AppConfiguration.getInstance(activity).settings.ads.galleryAdInterval = 2;
        }
    }

    @Test
    public void shareSendsTitleLinkAndAppLink() {
        PhotoGalleryActivity activity = open(article("204", "First", "Second"));
        assertTrue(activity.toolbar.getMenu().findItem(R.id.action_share).getIcon() instanceof IconDrawable);

        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Gallery 204\nhttp://localhost/204\nThe Statesman Application Link : \n"
                + "https://play.google.com/store/apps/details?id=com.thestatesman.news", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aTapOnTheImageTogglesTheOverlay() {
        PhotoGalleryActivity activity = open(article("205", "First", "Second"));
        View image = activity.viewPager.getChildAt(0);

        // The tap runs ImagePage's listener; idling 500 ms lets the hide animations finish,
        // leaving both bars invisible and the toolbar shifted up by its own height.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.galleryCaptionBar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.galleryTitleBar).getVisibility());
        assertEquals(-activity.toolbar.getHeight(), activity.toolbar.getTranslationY(), 0.01f);
        // A zero height would let the translation check pass without any movement, so the toolbar
        // must have been laid out.
        assertTrue(activity.toolbar.getHeight() > 0);

        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.galleryCaptionBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.galleryTitleBar).getVisibility());
        assertEquals(0f, activity.toolbar.getTranslationY(), 0.01f);
    }

    @Test
    public void upReturnsResultOk() {
        PhotoGalleryActivity activity = open(article("206", "First", "Second"));

        // android.R.id.home is the Up button; unlike back, which BaseActivity answers with
        // RESULT_CANCELED, Up must return RESULT_OK.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertEquals(PhotoGalleryActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Every image points at the server's red.png and gets one caption; with no captions the post
     * has no images, which the fetch tests rely on.
     */
    private static Article article(String postId, String... captions) {
        Article article = new Article(RuntimeEnvironment.getApplication());
        article.postId = postId;
        article.title = "Gallery " + postId;
        article.link = "http://localhost/" + postId;
        for (String caption : captions) {
            article.images.add(new PostRecord("http://localhost:8765/images/red.png", caption));
        }
        return article;
    }

    private static PhotoGalleryActivity open(Article article) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class).putExtra("post", article);
        // setup() runs create, start and resume and makes the activity visible; idling then runs
        // work posted during startup, but server replies still need await.
        PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(PhotoGalleryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each round advances the main looper's clock 50 ms so posted work and animations run, then
     * sleeps 20 ms of real time for Volley's threads; the assertion fails the test after ten
     * seconds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
