/*
 * Shows and hides views with a short vertical scale anchored at their top edge, optionally
 * combined with an alpha fade. showScaled makes the view opaque and visible as its 150 ms grow
 * begins. The show variants grow the view over 125 ms with alpha held at zero, then fade it to the
 * target alpha over 250 ms. The hide variants shrink it over 125 ms while fading from the given
 * alpha to zero, then set it to GONE.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ViewAnimations {
    public static void showScaled(View v) {
        // Y scale goes from 0 to 1 around a pivot at 0 relative to the view itself, so the view
        // unfolds downward from its top edge while X stays unchanged.
        ScaleAnimation anim = new ScaleAnimation(
                1.0f, 1.0f,
                0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f
        );

        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setAlpha(1.0f);
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        v.startAnimation(anim);
    }

    public static void show(View v) {
        showFadeTo(v, 1.0f);
    }

    public static void showFadeTo(View v, float alpha) {
        ScaleAnimation anim = new ScaleAnimation(
                1.0f, 1.0f,
                0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f
        );

        v.setVisibility(View.VISIBLE);
        anim.setDuration(125);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setAlpha(0.0f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.animate().alpha(alpha).setDuration(250).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        v.startAnimation(anim);
    }

    public static void hide(View v) {
        hideFadeTo(v, 1.0f);
    }

    public static void hideFadeTo(View v, float alpha) {
        ScaleAnimation anim = new ScaleAnimation(
                1.0f, 1.0f,
                1.0f, 0.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0f
        );

        anim.setDuration(125);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setAlpha(alpha);
                v.animate().alpha(0f).setDuration(125).start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE also removes the view from layout, so the views below it move up once the
                // shrink ends.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        v.startAnimation(anim);
    }
}
