package com.dradafen.radar.ui.tablayout;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Rotations about the view's centre for loading icons.
 */
public class AnimationUtils {
    private static final int DEFAULT_DURATION = 2000;

    /**
     * One full turn every 2 s, repeated until the view's animation is cleared.
     */
    public static Animation getRotateAnimation() {
        Animation animation = getRotateAnimation(DEFAULT_DURATION);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * One full turn taking duration ms, then the animation ends.
     */
    public static Animation getRotateAnimation(int duration) {
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        return animation;
    }
}
