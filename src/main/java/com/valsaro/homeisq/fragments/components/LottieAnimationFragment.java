/*
 * Shows a Lottie animation loaded from a raw resource, with an optional fallback image and a
 * play/pause toggle. onActivityCreated finds the three views, reads the animation, fallback image
 * and content description ids from the arguments, and passes the first two to loadAnimation. It
 * then wires one click listener to both the button and the animation view, and that listener calls
 * updatePlayState. loadAnimation loads the composition asynchronously and, when it arrives, starts
 * looping it unless the paused flag set by the toggle is true.
 */
package com.valsaro.homeisq.fragments.components;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.valsaro.homeisq.R;

import app.ui.BaseFragment;

public class LottieAnimationFragment extends BaseFragment {

    /**
     * Argument keys for the Bundle; each value is an int resource id, and a missing key reads back
     * as -1, which the code below treats as "not supplied".
     */
    public static String ANIMATION_ID_ARG = "animationId";
    public static String FALLBACK_IMAGE_ID_ARG = "fallbackImageId";
    public static String CONTENT_DESC_ID_ARG = "animationViewContentDescId";

    LottieAnimationView animationView;
    ImageButton playPauseButton;
    ImageView fallbackImage;

    /**
     * False by default, so a composition that finishes loading starts playing; only
     * updatePlayState changes it.
     */
    boolean paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        return inflater.inflate(R.layout.component_lottie_animation, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        animationView = view.findViewById(R.id.lottie_animation_view);
        // Turns on Lottie's merge path support for this view, so animations that use merge paths
        // render them.
        animationView.enableMergePathsForKitKatAndAbove(true);
        fallbackImage = view.findViewById(R.id.lottie_animation_fallbackImage);
        playPauseButton = view.findViewById(R.id.lottie_playPause_button);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // fetch Lottie animation data from arguments
            int animationId = arguments.getInt(ANIMATION_ID_ARG, -1);
            // -1 for either id makes loadAnimation skip that part: no composition load for the
            // animation, no image for the fallback.
            int fallbackImageId = arguments.getInt(FALLBACK_IMAGE_ID_ARG, -1);
            loadAnimation(animationId, fallbackImageId);

            // set listener on animation and button to toggle play/pause
            if (animationId != -1) {
                // The toggle is based on the view's live isAnimating state rather than on paused:
                // a click while animating calls updatePlayState(false) and pauses; a click while
                // stopped resumes.
                View.OnClickListener animationClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePlayState(!animationView.isAnimating());
                    }
                };
                playPauseButton.setOnClickListener(animationClick);
                animationView.setOnClickListener(animationClick);
            }

            int contentDescriptionId = arguments.getInt(CONTENT_DESC_ID_ARG, -1);
            // Only a supplied id marks the animation view as important for accessibility and gives
            // it a description.
            if (contentDescriptionId > -1) {
                animationView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                animationView.setContentDescription(getString(contentDescriptionId));
            }
        }
    }

    /**
     * Needs the views found in onActivityCreated; if they are still null, the null checks turn the
     * matching parts into no-ops. With both ids at -1 nothing happens.
     */
    public void loadAnimation(int animationResId, int fallbackImageResId) {
        if (animationView != null) {
            if (animationResId != -1) {
                // fromRawRes returns a task whose listeners fire later, so the code after this
                // block runs before the composition is set.
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromRawRes(getContext(), animationResId);
                task.addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        // only show the animation if the fragment is still visible
                        if (isVisible()) {
                            // The isVisible check keeps a result that arrives after the fragment
                            // is hidden or detached from touching the views or calling
                            // getResources.
                            playPauseButton.setVisibility(View.VISIBLE);
                            animationView.setComposition(result);
                            animationView.setBackgroundColor(getResources().getColor(R.color.white, null));
                            animationView.setRepeatCount(LottieDrawable.INFINITE);
                            // If the user paused before the load completed, the composition is set
                            // but left stopped until the toggle resumes it.
                            if (!paused) {
                                animationView.playAnimation();
                            }
                        }
                    }
                });
                // A failed load does nothing here, so the fallback image set below is the only
                // content shown.
                task.addFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable result) {
                    }
                });
            }
        }

        if (fallbackImage != null && fallbackImageResId != -1) {
            fallbackImage.setImageResource(fallbackImageResId);
            if (animationResId != -1) {
                // When an animation is also requested, the fallback appears 250 ms later; with no
                // animation it appears at once. The Handler posts to the looper of the calling
                // thread.
                int fallbackDelayInMillis = 250;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fallbackImage.setVisibility(View.VISIBLE);
                    }
                }, fallbackDelayInMillis);
            } else {
                fallbackImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps paused, the view's state and the button in step: true resumes and shows the pause
     * icon, false pauses and shows the play icon. Each icon comes with its matching content
     * description.
     */
    private void updatePlayState(Boolean resumePlaying) {
        // update boolean to track if playing or not
        paused = !resumePlaying;

        // resume animation and update button
        if (resumePlaying) {
            // resumeAnimation continues from the current progress instead of restarting from frame
            // zero.
            animationView.resumeAnimation();
            playPauseButton.setImageResource(R.drawable.ic_pause);
            playPauseButton.setContentDescription(getString(R.string.pauseAnimation));

            // pause animation and update button for any other scenario
        } else {
            animationView.pauseAnimation();
            playPauseButton.setImageResource(R.drawable.ic_play);
            playPauseButton.setContentDescription(getString(R.string.playAnimation));
        }
    }
}
