package app.lifecycle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class AnimationsKt {

  /** Makes the view visible (sets the {@code visibility} flag). */
  public static final void show(View view) {
    // VISIBLE restores both drawing and layout space.
    view.setVisibility(View.VISIBLE);
  }

  /** Makes the view gone (sets the {@code visibility} flag). */
  public static final void hide(View view) {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    view.setVisibility(View.GONE);
  }

  /** Makes the view visible and fades it in. */
  public static final void fadeIn(View view, long duration) {
    // Made visible first so the fade can be seen from its first frame.
    view.setVisibility(View.VISIBLE);
    // Alpha always starts at 0, so a view already partly faded jumps back to transparent.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F});
    animator.setDuration(duration);
    animator.start();
  }

  /** Fades the view out; its visibility is set to gone when the animation ends. */
  public static final void fadeOut(View view, long duration) {
    // Alpha always starts at 1, whatever the current alpha is.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.0F});
    animator.setDuration(duration);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }
    });
    animator.start();
  }
}
