package com.obraria.musiciankit.pearlets.newhome.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionValues;
import android.view.View;

import com.obraria.musiciankit.R;

/**
 * Translation animator of HomeTilesParallaxTransition, as the platform's slide and explode
 * transitions build theirs: moves the view along a straight line from (startX, startY) to
 * (endX, endY) in translation, continuing from a position an interrupted run left tagged on the
 * view under R.id.transitionPosition, and restores the view's translation when the transition ends.
 */
final class ParallaxAnimator {

    private ParallaxAnimator() {
    }

    static Animator animate(View view, TransitionValues values, int viewPosX, int viewPosY,
                            float startX, float startY, float endX, float endY,
                            TimeInterpolator interpolator, Transition transition) {
        final float terminalX = view.getTranslationX();
        final float terminalY = view.getTranslationY();
        final View tagged = values.view;
        int[] startPosition = (int[]) tagged.getTag(R.id.transitionPosition);
        if (startPosition != null) {
            startX = startPosition[0] - viewPosX + terminalX;
            startY = startPosition[1] - viewPosY + terminalY;
        }
        final int startPosX = viewPosX + Math.round(startX - terminalX);
        final int startPosY = viewPosY + Math.round(startY - terminalY);
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        if (startX == endX && startY == endY) {
            return null;
        }
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Where the view stood, for the next run to start from.
                tagged.setTag(R.id.transitionPosition, new int[]{
                        startPosX + Math.round(view.getTranslationX() - terminalX),
                        startPosY + Math.round(view.getTranslationY() - terminalY)});
            }

        });
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition ended) {
                view.setTranslationX(terminalX);
                view.setTranslationY(terminalY);
                ended.removeListener(this);
            }
        });
        anim.setInterpolator(interpolator);
        return anim;
    }
}
