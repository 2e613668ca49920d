package com.zalvato.oklmradio.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalvato.oklmradio.OKLMApp;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.utils.custom.MyBounceInterpolator;

/**
 * This class regroups some useful utilities to handle animations
 */
public class AnimUtils {

    /**
     * Make a view bounce for n amplitude and n frequency
     * @param target The view to bounce
     * @param amplitude Amplitude of the bounce
     * @param frequency Frequency of the bounce
     */
    public static void bounce(View target, double amplitude, int frequency)
    {
        // The interpolator set below replaces any interpolator declared in the animation XML.
        final Animation bounceAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.bounce);
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);

        bounceAnimation.setInterpolator(interpolator);
        target.startAnimation(bounceAnimation);
    }


    /**
     * Make a view bubble-like with a zoomIn - zoomOut effect
     * @param target The view to animate
     */
    public static void bubble(final View target)
    {
        // Both animations load through the application instance, not the view's context.
        final OKLMApp appInstance = OKLMApp.getInstance();
        // Offset 0 and 600 ms each, so one zoom-in plus zoom-out cycle takes 1.2 s.
        final Animation zoomIn = zoomInAnimation(appInstance, 0, 600);
        final Animation zoomOut = zoomOutAnimation(appInstance, 0, 600);


        // Each animation's end starts the other, so the loop never stops on its own.
        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.startAnimation(zoomIn);
            }
        });

        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.startAnimation(zoomOut);
            }
        });

        // Starts with zoom-in; the listeners keep the cycle going.
        target.startAnimation(zoomIn);
    }

    /**
     * Clear all the animations of a view
     * @param target The view
     */
    public static void clearAnimation(View target) {
        // Starting an animation replaces the running one, so playing the "stop" resource ends
        // whatever the view was doing.
        final Animation stopAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.stop);

        target.startAnimation(stopAnimation);
    }

    /**
     * fadeIn animation of a view
     * @param context Context
     * @param duration Duration in ms
     * @return Fade-in animation
     */
    public static Animation fadeInAnimation(Context context, long offset, long duration) {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        animation.setStartOffset(offset);
        // Fill before and after keep the start alpha applied during the offset and the end alpha
        // after the animation ends.
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setFillEnabled(true);
        // -1 means the 500 ms default; any other value, including 0, is used as given.
        animation.setDuration(duration != -1 ? duration : 500);

        return animation;
    }

    /**
     * Make a view wobble
     * @param target The view to wobble
     */
    public static void wobble(View target)
    {
        final Animation shakeAnimation = AnimationUtils.loadAnimation(target.getContext(), R.anim.wobble);

        target.startAnimation(shakeAnimation);
    }

    /**
     * zoomIn animation of a view
     * @param context Context
     * @param duration Duration in ms
     * @return ZoomIn animation
     */
    private static Animation zoomInAnimation(Context context, long offset, long duration) {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        animation.setStartOffset(offset);
        // Same -1 rule as fadeInAnimation: 500 ms by default.
        animation.setDuration(duration != -1 ? duration : 500);

        return animation;
    }

    /**
     * zoomOut animation of a view
     * @param context Context
     * @param duration Duration in ms
     * @return ZoomOut animation
     */
    private static Animation zoomOutAnimation(Context context, long offset, long duration) {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        animation.setStartOffset(offset);
        // Same -1 rule: 500 ms by default.
        animation.setDuration(duration != -1 ? duration : 500);

        return animation;
    }
}
