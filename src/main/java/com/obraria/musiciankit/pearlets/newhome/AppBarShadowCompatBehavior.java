/*
 * Keeps a child view pinned directly under an AppBarLayout inside a CoordinatorLayout and fades
 * the child out once its top reaches the parent's top edge. onLayoutChild places the child under
 * the first dependency. onDependentViewChanged shifts the child by the gap each time the bar
 * moves, then checks the child's top to pick a fade. mHidden records the last fade direction, so
 * one fade starts per crossing, and each new fade cancels the running alpha animator first.
 */
package com.obraria.musiciankit.pearlets.newhome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.Keep;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

@Keep
public class AppBarShadowCompatBehavior extends CoordinatorLayout.Behavior<View> {

    public AppBarShadowCompatBehavior() {
    }

    public AppBarShadowCompatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Length in ms of a fade across the full alpha range; partial fades are scaled down from this.
     */
    private static final int FADE_DURATION = 400;

    private boolean mHidden = false;
    private Animator mTransparencyAnimator;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: bar bottom 120 and child top 150 give -30, which moves the child up 30 so it
        // sits flush under the bar.
        int height = dependency.getBottom() - child.getTop();
        ViewCompat.offsetTopAndBottom(child, height);

        // mHidden limits this to crossings; repeated moves on the same side of 0 start no new
        // fade.
        if (!mHidden && child.getTop() <= 0) {
            fadeOut(child);
        } else if (mHidden && child.getTop() > 0) {
            fadeIn(child);
        }

        // Reports a change only when the child actually moved.
        return height != 0;
    }

    private void fadeIn(View child) {
        mHidden = false;
        // Cancelling first keeps two animators from fighting over alpha; the new one starts from
        // wherever alpha was left.
        cancelRunningAnimation();

        mTransparencyAnimator = ObjectAnimator.ofFloat(child, View.ALPHA, child.getAlpha(), 1);
        // Duration scales with the distance left: from alpha 0.25 this takes (1 - 0.25) * 400 =
        // 300 ms, so reversing mid-fade keeps a steady speed.
        mTransparencyAnimator.setDuration((long) ((1 - child.getAlpha()) * FADE_DURATION));
        mTransparencyAnimator.setInterpolator(new DecelerateInterpolator());
        mTransparencyAnimator.start();
    }

    private void fadeOut(View child) {
        mHidden = true;
        cancelRunningAnimation();

        mTransparencyAnimator = ObjectAnimator.ofFloat(child, View.ALPHA, child.getAlpha(), 0);
        // From alpha 1 this takes the full 400 ms, and from alpha 0 it takes 0 ms.
        mTransparencyAnimator.setDuration((long) (child.getAlpha() * FADE_DURATION));
        mTransparencyAnimator.setInterpolator(new AccelerateInterpolator());
        mTransparencyAnimator.start();
    }

    private void cancelRunningAnimation() {
        if (mTransparencyAnimator != null && mTransparencyAnimator.isRunning()) {
            mTransparencyAnimator.cancel();
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        List<View> dependencies = parent.getDependencies(child);
        if (dependencies.isEmpty()) {
            // With no dependency, the default CoordinatorLayout placement is used.
            return super.onLayoutChild(parent, child, layoutDirection);
        }

        // The first dependency is taken as the app bar.
        final View appBarLayout = dependencies.get(0);
        // The child spans the parent's full width with its top at the bar's bottom and keeps its
        // measured height.
        child.layout(0, appBarLayout.getBottom(), parent.getWidth(),
                appBarLayout.getBottom() + child.getMeasuredHeight());
        return true;
    }
}
