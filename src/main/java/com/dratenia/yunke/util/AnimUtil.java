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
     * Hides the container at once (the menu is no longer shown, so nothing is left to tap) and
     * lets the menu slide back up.
     */
    public static void hideMenu2Animation(View container, View menu) {
        menu.startAnimation(slide(0f, -1f));
        container.setVisibility(View.GONE);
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
