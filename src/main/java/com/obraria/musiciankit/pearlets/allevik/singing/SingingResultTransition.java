/*
 * Plays the one-time switch from the singing view to the result view. First it swaps the
 * placeholder for the result and overlay views. It then waits for the next pre-draw pass so that
 * layout positions are known. At that point it places scoreValue over the text drawn by scoreText,
 * shrunk to that size, and animates it back to its own layout position at full scale. At the same
 * time its color moves from black to the theme color. The background and indicator fade out,
 * scoreText slides down, and the title and accuracy fade in. The overlay is hidden when the whole
 * set ends.
 */
package com.obraria.musiciankit.pearlets.allevik.singing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Keep;

import com.obraria.musiciankit.theme.ColorPalette;
import com.obraria.musiciankit.databinding.SingingResultBinding;
import com.obraria.musiciankit.util.ColorInterpolator;
import com.obraria.musiciankit.model.ExerciseSettings;

class SingingResultTransition {
    private final SingingResultBinding binding;
    /**
     * 6sp in pixels, subtracted from the starting X so scoreValue begins slightly left of the
     * scoreText text.
     */
    private final float horizontalOffset;
    private final float scale;

    SingingResultTransition(Context context, SingingResultBinding binding) {
        this.binding = binding;
        float textSizeInPxBig = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, context.getResources().getDisplayMetrics());
        float textSizeInPxSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());
        horizontalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());

        // 28sp / 40sp = 0.7 on every screen, since both sizes use the same display metrics and the
        // density cancels out.
        scale = textSizeInPxBig / textSizeInPxSmall;
    }

    void animate(final Context context, final ExerciseSettings exerciseSettings) {
        binding.placeholderView.setVisibility(View.INVISIBLE);
        binding.resultView.setVisibility(View.VISIBLE);
        binding.overlayView.setVisibility(View.VISIBLE);

        // getLeft, getTop and getMeasuredHeight of the newly shown views are only valid after
        // layout. The listener removes itself first, so the setup runs once.
        binding.overlayView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.overlayView.getViewTreeObserver().removeOnPreDrawListener(this);

                AnimatorSet superSet = new AnimatorSet();

                binding.resultLabel.setAlpha(0.0f);
                binding.accuracyView.setAlpha(0.0f);
                binding.scoreText.setDontDrawMiddle(true);

                // Place the score value over the text drawn by scoreText, scaled down to its size
                float horizontalShift = horizontalOffset;
                float scaleFactor = scale;
                int textViewTranslationX = binding.scoreText.getLastKnownTextX() + binding.scoreText.getLeft();
                // X is the text start in parent coordinates. Y is the text position in parent
                // coordinates lifted by scoreText's height × 0.7. For example, text Y 100, top 200
                // and height 120 give 300 - 84 = 216.
                int textViewTranslationY = (int) (binding.scoreText.getLastKnownTextY() + binding.scoreText.getTop() - binding.scoreText.getMeasuredHeight() * scaleFactor);

                // Translations are offsets from scoreValue's own left and top, so these values
                // move it to that absolute point.
                binding.scoreValue.setTranslationX(textViewTranslationX - binding.scoreValue.getLeft() - horizontalShift);
                binding.scoreValue.setTranslationY(textViewTranslationY - binding.scoreValue.getTop());
                binding.scoreValue.setScaleX(scaleFactor);
                binding.scoreValue.setScaleY(scaleFactor);

                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.backgroundView, View.ALPHA, 1.0f, 0.0f);
                animator.setDuration(150);

                AnimatorSet indicatorFadeOut = new AnimatorSet();
                indicatorFadeOut.playTogether(
                        ObjectAnimator.ofFloat(binding.indicatorView, View.SCALE_X, 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(binding.indicatorView, View.SCALE_Y, 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(binding.indicatorView, View.ALPHA, 1.0f, 0.0f)
                );

                indicatorFadeOut.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
                indicatorFadeOut.setDuration(150);

                ObjectAnimator fadeOutNormalText = ObjectAnimator.ofFloat(
                        binding.scoreText, View.TRANSLATION_Y, 0, binding.scoreText.getMeasuredHeight());
                fadeOutNormalText.setDuration(150);
                fadeOutNormalText.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());

                ObjectAnimator fadeInTitle = ObjectAnimator.ofFloat(
                        binding.resultLabel, View.ALPHA, 0.0f , 1.0f);
                fadeInTitle.setDuration(150);
                // The title and the colorSet both run from 100 to 250 ms, after the 0–150 ms
                // fade-outs have begun.
                fadeInTitle.setStartDelay(100);

                final ColorPalette palette = new ColorPalette(context);
                // Uses the palette's light color unless the dark theme is set.
                int targetColor = !exerciseSettings.isDarkTheme() ? palette.getLightColor() : palette.getDarkColor();
                ColorUpdater colorUpdater = new ColorUpdater(Color.BLACK, targetColor);
                AnimatorSet colorSet = new AnimatorSet();
                ObjectAnimator translateToMiddleXAnimator = ObjectAnimator.ofFloat(binding.scoreValue, View.TRANSLATION_X,
                        binding.scoreValue.getTranslationX(), 0.0f);
                ObjectAnimator translateToMiddleYAnimator = ObjectAnimator.ofFloat(binding.scoreValue, View.TRANSLATION_Y,
                        binding.scoreValue.getTranslationY(), 0.0f);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.scoreValue, View.SCALE_X,
                        binding.scoreValue.getScaleX(), 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.scoreValue, View.SCALE_Y,
                        binding.scoreValue.getScaleY(), 1.0f);
                // ObjectAnimator finds setValue by the property name "value", so that method's
                // name and signature must stay as they are.
                ObjectAnimator colorAnimator = ObjectAnimator.ofFloat(colorUpdater, "value", 0.0f, 1.0f);
                colorSet.playTogether(translateToMiddleXAnimator, translateToMiddleYAnimator,
                        scaleXAnimator, scaleYAnimator, colorAnimator);
                colorSet.setDuration(150);
                colorSet.setStartDelay(100);

                ObjectAnimator fadeInAccuracy;
                // An invisible accuracy view gets a zero-length animator that holds alpha at 0.
                // This keeps the set at six animators and ends it at 250 ms instead of 400 ms.
                if (binding.accuracyView.getVisibility() == View.INVISIBLE) {
                    fadeInAccuracy = ObjectAnimator.ofFloat(binding.accuracyView, View.ALPHA, 0.0f, 0.0f);
                    fadeInAccuracy.setDuration(0);
                } else {
                    fadeInAccuracy = ObjectAnimator.ofFloat(binding.accuracyView, View.ALPHA, 0.0f, 1.0f);
                    fadeInAccuracy.setDuration(150);

                    // Starts at 250 ms, after the title and score move have finished.
                    fadeInAccuracy.setStartDelay(250);
                }


                superSet.playTogether(animator, indicatorFadeOut, fadeInTitle, colorSet, fadeOutNormalText, fadeInAccuracy);
                superSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.overlayView.setVisibility(View.INVISIBLE);
                    }
                });
                superSet.start();
                // Returning true lets this frame draw with the starting positions already applied.
                return true;
            }
        });
    }

    private class ColorUpdater {
        private int fromColor;
        private int toColor;

        @Keep
        public void setValue(float value) {
            // Called as colorAnimator moves from 0 to 1, so the text goes from fromColor to
            // toColor through ColorInterpolator.
            binding.scoreValue.setTextColor(ColorInterpolator.interpolate(fromColor, toColor, value));
        }

        private ColorUpdater(int fromColor, int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
        }
    }
}
