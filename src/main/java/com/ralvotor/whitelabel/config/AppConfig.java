package com.ralvotor.whitelabel.config;

import android.content.Context;

import com.ralvotor.whitelabel.model.AppConfiguration;

public class AppConfig {
    private static AppConfig instance;
    public final AppConfiguration configuration;

    private AppConfig(Context context) {
        configuration = AppConfiguration.getInstance(context);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }
}
