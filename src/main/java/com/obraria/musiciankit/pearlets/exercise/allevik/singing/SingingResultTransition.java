/*
 * Animates a singing result into view from the input state. The input hides, the result container
 * and an overlay appear, and on the first pre-draw, once the views have their laid-out positions,
 * a set of animators runs. The result label starts shrunk over the score view's text and moves
 * back to its own place while its color blends from black to the theme's correct or wrong color.
 * Meanwhile the score view slides down, the image and symbol fade out, and the details fade in.
 * The overlay is hidden when the whole set ends.
 */
package com.obraria.musiciankit.pearlets.exercise.allevik.singing;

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

import themes.ColorTheme;

import interpolators.HideInterpolator;
import interpolators.MoveInterpolator;

import databinding.SingingResultBinding;

import domain.SingingOutcome;

import util.Colors;

class SingingResultTransition {

    private final SingingResultBinding views;
    /**
     * 6sp converted to pixels and subtracted from the label's starting X.
     */
    private final float startOffset;
    /**
     * 28sp divided by 40sp, which is 0.7 on every screen because both values scale by the same
     * density and font scale.
     */
    private final float scaleRatio;

    SingingResultTransition(final Context context, SingingResultBinding views){
        this.views = views;
        float headline6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, context.getResources().getDisplayMetrics());
        float iconSizeSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics());
        startOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        scaleRatio = headline6 / iconSizeSp;
    }

    void apply(final Context context, final SingingOutcome result) {
        views.inputContainer.setVisibility(View.INVISIBLE);
        views.transitionOverlay.setVisibility(View.VISIBLE);
        views.resultContainer.setVisibility(View.VISIBLE);

        // Positions are read in onPreDraw because left, top and measured sizes are valid only
        // after layout. The listener removes itself so the animation runs once, and returning true
        // lets that frame draw.
        views.resultContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                views.resultContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                AnimatorSet set = new AnimatorSet();
                views.resultDetails.setAlpha(0f);
                views.revealText.setAlpha(0f);
                views.scoreView.setDontDrawMiddle(true);

                // Place the label over the score view's text, scaled down to its size
                float ratio = scaleRatio;
                float startOffset = SingingResultTransition.this.startOffset;
                int destX = views.scoreView.getLastKnownTextX() + views.scoreView.getLeft();
                // For example, with text Y 50, top 100, measured height 60 and ratio 0.7, the
                // target is 50 + 100 - 42 = 108; the int cast truncates toward zero.
                int destY = (int) (views.scoreView.getLastKnownTextY() + views.scoreView.getTop() - views.scoreView.getMeasuredHeight() * ratio);
                // Translations are relative to the label's laid-out position, so subtracting its
                // left and top places it at the absolute target.
                views.resultLabel.setTranslationX(destX - views.resultLabel.getLeft() - startOffset);
                views.resultLabel.setTranslationY(destY - views.resultLabel.getTop());
                views.resultLabel.setScaleX(ratio);
                views.resultLabel.setScaleY(ratio);

                ObjectAnimator hideSvgAnimator =
                        ObjectAnimator.ofFloat(views.svgImage, View.ALPHA, 1f, 0f);
                hideSvgAnimator.setDuration(150);

                final AnimatorSet hideMusicSymbolSet = new AnimatorSet();
                hideMusicSymbolSet.playTogether(ObjectAnimator.ofFloat(views.musicSymbol, View.SCALE_X, 1f, 0f),
                        ObjectAnimator.ofFloat(views.musicSymbol, View.SCALE_Y, 1f, 0f),
                        ObjectAnimator.ofFloat(views.musicSymbol, View.ALPHA, 1f, 0f));
                hideMusicSymbolSet.setInterpolator(new HideInterpolator());
                hideMusicSymbolSet.setDuration(150);

                // Slides the score view down by its own measured height.
                ObjectAnimator resultGrowAnimator =
                        ObjectAnimator.ofFloat(views.scoreView, View.TRANSLATION_Y, 0, views.scoreView.getMeasuredHeight());
                resultGrowAnimator.setDuration(150);
                resultGrowAnimator.setInterpolator(new MoveInterpolator());

                ObjectAnimator resultAlphaAnimator =
                        ObjectAnimator.ofFloat(views.resultDetails, View.ALPHA, 0f, 1f);
                resultAlphaAnimator.setDuration(150);
                // Timeline: the image and symbol fades and the score slide run from 0 to 150 ms,
                // the details fade and the label's return run from 100 to 250 ms, and the reveal
                // text fades from 250 to 400 ms.
                resultAlphaAnimator.setStartDelay(100);

                ColorTheme colorTheme = new ColorTheme(context);
                int color = result.isCorrect() ?
                        colorTheme.getCorrectColor() : colorTheme.getWrongColor();
                ColorUpdater colorUpdater = new ColorUpdater(Color.BLACK, color);

                // Each animator starts from the offset and scale set above and ends at the label's
                // natural layout, while colorUpdater drives the color fraction from 0 to 1
                // alongside them.
                final AnimatorSet resultHelperPositionAnimator = new AnimatorSet();
                resultHelperPositionAnimator.playTogether(ObjectAnimator.ofFloat(views.resultLabel, View.TRANSLATION_X, views.resultLabel.getTranslationX(), 0),
                        ObjectAnimator.ofFloat(views.resultLabel, View.TRANSLATION_X, views.resultLabel.getTranslationX(), 0),
                        ObjectAnimator.ofFloat(views.resultLabel, View.TRANSLATION_Y, views.resultLabel.getTranslationY(), 0),
                        ObjectAnimator.ofFloat(views.resultLabel, View.SCALE_X, views.resultLabel.getScaleX(), 1f),
                        ObjectAnimator.ofFloat(views.resultLabel, View.SCALE_Y, views.resultLabel.getScaleY(), 1f),
                        ObjectAnimator.ofFloat(colorUpdater, "value", 0f, 1f));
                resultHelperPositionAnimator.setDuration(150);
                resultHelperPositionAnimator.setStartDelay(100);

                // Reveal text that is INVISIBLE gets a zero-length animator from 0 to 0 and stays
                // transparent; otherwise it fades in last.
                ObjectAnimator revealTextAnimator = views.revealText.getVisibility() == View.INVISIBLE ?
                        ObjectAnimator.ofFloat(views.revealText, View.ALPHA, 0f, 0f) :
                        ObjectAnimator.ofFloat(views.revealText, View.ALPHA, 0f, 1f);
                if (views.revealText.getVisibility() == View.INVISIBLE) {
                    revealTextAnimator.setDuration(0);
                }
                else {
                    revealTextAnimator.setDuration(150);
                    revealTextAnimator.setStartDelay(250);
                }

                // The outer set gives no duration of its own, so each child keeps its own duration
                // and delay, and the end listener fires after the longest one finishes.
                set.playTogether(hideSvgAnimator, hideMusicSymbolSet, resultAlphaAnimator, resultHelperPositionAnimator, resultGrowAnimator, revealTextAnimator);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        views.transitionOverlay.setVisibility(View.INVISIBLE);
                    }
                });

                set.start();
                return true;
            }
        });
    }

    private class ColorUpdater {

        private int fromColor;
        private int toColor;

        private ColorUpdater(int fromColor, int toColor) {
            this.fromColor = fromColor;
            this.toColor = toColor;
        }

        // Called by the "value" property animator through reflection
        @Keep
        public void setValue(float fraction) {
            // A fraction of 0 gives the starting black, 1 gives the outcome color, and values in
            // between give a blend of the two.
            views.resultLabel.setTextColor(Colors.blend(fromColor, toColor, fraction));
        }
    }
}
