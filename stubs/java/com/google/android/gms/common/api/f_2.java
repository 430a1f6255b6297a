// Stand-in for the Play services GoogleApiClient: keeps the sign-in options it was built with.
package com.google.android.gms.common.api;

import android.app.Activity;

public class f_2 {
    public final Object options;

    private f_2(Object options) {
        this.options = options;
    }

    /** OnConnectionFailedListener */
    public interface c_2 {
        void a(com.google.android.gms.common.a_2 connectionResult);
    }

    /** Builder */
    public static class a_2 {
        private Object options;

        public a_2(Activity activity) {
        }

        /** enableAutoManage */
        public a_2 a(Activity activity, c_2 listener) {
            return this;
        }

        /** addApi */
        public a_2 a(Object api, Object options) {
            this.options = options;
            return this;
        }

        /** build */
        public f_2 b() {
            return new f_2(options);
        }
    }
}
