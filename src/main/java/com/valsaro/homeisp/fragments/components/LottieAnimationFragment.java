/*
 * Shows a looping Lottie animation loaded from a raw resource, with an optional fallback image and
 * a play/pause button. onActivityCreated binds the views, reads resource ids from the arguments
 * and hands the animation and fallback ids to showContent. showContent loads the composition
 * asynchronously and applies it only while the fragment is visible. Tapping the button or the
 * animation toggles playback through setPlaying. setPlaying keeps the paused flag in step, so a
 * composition that arrives after the user paused does not start on its own.
 */
package com.valsaro.homeisp.fragments.components;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.valsaro.homeisq.R;

import common.BaseFragment;

public class LottieAnimationFragment extends BaseFragment {
    /**
     * These are argument keys whose values are int resource ids. A missing key reads as -1, which
     * means that item is not shown.
     */
    public static String animationIdKey = "animationId";
    public static String fallbackImageIdKey = "fallbackImageId";
    public static String animationViewContentDescIdKey = "animationViewContentDescId";

    LottieAnimationView animationView;
    ImageView fallbackImage;
    ImageButton playPauseButton;
    /**
     * This flag starts false and becomes true when the user pauses. The load listener checks it so
     * a composition loaded afterwards stays still instead of auto-playing.
     */
    boolean paused;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_lottie_animation, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View fragmentView = getView();

        animationView = (LottieAnimationView) fragmentView.findViewById(R.id.lottie_animation_view);

        animationView.enableMergePathsForKitKatAndAbove(true);

        fallbackImage = (ImageView) fragmentView.findViewById(R.id.lottie_animation_fallbackImage);
        playPauseButton = (ImageButton) fragmentView.findViewById(R.id.lottie_playPause_button);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no animation id (-1), showContent loads nothing and no tap listeners are
            // attached to the button or the animation view.
            int animationId = bundle.getInt(animationIdKey, -1);
            int fallbackId = bundle.getInt(fallbackImageIdKey, -1);
            showContent(animationId, fallbackId);
            if (animationId != -1) {
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPlaying(!animationView.isAnimating());
                    }
                });
                animationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPlaying(!animationView.isAnimating());
                    }
                });
            }
            // The content description is optional. Any id of 0 or above is resolved with
            // getString, and the view is also marked important for accessibility.
            int animationViewContentDescId = bundle.getInt(animationViewContentDescIdKey, -1);
            if (animationViewContentDescId > -1) {
                animationView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                animationView.setContentDescription(getString(animationViewContentDescId));
            }
        }
    }

    /**
     * Callers pass the negation of isAnimating, so a tap while the animation runs pauses it, and
     * resumeAnimation continues from the current frame. The icon and spoken label always name what
     * the next tap will do.
     */
    private void setPlaying(Boolean play) {
        paused = !play;
        if (play) {
            animationView.resumeAnimation();
            playPauseButton.setImageResource(R.drawable.ic_pause);
            playPauseButton.setContentDescription(getString(R.string.pauseAnimation));
        } else {
            animationView.pauseAnimation();
            playPauseButton.setImageResource(R.drawable.ic_play);
            playPauseButton.setContentDescription(getString(R.string.playAnimation));
        }
    }

    /**
     * The null checks guard on views bound in onActivityCreated, so a call before then does
     * nothing for either the animation or the fallback. An id of -1 skips that half.
     */
    public void showContent(int animationId, int fallbackImageId) {
        if (animationView != null && animationId != -1) {

            LottieTask<LottieComposition> task = LottieCompositionFactory.fromRawRes(this.getContext(), animationId);

            task.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition result) {
                    // only apply the loaded animation while the fragment is visible
                    if (isVisible()) {
                        // The button becomes visible only once a composition has loaded, so a load
                        // that never succeeds leaves it as the layout defines it.
                        playPauseButton.setVisibility(View.VISIBLE);
                        animationView.setComposition(result);
                        animationView.setBackgroundColor(getResources().getColor(R.color.white, null));
                        animationView.setRepeatCount(LottieDrawable.INFINITE);
                        if (!paused) {
                            animationView.playAnimation();
                        }
                    }
                }
            });

            task.addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {

                }
            });
        }
        // The fallback image resource is set at once but revealed separately, depending on whether
        // an animation was also requested.
        if (fallbackImage != null && fallbackImageId != -1) {
            fallbackImage.setImageResource(fallbackImageId);

            // give the animation a chance to render before the fallback image is shown
            if (animationId != -1) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fallbackImage.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
            else {
                fallbackImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
