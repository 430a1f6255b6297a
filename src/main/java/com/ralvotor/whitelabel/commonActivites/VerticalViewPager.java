/*
 * Makes a ViewPager page vertically by swapping the x and y of each touch event before the
 * horizontal pager sees it. A page transformer then cancels the horizontal offset and slides or
 * scales each page vertically.
 */
package com.ralvotor.whitelabel.commonActivites;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPager extends ViewPager{

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * Maps y onto the width and x onto the height; the event is changed in place. On a 1080×1920
     * view, (100, 480) becomes (270, ≈177.8), and a second call restores (100, 480).
     */
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
        // Swaps back so child views that later receive this same event see its real coordinates.
        swapAxes(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapAxes(event));
    }


    private class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if(position < -1){
                view.setAlpha(0);
            }
            else if(position <= 0){
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(view.getHeight() *  position);
                view.setScaleX(1);
                view.setScaleY(1);
            }else if(position <= 1){
                view.setAlpha(1);
                view.setTranslationX(view.getWidth() * -position);
                // Pages below the current one shrink toward 75%: at position 0.5 the scale is 0.75
                // + 0.25 × 0.5 = 0.875.
                final float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }else{
                view.setAlpha(0);
            }
        }
    }

}
