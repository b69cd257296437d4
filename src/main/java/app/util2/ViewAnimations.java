/*
 * Shows and hides views with animations. One is a loaded view animation that ends in GONE; the
 * other is a shared fast-out-slow-in scale and fade that ends in INVISIBLE or at full size.
 * hideAnimated leaves scale and alpha at zero, and showAnimated resets them to zero before
 * animating up, so the two can alternate on the same view.
 */
package app.util2;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class ViewAnimations
{
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public static void animateHide(Context context, final View view, int resId)
    {
        // A view animation only changes how the view is drawn, so visibility is set to GONE in the
        // end callback to remove it from layout.
        Animation anim = AnimationUtils.loadAnimation(context, resId);
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        view.startAnimation(anim);
    }

    public static void hideAnimated(View view)
    {
        // Runs on a hardware layer through withLayer; the end callback sets INVISIBLE, so the view
        // keeps its layout space, unlike in animateHide.
        ViewCompat.animate(view)
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(View view)
                    {
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public static void showAnimated(final View view)
    {
        // Made visible first, with scale and alpha set to zero, so the animation starts from
        // nothing even if the view was hidden some other way.
        view.setVisibility(View.VISIBLE);

        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);

        ViewCompat.animate(view)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(interpolator)
                .withLayer()
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationCancel(View v)
                    {
                        // Cancel and end both snap to full scale and opacity, so an interrupted
                        // show does not leave the view partly shrunk or faded.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationEnd(View v)
                    {
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        view.setAlpha(1f);
                    }
                })
                .start();
    }
}
