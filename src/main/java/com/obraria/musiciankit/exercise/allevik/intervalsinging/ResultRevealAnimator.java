/*
 * Animates the singing exercise screen into its result view. The microphone icon and text fade
 * out, the listen button pops in, a second label fades in and the singing scale slides up from
 * below. Views are first put in their start positions, then five animations run together as one
 * set. The end action runs once, whether the set ends or is cancelled. The bottom panel is shown
 * while the animation runs and hidden again afterwards.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging;

import ui.binding2.SingingExerciseBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Animations for showing the result of an interval singing answer.
 *
 */

public final class ResultRevealAnimator {

    private final SingingExerciseBinding binding;

    public ResultRevealAnimator(SingingExerciseBinding binding) {
        this.binding = binding;
    }

    /**
     * Must run after layout, because the scale's starting offset is its measured height; with a
     * height of zero the scale does not visibly slide.
     */
    public void animateReveal(Runnable endAction) {
        binding.bottomPanel.setVisibility(View.VISIBLE);
        binding.overlay.setVisibility(View.VISIBLE);
        binding.scaleContainer.setVisibility(View.INVISIBLE);
        binding.singingScale.setDontDrawMiddle(false);
        // Places the scale one full measured height below its resting place. The slide animation
        // reads this offset back as its start value.
        binding.singingScale.setTranslationY(binding.singingScale.getMeasuredHeight());
        // The listen button is made opaque but scaled to zero, so it only appears through its
        // scale animation.
        binding.listenButton.setScaleX(0);
        binding.listenButton.setScaleY(0);
        binding.listenButton.setAlpha(1);
        binding.secondLabel.setAlpha(0);

        AnimatorSet animation = new AnimatorSet();

        ObjectAnimator microphoneTextUpdateButtonVisibility
                = ObjectAnimator.ofFloat(binding.valueText, View.ALPHA, 1, 0);
        microphoneTextUpdateButtonVisibility.setDuration(150);

        AnimatorSet microphoneIconUpdateButtonVisibility = new AnimatorSet();
        microphoneIconUpdateButtonVisibility.playTogether(
                ObjectAnimator.ofFloat(binding.iconImage, View.SCALE_X, 1, 0),
                ObjectAnimator.ofFloat(binding.iconImage, View.SCALE_Y, 1, 0),
                ObjectAnimator.ofFloat(binding.iconImage, View.ALPHA, 1, 0)
        );
        microphoneIconUpdateButtonVisibility.setInterpolator(new interpolators.EaseInterpolator());
        microphoneIconUpdateButtonVisibility.setDuration(150);

        AnimatorSet listenButtonScale = new AnimatorSet();
        listenButtonScale.playTogether(
                ObjectAnimator.ofFloat(binding.listenButton, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(binding.listenButton, View.SCALE_Y, 0f, 1f)
        );
        listenButtonScale.setDuration(250);
        listenButtonScale.setStartDelay(100);
        // OvershootInterpolator lets the button grow briefly past full size before it settles at
        // 1.
        listenButtonScale.setInterpolator(new OvershootInterpolator());

        ObjectAnimator secondLabelFadeIn
                = ObjectAnimator.ofFloat(binding.secondLabel, View.ALPHA, 0, 1);
        secondLabelFadeIn.setDuration(150);
        secondLabelFadeIn.setStartDelay(100);

        // The slide starts from whatever translation the scale has when this line runs, which is
        // the offset set above.
        ObjectAnimator singingScaleUp = ObjectAnimator.ofFloat(binding.singingScale,
                View.TRANSLATION_Y, binding.singingScale.getTranslationY(),
                0);
        singingScaleUp.setDuration(200);
        singingScaleUp.setInterpolator(new interpolators.DecelerateInterpolator2());
        singingScaleUp.setStartDelay(150);

        // All parts start together. Text and icon fade from 0 to 150 ms, the label fades in from
        // 100 to 250 ms, the button scales from 100 to 350 ms, and the scale slides from 150 to
        // 350 ms. The whole set therefore ends at about 350 ms.
        animation.playTogether(
                microphoneTextUpdateButtonVisibility,
                microphoneIconUpdateButtonVisibility,
                listenButtonScale,
                secondLabelFadeIn,
                singingScaleUp);
        // Android calls onAnimationEnd after onAnimationCancel. The cancelled flag stops endAction
        // from running a second time after a cancel.
        animation.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                binding.bottomPanel.setVisibility(View.INVISIBLE);
                endAction.run();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                binding.bottomPanel.setVisibility(View.INVISIBLE);
                endAction.run();
            }
        });
        animation.start();
    }


}
