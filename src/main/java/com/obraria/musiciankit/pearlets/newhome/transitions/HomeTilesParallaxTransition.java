/*
 * Visibility transition that slides each appearing or disappearing view vertically by a fixed
 * distance, away from a focal line. Screen bounds of each view are captured at both ends. onAppear
 * starts a view shifted out and decelerates it back to its place, while onDisappear accelerates it
 * out from where it is. calculateOut picks the direction by comparing the view's center with the
 * epicenter or the scene root's middle. ParallaxPropagation gives every view a zero start delay,
 * so all of them move together.
 */
package com.obraria.musiciankit.pearlets.newhome.transitions;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionPropagation;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.obraria.musiciankit.R;

public class HomeTilesParallaxTransition extends Visibility {

    private static final String TAG = "SimpleExplode";
    private static final String PROPNAME_SCREEN_BOUNDS = "android:explode:screenBounds";
    private static final TimeInterpolator sDecelerate = new DecelerateInterpolator();
    private static final TimeInterpolator sAccelerate = new AccelerateInterpolator();

    /**
     * Scratch array shared by captureValues, calculateOut and both animation methods; each use
     * overwrites it, so values must be read out before the next call.
     */
    private int[] mTempLoc = new int[2];

    /**
     * Slide length in pixels. The XML constructor sets 64 dp converted for the display density,
     * while the no-argument constructor leaves it at 0 until setSlideDistance is called.
     */
    private float mSlideDistance;

    public HomeTilesParallaxTransition() {
        setPropagation(new ParallaxPropagation());
    }

    public HomeTilesParallaxTransition(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSlideDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());

        setPropagation(new ParallaxPropagation());
    }

    public void setSlideDistance(float slideDistance) {
        mSlideDistance = slideDistance;
    }

    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        view.getLocationOnScreen(mTempLoc);
        int left = mTempLoc[0];
        int top = mTempLoc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // Stored as an absolute screen rectangle, so calculateOut can compare it with the
        // epicenter and the scene root, which are also in screen coordinates.
        transitionValues.values.put(PROPNAME_SCREEN_BOUNDS, new Rect(left, top, right, bottom));
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        if (endValues == null) {
            return null;
        }
        final Rect endBounds = (Rect) endValues.values.get(PROPNAME_SCREEN_BOUNDS);
        float startTranslationX = view.getTranslationX();
        float startTranslationY = view.getTranslationY();
        // Writes the slide offset into mTempLoc. Adding it to the current translation gives the
        // displaced starting point from which the view animates back.
        calculateOut(sceneRoot, endBounds, mTempLoc);
        float endTranslationX = startTranslationX + mTempLoc[0];
        float endTranslationY = startTranslationY + mTempLoc[1];
        return ParallaxAnimator.animate(view, endValues, endBounds.left, endBounds.top,
                endTranslationX, endTranslationY, startTranslationX, startTranslationY, sDecelerate, this);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                TransitionValues endValues) {
        if (startValues == null) {
            return null;
        }
        final Rect bounds = (Rect) startValues.values.get(PROPNAME_SCREEN_BOUNDS);
        int viewPosX = bounds.left;
        int viewPosY = bounds.top;
        float startTranslationX = view.getTranslationX();
        float startTranslationY = view.getTranslationY();
        float endTranslationX = startTranslationX;
        float endTranslationY = startTranslationY;
        // A position stored on the view under R.id.transitionPosition replaces its captured spot.
        // The translation is shifted by the difference and the bounds are moved there, so the
        // slide direction is computed from the tagged place. Example: with bounds.top 300 and a
        // tagged y of 500, Y translation gains 200 px.
        int[] taggedPosition = (int[]) startValues.view.getTag(R.id.transitionPosition);
        if (taggedPosition != null) {
            endTranslationX += taggedPosition[0] - bounds.left;
            endTranslationY += taggedPosition[1] - bounds.top;
            bounds.offsetTo(taggedPosition[0], taggedPosition[1]);
        }
        calculateOut(sceneRoot, bounds, mTempLoc);
        endTranslationX += mTempLoc[0];
        endTranslationY += mTempLoc[1];
        return ParallaxAnimator.animate(view, startValues, viewPosX, viewPosY,
                startTranslationX, startTranslationY, endTranslationX, endTranslationY,
                sAccelerate, this);
    }

    private void calculateOut(View sceneRoot, Rect bounds, int[] outVector) {
        sceneRoot.getLocationOnScreen(mTempLoc);
        // Read before outVector is written, because callers pass mTempLoc itself as outVector.
        int sceneRootY = mTempLoc[1];
        int focalY;

        Rect epicenter = getEpicenter();
        if (epicenter == null) {
            focalY = sceneRootY + (sceneRoot.getHeight() / 2) +
                    Math.round(sceneRoot.getTranslationY());
        } else {
            focalY = epicenter.centerY();
        }

        // Example: a focal line at 800 and a view center at 500 give distanceY -300, so
        // outVector[1] is -mSlideDistance and the view moves up; views below the line move down.
        double distanceY = bounds.centerY() - focalY;
        // Ensure the view will be off-stage at the translations.
        if (distanceY == 0) distanceY = -1;

        //Normalize velocity to a slide distance along one axis
        outVector[0] = 0;
        outVector[1] = (int) (Math.signum(distanceY) * mSlideDistance);
    }

    // Propagation that adds no start delay
    private static final class ParallaxPropagation extends TransitionPropagation {

        @Override
        public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                                  TransitionValues startValues, TransitionValues endValues) {
            return 0;
        }

        @Override
        public void captureValues(TransitionValues transitionValues) {
            // noop
        }

        @Override
        public String[] getPropagationProperties() {
            // No values are captured, so the propagation adds no property names to the transition.
            return new String[0];
        }
    }
}
