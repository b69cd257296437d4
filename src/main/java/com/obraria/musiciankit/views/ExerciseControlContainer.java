/*
 * Lays out an exercise screen as optional content at the top, a ControlPanelView pinned to the
 * bottom and a start button covering the whole area, and shows or hides them according to an
 * ExerciseState. setState either applies a new state at once through updateViews or animates it
 * through applyState. The start animation shrinks and fades the start button, then slides the
 * panel up and fades the content in; the complete states use the panel's own animation. The
 * content's background is moved onto the container and kept in mSavedBackground, so it can be
 * cleared in START and put back in the other states.
 */
package com.obraria.musiciankit.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.obraria.musiciankit.R;

import checks.Checks;

public class ExerciseControlContainer extends ViewGroup {

    /**
     * START shows only the start button, and EXERCISE shows content and the in-progress panel.
     * COMPLETE and COMPLETE_REPEAT both show the panel's complete arrangement, passing success
     * false and true respectively.
     */
    public enum ExerciseState {
        START,
        EXERCISE,
        COMPLETE, COMPLETE_REPEAT
    }

    public interface ControlStateListener {
        void onStart();
    }

    private ExerciseState mExerciseState = ExerciseState.START;

    private View mExerciseContent;
    private ControlPanelView mControlPanel;
    private Button mStartButton;
    /**
     * Background taken from the content, or from the container itself when no content exists at
     * inflation, and reapplied by restoreBackground.
     */
    private Drawable mSavedBackground;
    private ControlStateListener mControlStateListener;

    public ExerciseControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.mkControlContainerStyle);
    }

    /**
     * Added to both the inner and outer sets of animateStart. On end or cancel it clears the
     * transforms left by the animation and re-applies the current state.
     */
    Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetAfterAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            resetAfterAnimation();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Restores scale, translation and alpha to neutral values, so views shown by updateViews
     * appear at their normal size and position.
     */
    private void resetAfterAnimation() {
        mStartButton.setScaleX(1f);
        mStartButton.setScaleY(1f);
        mStartButton.setTranslationY(0);
        mStartButton.setAlpha(1f);
        mControlPanel.setTranslationY(0);
        mControlPanel.setAlpha(1f);

        updateViews();
        requestLayout();
    }

    /**
     * Animated path of setState. EXERCISE posts animateStart with a 150 ms delay, while the
     * complete states animate through the control panel.
     */
    private void applyState() {
        Checks.checkNotNull(mExerciseState);
        switch (mExerciseState) {
            case START:
                updateViews();
                break;
            case EXERCISE:
                postDelayed(this::animateStart, 150);
                break;
            case COMPLETE:
                showCompleteView(false);
                break;
            case COMPLETE_REPEAT:
                showCompleteView(true);
                break;
        }
    }

    /**
     * Moves the content's background onto this container: the content loses its background and
     * mSavedBackground is applied here. Nothing changes when the content has no background.
     */
    private void stashBackground() {
        Drawable viewBackground = mExerciseContent.getBackground();
        if (viewBackground != null) {
            mExerciseContent.setBackgroundResource(0);
            mSavedBackground = viewBackground;

            restoreBackground();
        }
    }

    /**
     * Shows content and panel without the start button and lets the panel animate into its
     * complete arrangement, passing success through.
     */
    private void showCompleteView(boolean success) {
        mStartButton.setVisibility(GONE);
        mControlPanel.setVisibility(VISIBLE);
        if (mExerciseContent != null) {
            mExerciseContent.setVisibility(VISIBLE);
        }

        mControlPanel.showCompleteState(true, success);
    }

    /**
     * Runs as one sequence. First the start button shrinks to 70% and fades out over 100 ms. Then,
     * over 200 ms, the panel slides up into place while the content fades in and grows from 95%
     * width and 90% height scale to full size. The panel is reset to its in-progress arrangement
     * and the content made transparent before this, so both start hidden.
     */
    private void animateStart() {
        restoreBackground();

        mStartButton.setVisibility(VISIBLE);
        mControlPanel.setVisibility(VISIBLE);
        if (mExerciseContent != null) {
            mExerciseContent.setVisibility(VISIBLE);
        }

        mControlPanel.setComplete(false);
        if (mExerciseContent != null) {
            mExerciseContent.setAlpha(0f);
        }

        // Pushes the panel down by its own height, just below the container's bottom edge, before
        // it slides back to 0.
        mControlPanel.setTranslationY(mControlPanel.getMeasuredHeight());
        ObjectAnimator scaleY = ObjectAnimator.ofPropertyValuesHolder(mStartButton,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.7f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.7f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        );
        scaleY.setDuration(100);

        final ObjectAnimator controlPanelAnimator = ObjectAnimator.ofFloat(mControlPanel, View.TRANSLATION_Y, mControlPanel.getMeasuredHeight(), 0);

        final ObjectAnimator exerciseContentAnimator = ObjectAnimator.ofPropertyValuesHolder(mExerciseContent,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f, 1f)
        );

        AnimatorSet exerciseShowAnimatorSet = new AnimatorSet();
        // Without content, only the panel slide is played.
        if (mExerciseContent != null) {
            exerciseShowAnimatorSet.playTogether(exerciseContentAnimator, controlPanelAnimator);
        } else {
            exerciseShowAnimatorSet.playTogether(controlPanelAnimator);
        }
        exerciseShowAnimatorSet.setDuration(200);
        exerciseShowAnimatorSet.setInterpolator(new DecelerateInterpolator());
        exerciseShowAnimatorSet.addListener(mAnimatorListener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleY, exerciseShowAnimatorSet);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(mAnimatorListener);
        animatorSet.start();
    }

    /**
     * Applies the state without animation. It resets alphas, then sets visibility and background
     * per state: START clears the container background, and the other states reapply the saved
     * one.
     */
    private void updateViews() {
        Checks.checkNotNull(mExerciseState);
        mStartButton.setAlpha(1f);
        mControlPanel.setAlpha(1f);
        if (mExerciseContent != null) {
            mExerciseContent.setAlpha(1f);
        }

        switch (mExerciseState) {
            case START:
                setBackgroundResource(0);
                mStartButton.setVisibility(VISIBLE);
                mControlPanel.setVisibility(GONE);
                if (mExerciseContent != null) {
                    mExerciseContent.setVisibility(GONE);
                }
                mControlPanel.setComplete(false);
                break;
            case EXERCISE:
                restoreBackground();

                mStartButton.setVisibility(GONE);

                mControlPanel.setVisibility(VISIBLE);
                if (mExerciseContent != null) {
                    mExerciseContent.setVisibility(VISIBLE);
                }
                mControlPanel.setComplete(false);
                break;
            case COMPLETE_REPEAT:
                restoreBackground();
                showCompleteView(true);
                break;
            case COMPLETE:
                restoreBackground();

                mStartButton.setVisibility(GONE);
                mControlPanel.setVisibility(VISIBLE);
                if (mExerciseContent != null) {
                    mExerciseContent.setVisibility(VISIBLE);
                }
                mControlPanel.setComplete(true);
        }
    }

    /**
     * Does nothing when the state is unchanged, so repeating a call never restarts an animation.
     * Without animation it also requests a new layout, so measure and layout reflect the new
     * visibility.
     */
    public void setState(ExerciseState state, boolean animate) {
        if (mExerciseState == state) {
            return;
        }

        mExerciseState = state;

        if (animate) {
            applyState();
        } else {
            updateViews();
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Content is optional here and can be supplied later through setExerciseContent; the
        // control panel is required.
        mExerciseContent = findViewById(R.id.exercise_content);
        Checks.checkNotNull(mControlPanel = (ControlPanelView) findViewById(R.id.exercise_control));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The start button is inflated from its own layout and added after the existing children,
        // so it is drawn above the content and the panel.
        mStartButton = (Button) inflater.inflate(R.layout.start_button, this, false);
        addView(mStartButton);
        mStartButton.setOnClickListener(this::onStartClicked);

        // With content, its background moves to the container and the state is applied. Without
        // content, the container's own background is kept as the one to restore.
        if (mExerciseContent != null) {
            stashBackground();
            updateViews();
        } else {
            mSavedBackground = getBackground();
        }

        // Edit mode always previews the START arrangement.
        if (isInEditMode()) {
            mExerciseState = ExerciseState.START;
            updateViews();
        }
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        if (mExerciseContent != null) {
            final int contentHeight = mExerciseContent.getMeasuredHeight();
            final int contentWidth = mExerciseContent.getMeasuredWidth();
            mExerciseContent.layout(0, 0, contentWidth, contentHeight);
        }

        final int controlPanelHeight = mControlPanel.getMeasuredHeight();
        mControlPanel.layout(0, getMeasuredHeight() - controlPanelHeight,
                getMeasuredWidth(), getMeasuredHeight());

        mStartButton.layout(0, 0, mStartButton.getMeasuredWidth(), mStartButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int measuredHeight;

        // Width must be bounded or exact, because every child is measured at exactly widthSize.
        Checks.checkArgument(widthMode != MeasureSpec.UNSPECIFIED,
                "ExerciseControlContainer not supports UNSPECIFIED width: " + widthMeasureSpec);

        // Measure control panel first. We need to determine its size.
        int controlPanelHeight = 0;
        // The panel is measured first because, in the exact and MATCH_PARENT cases, the content
        // gets the height that remains after it. MATCH_PARENT on the panel is rejected;
        // WRAP_CONTENT measures it unconstrained, and a fixed height is applied exactly.
        int originalHeight = mControlPanel.getLayoutParams().height;
        Checks.checkArgument(originalHeight != ViewGroup.LayoutParams.MATCH_PARENT,
                "ControlPanelView can not be MATCH_PARENT.");

        if (originalHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mControlPanel.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            mControlPanel.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY));
        }

        // With an exact container height the content gets the remainder: for heightSize 800 and a
        // 120 px panel, the content is measured at exactly 680.
        if (mExerciseContent != null && heightMode == MeasureSpec.EXACTLY) {
            controlPanelHeight = mControlPanel.getMeasuredHeight();
            measuredHeight = heightSize;
            mExerciseContent.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightSize - controlPanelHeight, MeasureSpec.EXACTLY));
        } else if (mExerciseContent != null) {
            // Otherwise the content's own layout height decides. WRAP_CONTENT and fixed heights
            // make the container as tall as content plus panel, while MATCH_PARENT uses the
            // offered size minus the panel.
            originalHeight = mExerciseContent.getLayoutParams().height;

            if (originalHeight == LayoutParams.WRAP_CONTENT) {
                mExerciseContent.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                controlPanelHeight = mControlPanel.getMeasuredHeight();
                measuredHeight = controlPanelHeight + mExerciseContent.getMeasuredHeight();
            } else if (originalHeight == LayoutParams.MATCH_PARENT) {
                controlPanelHeight = mControlPanel.getMeasuredHeight();
                mExerciseContent.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - controlPanelHeight, MeasureSpec.EXACTLY));
                measuredHeight = heightSize;
            } else {
                mExerciseContent.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY));
                controlPanelHeight = mControlPanel.getMeasuredHeight();
                measuredHeight = controlPanelHeight + mExerciseContent.getMeasuredHeight();
            }
        } else {
            // Without content, the container takes the offered height.
            measuredHeight = heightSize;
        }

        // The start button is made exactly as large as the container, so it overlays everything.
        mStartButton.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));

        setMeasuredDimension(widthSize, measuredHeight);
    }

    /**
     * Replaces any previous content, inserting the new view at index 0 so it is drawn beneath the
     * panel and the start button. It then moves the content's background to the container and
     * applies the current state without animation.
     */
    public void setExerciseContent(View content) {
        if (mExerciseContent != null) {
            removeView(mExerciseContent);
        }
        mExerciseContent = content;
        addView(mExerciseContent, 0);

        stashBackground();
        updateViews();
    }

    /**
     * Enables or disables the panel's next button and the start button together.
     */
    public void setNextEnabled(boolean enabled) {
        mControlPanel.setNextEnabled(enabled);
        mStartButton.setEnabled(enabled);
    }

    private void notifyStart() {
        if (mControlStateListener != null) {
            mControlStateListener.onStart();
        }
    }

    /**
     * Only notifies the listener; mExerciseState changes only through setState.
     */
    private void onStartClicked(View view) {
        notifyStart();
    }

    private void restoreBackground() {
        setBackgroundDrawable(mSavedBackground);
    }

    public ControlPanelView getControlPanel() {
        return mControlPanel;
    }

    public void setControlStateListener(ControlStateListener controlStateListener) {
        mControlStateListener = controlStateListener;
    }

    /**
     * Resolves the string resource and hands its text to the panel, whose skip detection compares
     * against this text.
     */
    public void setNextText(int resourceId) {
        mControlPanel.setNextText(getResources().getString(resourceId));
    }

    public void setRepeatEnabled(boolean enabled) {
        mControlPanel.setRepeatEnabled(enabled);
    }
}
