package com.dratenia.yunke.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Drop-down menus: a dimmed container holding a list that slides in from the top.
 */
public class AnimUtil {

    private static final long DURATION = 200;

    /**
     * Shows the container at once and slides the menu down into it.
     */
    public static void showMenu2Animation(View container, View menu) {
        container.setVisibility(View.VISIBLE);
        menu.startAnimation(slide(-1f, 0f));
    }

    /**
     * Lets the menu slide back up and hides the container once the slide has finished.
     */
    public static void hideMenu2Animation(final View container, View menu) {
        Animation animation = slide(0f, -1f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        menu.startAnimation(animation);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                0,
                Animation.RELATIVE_TO_SELF,
                fromY,
                Animation.RELATIVE_TO_SELF,
                toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
