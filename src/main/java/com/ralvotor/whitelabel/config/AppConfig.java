/*
 * Each getInstance call builds a new wrapper, but every wrapper holds the same AppConfiguration
 * singleton, so a field changed through one is seen through all.
 */
package com.ralvotor.whitelabel.config;

import android.content.Context;

import com.ralvotor.whitelabel.model.AppConfiguration;

public class AppConfig {
    public final AppConfiguration configuration;

    private AppConfig(Context context) {
        configuration = AppConfiguration.getInstance(context);
    }

    /**
     * A view of the one configuration that AppConfiguration reads and keeps.
     */
    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }
}
