/*
 * Parses assets/config.json into public fields on the first getInstance call and returns that same
 * object afterwards, whatever context is passed; holders may change its fields in place, and every
 * other holder sees the change. Keys read with get methods are required, so a missing key or a
 * wrong type makes the constructor throw JSONException, which getInstance rethrows as
 * IllegalStateException. In that case instance stays null, so the next call reads the file again.
 * allowRotation and excludeTitle use opt and default to false when absent.
 */
package com.ralvotor.whitelabel.model;

import android.content.Context;

import com.ralvotor.whitelabel.config.models.LoginConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's configuration, read once from the bundled assets/config.json.
 */
public class AppConfiguration {
    /** The news API's post details; the news API stand-in listens on this port. */
    public static final String POST_DETAIL_URL = "http://localhost:8765/api/v1/post/detail/";

    private static AppConfiguration instance;

    public boolean allowRotation;
    public String apiToken;
    public String appName;
    public String appLink;
    /**
     * Final and created with the object, so the constructor fills the nested objects' fields in
     * place rather than replacing them.
     */
    public final Settings settings = new Settings();
    public final PostSettings postSettings = new PostSettings();

    public static class Settings {
        public final Theme theme = new Theme();
        public final Ads ads = new Ads();
        public LoginConfig loginConfig;
    }

    public static class Theme {
        public String backgroundColor;
    }

    public static class Ads {
        public int galleryAdInterval;
    }

    public static class PostSettings {
        public final Share share = new Share();
    }

    public static class Share {
        public boolean excludeTitle;
    }

    private AppConfiguration(JSONObject json) throws JSONException {
        allowRotation = json.optBoolean("allowRotation");
        apiToken = json.getString("apiToken");
        appName = json.getString("appName");
        appLink = json.getString("appLink");
        JSONObject settingsJson = json.getJSONObject("settings");
        settings.theme.backgroundColor = settingsJson.getJSONObject("theme").getString("backgroundColor");
        settings.ads.galleryAdInterval = settingsJson.getJSONObject("ads").getInt("galleryAdInterval");
        settings.loginConfig = new LoginConfig(settingsJson.getJSONObject("loginConfig"));
        postSettings.share.excludeTitle = json.getJSONObject("postSettings").getJSONObject("share").optBoolean("excludeTitle");
    }

    /**
     * Synchronized so that concurrent first calls cannot each read the file and build separate
     * instances.
     */
    public static synchronized AppConfiguration getInstance(Context context) {
        if (instance == null) {
            try (InputStream in = context.getAssets().open("config.json")) {
                instance = new AppConfiguration(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("assets/config.json can't be read", e);
            }
        }
        return instance;
    }
}
