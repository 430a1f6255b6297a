// Stand-in for the view-property compat helper: reads and sets a view's translationY.
package com.compat.view;

import android.view.View;

public class ViewProperties {
    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
