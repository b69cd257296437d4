package animation;

import static app.lifecycle.AnimationsKt.hide;
import static app.lifecycle.AnimationsKt.show;

import app.databinding.OnboardingBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Slides the children of two page containers horizontally past each other while animating the root
 * background's windVelocityX. Call prepareForwardStart before animateForward, and
 * moveFromOffscreen before animateBackward, so each child already sits at its animator's start
 * offset.
 */
public final class WindTransition {

    private final OnboardingBinding binding;
    private final ViewGroup fromContainer;
    private final ViewGroup toContainer;

    /**
     * Constructs a wind transition between two containers.
     *
     * @param mBinding Binding for onboarding animations
     * @param from     Container to transition from
     * @param to       Container to transition to
     */
    public WindTransition(@NonNull OnboardingBinding mBinding,
            @NonNull ViewGroup from,
            @NonNull ViewGroup to) {
        binding = mBinding;
        fromContainer = from;
        toContainer = to;
    }

    /**
     * Sets start delays 100 ms apart for the animators, in list order.
     */
    private void setStaggeredDelays(List list) {
        Iterator iterator = list.iterator();
        int index = 0;
        // Example: four animators get delays of 0, 100, 200 and 300 ms. An empty list changes
        // nothing.
        while (iterator.hasNext())
            ((Animator) iterator.next()).setStartDelay((long) (index++ * 100));
    }

    /**
     * Runs after a forward animation completes.
     */
    public static void onForwardEnd(WindTransition windTransition) {
        windTransition.resetPositionsForward();
    }

    /**
     * Hides the first container and restores positions after forward animation completes.
     */
    private void resetPositionsForward() {
        hide(fromContainer);
        show(toContainer);

        // Translations are zeroed after the visibility swap, so views are back at their layout
        // positions for the next transition.
        for (int i = 0; i < toContainer.getChildCount(); i++)
            toContainer.getChildAt(i).setTranslationX(0.0f);

        for (int i = 0; i < fromContainer.getChildCount(); i++)
            fromContainer.getChildAt(i).setTranslationX(0.0f);
    }

    /**
     * Runs after a backward animation completes.
     */
    public static void onBackwardEnd(WindTransition windTransition) {
        windTransition.resetPositionsBackward();
    }

    /**
     * Hides the second container and restores positions after backward animation completes.
     */
    private void resetPositionsBackward() {
        show(fromContainer);
        hide(toContainer);

        for (int i = 0; i < toContainer.getChildCount(); i++) {
            toContainer.getChildAt(i).setTranslationX(0.0f);
        }

        for (int i = 0; i < fromContainer.getChildCount(); i++) {
            View view = fromContainer.getChildAt(i);
            view.setTranslationX(0.0f);
        }

    }

    /**
     * Creates a decelerating horizontal translation of the specified view.
     *
     * @param view View to animate
     * @param from Start value
     * @param to   End value
     * @return Configured animator
     */
    private ObjectAnimator decelerateTranslation(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[] { from, to });
        animator.setDuration(330L);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /**
     * Hides the navigation buttons, shows both containers and moves the second
     * container's views off-screen to the right.
     */
    public void prepareForwardStart() {
        Button nextButton = binding.buttonContinue;
        hide(nextButton);

        ImageButton backButton = binding.buttonBack;
        hide(backButton);

        binding.progressIndicator.setCurrentCircle(1);

        show(fromContainer);
        show(toContainer);

        // This reads the measured width, so the container must already be laid out. A width of 0
        // would leave the incoming views on-screen.
        float offscreenRight = fromContainer.getMeasuredWidth();

        for (int i = 0; i < toContainer.getChildCount(); i++) {
            toContainer.getChildAt(i).setTranslationX(offscreenRight);
        }
    }

    /**
     * Shows both containers and moves the first container's views off-screen to the left.
     */
    public void moveFromOffscreen() {
        show(fromContainer);
        show(toContainer);

        // This is the same width as the forward case, negated below, so the first container's
        // views sit one width to the left.
        float offscreenLeft = fromContainer.getMeasuredWidth();

        for (int i = 0; i < fromContainer.getChildCount(); i++) {
            fromContainer.getChildAt(i).setTranslationX(-offscreenLeft);
        }
    }

    /**
     * Slides the first container's views out to the left and the second container's
     * views in from the right, with a wind effect on the background.
     */
    public void animateForward() {
        // Example: with a width of 1080, outgoing views move 0 → -1080 and incoming views move
        // 1080 → 0, each over 330 ms.
        float currentOffset = fromContainer.getMeasuredWidth();

        AnimationUtils2.Companion companion = AnimationUtils2.Companion;
        Context context = binding.getRoot().getContext();
        Drawable background = binding.getRoot().getBackground();
        // The wind strength is -2.0 here and 2.0 in animateBackward, so its sign follows the slide
        // direction.
        Animator windAnimator = companion.createSequentialAnimator(context, background, -2.0f,
                "windVelocityX", 1000);

        List animatorList = new ArrayList();

        for (int i = 0; i < fromContainer.getChildCount(); i++) {
            animatorList.add(this.accelerateTranslation(fromContainer.getChildAt(i), 0.0f, -currentOffset));
        }

        for (int i = 0; i < toContainer.getChildCount(); i++) {
            animatorList.add(this.decelerateTranslation(toContainer.getChildAt(i), currentOffset, 0.0f));
        }

        // Delays follow list order, outgoing children first and then incoming ones. With 3 + 3
        // children, the last incoming view starts at 500 ms and ends at 830 ms.
        this.setStaggeredDelays(animatorList);
        // The wind animator is added after the delays are set, so setStaggeredDelays gives it no
        // delay.
        List allAnimators = new ArrayList(animatorList);
        allAnimators.add(windAnimator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether((Collection) allAnimators);
        // onAnimationEnd also fires when the set is cancelled, so the reset still runs in that
        // case.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                WindTransition.onForwardEnd(WindTransition.this);
            }
        });
        set.start();
    }

    /**
     * Slides the first container's views back in from the left and the second
     * container's views out to the right, with a wind effect on the background.
     */
    public void animateBackward() {
        float currentOffset = fromContainer.getMeasuredWidth();
        List animatorList = new ArrayList();

        for (int i = 0; i < fromContainer.getChildCount(); i++) {
            // Example: with a width of 1080, first-container views come in -1080 → 0 and
            // second-container views leave 0 → 1080.
            animatorList.add(this.decelerateTranslation(fromContainer.getChildAt(i), -currentOffset, 0.0f));
        }

        for (int i = 0; i < toContainer.getChildCount(); i++) {
            animatorList.add(this.accelerateTranslation(toContainer.getChildAt(i), 0.0f, currentOffset));
        }

        AnimationUtils2.Companion companion = AnimationUtils2.Companion;
        Context context = binding.getRoot().getContext();
        Drawable background = binding.getRoot().getBackground();
        Animator windAnimator = companion.createSequentialAnimator(context, background, 2.0f,
                "windVelocityX", 1000);

        // Delays run from the last animator to the first
        List reversedAnimators = new ArrayList(animatorList);
        // Only the delays use the reversed copy. The last incoming view gets 0 ms and the first
        // outgoing view the largest delay, while the set receives the original order.
        Collections.reverse(reversedAnimators);
        this.setStaggeredDelays(reversedAnimators);

        List allAnimators = new ArrayList(animatorList);
        allAnimators.add(windAnimator);
        AnimatorSet set = new AnimatorSet();
        set.playTogether((Collection) allAnimators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                WindTransition.onBackwardEnd(WindTransition.this);
            }
        });

        set.start();
    }

    /**
     * Creates an accelerating horizontal translation of the specified view.
     *
     * @param view View to animate
     * @param from Start value
     * @param to   End value
     * @return Configured animator
     */
    private ObjectAnimator accelerateTranslation(View view, float from, float to) {
        // This is used for views leaving the screen, so motion speeds up toward the end of the 330
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[] { from, to });
        animator.setDuration(330L);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }
}
