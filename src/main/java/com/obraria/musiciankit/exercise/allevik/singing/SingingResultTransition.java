/*
 * Animates the switch from the exercise panel to the result panel. The exercise panel is hidden
 * and the overlay and result panel are shown at once, but the animation itself is built in a
 * one-time pre-draw listener so that laid-out positions can be read. The note text is first placed
 * shrunk over the note indicator's text. It then moves back to its own place at full size while
 * its color blends to a theme color, as the prompt and action button fade out, the indicator
 * slides down, and the details and extra views fade in. The overlay is hidden when the whole set
 * ends.
 */
package com.obraria.musiciankit.exercise.allevik.singing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;

import model.DisplaySettings;

import anim.EaseInterpolator;
import anim.EaseOutInterpolator;

import databinding.SingingResultBinding;

import theme.ThemeColors;
import util.ColorUtils;

class SingingResultTransition {

    /**
     * Horizontal shift of 6 sp subtracted from the note text's starting position.
     */
    private final float translateOffset;
    /**
     * Ratio of 28 sp to 40 sp; both values go through the same conversion, so the ratio is 0.7 on
     * any screen.
     */
    private final float scaleRatio;

    private final SingingResultBinding binding;

    SingingResultTransition(Context context, SingingResultBinding binding) {
        this.binding = binding;

        final float smallSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, context.getResources().getDisplayMetrics());
        final float bigSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40f, context.getResources().getDisplayMetrics());
        translateOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        scaleRatio = smallSize / bigSize;
    }

    /**
     * The settings decide only whether the text ends in the theme's highlight color or its default
     * color.
     */
    void animate(Context context, DisplaySettings settings) {
        binding.exercisePanel.setVisibility(View.INVISIBLE);
        binding.transitionOverlay.setVisibility(View.VISIBLE);
        binding.resultPanel.setVisibility(View.VISIBLE);

        binding.resultPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the set is built and started only on the first pre-draw;
                // returning true lets that frame draw with the start values already applied.
                binding.resultPanel.getViewTreeObserver().removeOnPreDrawListener(this);

                final AnimatorSet mainSet = new AnimatorSet();

                // Set before the first frame so the details and extra views stay hidden during
                // their start delays.
                binding.resultDetails.setAlpha(0f);
                binding.resultExtra.setAlpha(0f);
                binding.noteIndicator.setDontDrawMiddle(true);

                final float translateOffset = SingingResultTransition.this.translateOffset;
                final float finalScale = scaleRatio;
                // Target point from the indicator's last text position plus its left and top; Y is
                // lifted by the indicator's height times the scale. Example: text Y 50, top 200,
                // height 100 and scale 0.7 give 250 - 70 = 180.
                final int targetCenterX = binding.noteIndicator.getLastKnownTextX() + binding.noteIndicator.getLeft();
                final int targetCenterY = (int) (binding.noteIndicator.getLastKnownTextY() + binding.noteIndicator.getTop() - binding.noteIndicator.getMeasuredHeight() * finalScale);

                // Translations are relative to the note text's layout position, so these start
                // values place it on the target point (shifted left by translateOffset), and
                // phase4 animates them back to 0.
                binding.noteText.setTranslationX(targetCenterX - binding.noteText.getLeft() - translateOffset);
                binding.noteText.setTranslationY(targetCenterY - binding.noteText.getTop());
                binding.noteText.setScaleX(finalScale);
                binding.noteText.setScaleY(finalScale);

                // Timeline: phase1, phase2 and the indicator slide run from 0 to 150 ms, phase3
                // and phase4 from 100 to 250 ms, and phase5 from 250 to 400 ms, or it ends at once
                // when the extra view is invisible.
                final ObjectAnimator phase1 = ObjectAnimator.ofFloat(binding.promptText, View.ALPHA, 1f, 0f);
                phase1.setDuration(150);

                final AnimatorSet phase2 = new AnimatorSet();
                phase2.playTogether(
                        ObjectAnimator.ofFloat(binding.actionButton, View.SCALE_X, 1f, 0f),
                        ObjectAnimator.ofFloat(binding.actionButton, View.SCALE_Y, 1f, 0f),
                        ObjectAnimator.ofFloat(binding.actionButton, View.ALPHA, 1f, 0f)
                );
                phase2.setInterpolator(new EaseInterpolator());
                phase2.setDuration(150);

                // Slides the indicator down by its measured height.
                final ObjectAnimator phase3translation = ObjectAnimator.ofFloat(binding.noteIndicator, View.TRANSLATION_Y, 0f, binding.noteIndicator.getMeasuredHeight());
                phase3translation.setDuration(150);
                phase3translation.setInterpolator(new EaseOutInterpolator());

                final ObjectAnimator phase3 = ObjectAnimator.ofFloat(binding.resultDetails, View.ALPHA, 0f, 1f);
                phase3.setDuration(150);
                phase3.setStartDelay(100);

                final ThemeColors themeColors = new ThemeColors(context);
                final int targetColor;
                if (!settings.isHighlighted()) {
                    targetColor = themeColors.getDefaultColor();
                } else {
                    targetColor = themeColors.getHighlightColor();
                }
                // Blends from a fixed start color to the chosen theme color as phase4 drives value
                // from 0 to 1.
                final ColorUpdater colorUpdater = new ColorUpdater(0xff000000, targetColor );

                final AnimatorSet phase4 = new AnimatorSet();
                phase4.playTogether(
                        ObjectAnimator.ofFloat(binding.noteText, View.TRANSLATION_X, binding.noteText.getTranslationX(), 0f),
                        ObjectAnimator.ofFloat(binding.noteText, View.TRANSLATION_X, binding.noteText.getTranslationX(), 0f),
                        ObjectAnimator.ofFloat(binding.noteText, View.TRANSLATION_Y, binding.noteText.getTranslationY(), 0f),
                        ObjectAnimator.ofFloat(binding.noteText, View.SCALE_X, binding.noteText.getScaleX(), 1f),
                        ObjectAnimator.ofFloat(binding.noteText, View.SCALE_Y, binding.noteText.getScaleY(), 1f),
                        ObjectAnimator.ofFloat(colorUpdater, "value", 0f, 1f)
                );
                phase4.setDuration(150);
                phase4.setStartDelay(100);

                final ObjectAnimator phase5;
                // Only INVISIBLE takes the zero-length path; any other visibility fades in from 0.
                if (binding.resultExtra.getVisibility() == View.INVISIBLE) {
                    // An invisible view stays fully transparent
                    phase5 = ObjectAnimator.ofFloat(binding.resultExtra, View.ALPHA, 0f, 0f);
                    phase5.setDuration(0);
                } else {
                    phase5 = ObjectAnimator.ofFloat(binding.resultExtra, View.ALPHA, 0f, 1f);
                    phase5.setDuration(150);
                    phase5.setStartDelay(250);
                }

                // All phases start together; their own delays create the sequence, and the set
                // ends after the longest one.
                mainSet.playTogether(phase1, phase2, phase3, phase4, phase3translation, phase5);
                mainSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.transitionOverlay.setVisibility(View.INVISIBLE);
                    }
                });
                mainSet.start();
                return true;
            }
        });
    }

    /**
     * Target of the "value" animator: it holds both end colors and writes the blend into the note
     * text.
     */
    private class ColorUpdater {

        private int startColor;
        private int endColor;
        
        private ColorUpdater(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        /**
         * Kept from code shrinking because the animator reaches setValue only by name; alpha is
         * the blend fraction from 0 to 1, not an opacity.
         */
        @Keep
        public void setValue(float alpha) {
            binding.noteText.setTextColor(ColorUtils.blend(startColor, endColor, alpha));
        }
    }
}
