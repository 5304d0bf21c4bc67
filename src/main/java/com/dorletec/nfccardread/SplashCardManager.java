/*
 * Makes a shown splash ad view draggable and closable by hand. init installs a touch listener that
 * records the finger's down point, follows the finger once it passes the touch slop, and on
 * release either asks the callback to close the card or snaps the view back. The manager itself
 * holds no state beyond its one shared instance; the down point and dragging flag live inside each
 * listener, so every init call starts fresh. onStart fires once per drag, and onClose at most once
 * per release.
 */
package com.dorletec.nfccardread;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏卡片：展示中的开屏view可被拖动，拖到一侧足够远后松手即关闭，否则回到原位
 */
public class SplashCardManager {
    private static final SplashCardManager INSTANCE = new SplashCardManager();

    public interface Callback {
        void onStart();

        void onClose();
    }

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, final Callback callback) {
        // The slop is scaled for screen density, so a drag starts after the same physical distance
        // on every device.
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        splashView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Deltas are taken from the last down point before the switch; on ACTION_DOWN
                // itself they are stale and go unused.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distance is measured in any direction: with a slop of 8 px, a move of
                        // (6, 6) has length about 8.5 and starts the drag.
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                            dragging = true;
                            callback.onStart();
                        }
                        if (dragging) {
                            v.setTranslationX(dx);
                            v.setTranslationY(dy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only horizontal distance decides: on a 1080 px wide view, releasing 400
                        // px aside closes (400 > 360), while 300 px or any vertical drag snaps
                        // back. A cancel counts as a release.
                        if (dragging && Math.abs(dx) > v.getWidth() / 3f) {
                            callback.onClose();
                        } else {
                            v.setTranslationX(0);
                            v.setTranslationY(0);
                        }
                        dragging = false;
                        break;
                }
                // Returning true consumes every event, so the view keeps getting the move and up
                // events and never sees a click.
                return true;
            }
        });
    }
}
