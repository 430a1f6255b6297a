// Stand-in for the Play services GoogleApiClient: keeps the sign-in options it was built with.
package com.google.android.gms.common.api;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public final Object options;

    private GoogleApiClient(Object options) {
        this.options = options;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {
        private Object options;

        public Builder(Activity activity) {
        }

        /**
         * Never connects or calls the listener; Play services connects with the activity's
         * lifecycle.
         */
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api, Object options) {
            this.options = options;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(options);
        }
    }
}
