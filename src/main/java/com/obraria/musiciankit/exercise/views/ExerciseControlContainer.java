/*
 * Stacks an exercise's content at the top, a ControlPanelView at the bottom and a start button
 * sized to the whole view on top of both, and switches between four states that decide which of
 * them show. onFinishInflate must run first: it finds the panel, which must exist, and adds the
 * start button. setState applies a state at once or animated. Only EXERCISE gets its own entry
 * animation, whose end or cancellation reapplies the current state through resetAfterAnimation.
 * The content's background is moved onto this container, applied by the non-START states and
 * cleared for START.
 */
package com.obraria.musiciankit.exercise.views;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.resource.refs.AttrIds;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;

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

import java.util.Objects;

import androidx.core.graphics.Insets;

public class ExerciseControlContainer extends ViewGroup {
    /**
     * Holds the background taken from the content, or this view's own when there is no content at
     * inflation; it may be null, which clears the background when applied.
     */
    private Drawable savedBackground;
    private ControlPanelView controlPanel;
    private View exerciseContent;
    private ControlState state = ControlState.START;
    private ControlStateListener stateListener;
    private Button startButton;

    /**
     * START shows only the start button and EXERCISE shows content and panel. COMPLETE and
     * COMPLETE_REPEAT also switch the panel to its finish button, keeping repeat only for
     * COMPLETE_REPEAT.
     */
    public enum ControlState {
        START,
        EXERCISE,
        COMPLETE,
        COMPLETE_REPEAT
    }

    public interface ControlStateListener {
        void onActionClicked();
    }

    static void onAnimationFinished(ExerciseControlContainer container) {
        container.resetAfterAnimation();
    }

    public ExerciseControlContainer(Context context, AttributeSet attrs) {
        super(context, attrs, AttrIds.attrBorder);
    }

    private void notifyAction() {
        if (this.stateListener != null) {
            this.stateListener.onActionClicked();
        }
    }

    private void onStartClicked(View v) {
        notifyAction();
    }

    /**
     * Undoes the start button and panel transforms used by animateToExercise, then reapplies the
     * current state, so a state set while the animation ran wins at the end.
     */
    private void resetAfterAnimation() {
        this.startButton.setScaleX(1.0f);
        this.startButton.setScaleY(1.0f);
        this.startButton.setTranslationY(0.0f);
        this.startButton.setAlpha(1.0f);
        this.controlPanel.setTranslationY(0.0f);
        this.controlPanel.setAlpha(1.0f);
        applyStateImmediate();
        requestLayout();
    }

    private void applyBackground() {
        setBackgroundDrawable(this.savedBackground);
    }

    private void applyStateAnimated() {
        // Only EXERCISE gets its own entry animation, started 150 ms later; START is applied at
        // once, and both complete states use the panel's animated finish transition.
        switch (this.state) {
            case START:
                applyStateImmediate();
                return;
            case EXERCISE:
                // The delayed run does not recheck the state; a newer state is still applied when
                // the animation ends through resetAfterAnimation.
                postDelayed(new Runnable() {
                    public void run() {
                        ExerciseControlContainer.this.animateToExercise();
                    }
                }, 150);
                return;
            case COMPLETE:
                showCompleteState(false);
                return;
            case COMPLETE_REPEAT:
                showCompleteState(true);
                return;
            default:
                return;
        }
    }

    // Moves the content's background onto this container
    private void extractBackground() {
        Drawable bg = this.exerciseContent.getBackground();
        // Content without a background leaves savedBackground as it was; otherwise the content's
        // background is cleared so the drawable is not drawn twice.
        if (bg != null) {
            this.exerciseContent.setBackgroundResource(0);
            this.savedBackground = bg;
            applyBackground();
        }
    }

    private void showCompleteState(boolean isRepeatPossible) {
        // Passes true for animated, so the panel's finish transition runs on its next pre-draw,
        // with repeat kept only if isRepeatPossible.
        this.startButton.setVisibility(View.GONE);
        this.controlPanel.setVisibility(View.VISIBLE);
        if (this.exerciseContent != null) {
            this.exerciseContent.setVisibility(View.VISIBLE);
        }
        this.controlPanel.showCompletePanel(true, isRepeatPossible);
    }

    /**
     * Cancel is handled like end, so an interrupted animation still restores the views; the
     * listener is attached to both the inner and the outer set, so the reset runs for each.
     */
    Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            ExerciseControlContainer.onAnimationFinished(ExerciseControlContainer.this);
        }

        public void onAnimationCancel(Animator animation) {
            ExerciseControlContainer.onAnimationFinished(ExerciseControlContainer.this);
        }

        public void onAnimationRepeat(Animator animation) {
        }
    };

    private void animateToExercise() {
        // With no content there is nothing to animate, so the final state is applied directly.
        if (this.exerciseContent == null) {
            resetAfterAnimation();
            return;
        }
        applyBackground();
        this.startButton.setVisibility(View.VISIBLE);
        this.controlPanel.setVisibility(View.VISIBLE);
        this.exerciseContent.setVisibility(View.VISIBLE);
        // Resets the panel to next and repeat before it slides in.
        this.controlPanel.setComplete(false);
        // Starting positions: the content is fully transparent and the panel is pushed down by its
        // own height, e.g. 120 px below its resting place.
        this.exerciseContent.setAlpha(0.0f);
        this.controlPanel.setTranslationY((float) this.controlPanel.getMeasuredHeight());
        // First the start button shrinks to 0.7 scale and fades out over 100 ms; then, over 200
        // ms, the content fades in while growing from 0.95 by 0.9 scale and the panel slides up to
        // offset 0.
        ObjectAnimator contentScale = ObjectAnimator.ofPropertyValuesHolder(this.startButton, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f, 0.7f}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f, 0.7f}), PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{1.0f, 0.0f})});
        contentScale.setDuration(100);
        ObjectAnimator controlPanelAnim = ObjectAnimator.ofFloat(this.controlPanel, View.TRANSLATION_Y, new float[]{(float) this.controlPanel.getMeasuredHeight(), 0.0f});
        AnimatorSet otherAnims = new AnimatorSet();
        otherAnims.playTogether(new Animator[]{ObjectAnimator.ofPropertyValuesHolder(this.exerciseContent, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.9f, 1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.95f, 1.0f})}), controlPanelAnim});
        otherAnims.setDuration(200);
        otherAnims.setInterpolator(new DecelerateInterpolator());
        otherAnims.addListener(this.animationListener);
        AnimatorSet anim = new AnimatorSet();
        anim.playSequentially(new Animator[]{contentScale, otherAnims});
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(this.animationListener);
        anim.start();
    }

    private void applyStateImmediate() {
        // Alphas are reset first so views left part-faded by an interrupted animation show fully
        // in any state.
        this.startButton.setAlpha(1.0f);
        this.controlPanel.setAlpha(1.0f);
        View view = this.exerciseContent;
        if (view != null) {
            view.setAlpha(1.0f);
        }
        switch (this.state) {
            case START:
                setBackgroundResource(0);
                this.startButton.setVisibility(View.VISIBLE);
                this.controlPanel.setVisibility(View.GONE);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                this.controlPanel.setComplete(false);
                return;
            case EXERCISE:
                applyBackground();
                this.startButton.setVisibility(View.GONE);
                this.controlPanel.setVisibility(View.VISIBLE);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.controlPanel.setComplete(false);
                return;
            case COMPLETE:
                applyBackground();
                this.startButton.setVisibility(View.GONE);
                this.controlPanel.setVisibility(View.VISIBLE);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                this.controlPanel.setComplete(true);
                return;
            case COMPLETE_REPEAT:
                applyBackground();
                // COMPLETE_REPEAT goes through showCompleteState, so even this immediate path
                // shows the panel's animated finish transition; COMPLETE gets the same through
                // setComplete(true), with repeat hidden.
                showCompleteState(true);
                return;
            default:
                return;
        }
    }

    public ControlPanelView getControlPanel() {
        return this.controlPanel;
    }

    public void setState(ControlState state, boolean animated) {
        // Setting the current state again does nothing, so nothing is reapplied.
        if (this.state != state) {
            this.state = state;
            if (animated) {
                applyStateAnimated();
                return;
            }
            applyStateImmediate();
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.exerciseContent = findViewById(ViewIds.exerciseContent);
        // A layout without a ControlPanelView under this id fails here with NullPointerException,
        // or with ClassCastException for another view type.
        this.controlPanel = Objects.requireNonNull((ControlPanelView) findViewById(ViewIds.controlPanel));
        // Inflated with attachToRoot false to get layout params from this parent, then added last
        // so it draws over the content and the panel.
        this.startButton = (Button) LayoutInflater.from(getContext()).inflate(LayoutIds.exerciseStartButton, this, false);
        addView(this.startButton);
        this.startButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ExerciseControlContainer.this.onStartClicked(v);
            }
        });
        // Without content, this view's own background is saved so applyBackground restores it
        // instead of clearing it.
        if (this.exerciseContent != null) {
            extractBackground();
            applyStateImmediate();
        } else {
            this.savedBackground = getBackground();
        }
        if (isInEditMode()) {
            this.state = ControlState.START;
            applyStateImmediate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content sits at the top at its measured size, the panel is pinned to the bottom, and the
        // start button covers from the top-left corner; e.g. a height of 1000 and a panel height
        // of 120 put the panel at 880..1000.
        int contentHeight = 0;
        if (this.exerciseContent != null) {
            contentHeight = 0 + this.exerciseContent.getMeasuredHeight();
            View view = this.exerciseContent;
            view.layout(0, 0, view.getMeasuredWidth(), contentHeight);
        }
        int controlHeight = this.controlPanel.getMeasuredHeight();
        this.controlPanel.layout(0, (getMeasuredHeight() - controlHeight) + 0, getMeasuredWidth(), getMeasuredHeight() + 0);
        this.startButton.layout(0, 0, this.startButton.getMeasuredWidth(), this.startButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets exactly the parent's width size, whatever the width mode.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height stays at the spec size unless the height is not exact and content with a wrap
        // or fixed height makes the sum of panel and content decide it.
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        boolean isHeightExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int panelHeight = this.controlPanel.getLayoutParams().height;
        // For wrap content the panel is measured unspecified, so it takes its natural height.
        if (panelHeight == LayoutParams.WRAP_CONTENT) {
            this.controlPanel.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } else {
            this.controlPanel.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY));
        }
        View view = this.exerciseContent;
        // With an exact height the content fills what the panel leaves, e.g. 1000 minus 120 gives
        // 880. With wrapping content of 500 and an inexact height, the view becomes 120 plus 500,
        // so 620 tall.
        if (view == null || !isHeightExact) {
            if (view != null) {
                int contentHeightParam = view.getLayoutParams().height;
                if (contentHeightParam == LayoutParams.WRAP_CONTENT) {
                    this.exerciseContent.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    desiredHeight = 0 + this.controlPanel.getMeasuredHeight() + this.exerciseContent.getMeasuredHeight();
                } else if (contentHeightParam == LayoutParams.MATCH_PARENT) {
                    int controlPanelHeight = this.controlPanel.getMeasuredHeight();
                    this.exerciseContent.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize - controlPanelHeight, MeasureSpec.EXACTLY));
                } else {
                    this.exerciseContent.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeightParam, MeasureSpec.EXACTLY));
                    desiredHeight = 0 + this.controlPanel.getMeasuredHeight() + this.exerciseContent.getMeasuredHeight();
                }
            }
        } else {
            int controlPanelHeight = this.controlPanel.getMeasuredHeight();
            this.exerciseContent.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize - controlPanelHeight, MeasureSpec.EXACTLY));
        }
        // The start button spans the full width and the final height, so it covers the content and
        // the panel.
        this.startButton.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, desiredHeight);
    }

    public void setControlStateListener(ControlStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Replaces the previous content; index 0 keeps the new content below the panel and the start
     * button in drawing order.
     */
    public void setExerciseContent(View child) {
        View view = this.exerciseContent;
        if (view != null) {
            removeView(view);
        }
        this.exerciseContent = child;
        addView(child, 0);
        // With a display cutout on the right, both side paddings are set to its width, e.g. 80 px
        // left and right, keeping the content centred; top and bottom padding are kept and the
        // insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(child, new androidx.core.view.OnApplyWindowInsetsListener() {
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets in = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                if (in.right > 0) {
                    v.setPadding(in.right, v.getPaddingTop(), in.right, v.getPaddingBottom());
                }
                return insets;
            }
        });
        // Asks for insets now so the listener runs for the new child.
        this.exerciseContent.requestApplyInsets();
        extractBackground();
        applyStateImmediate();
    }

    public void setNextEnabled(boolean isEnabled) {
        this.controlPanel.setNextEnabled(isEnabled);
        this.startButton.setEnabled(isEnabled);
    }

    public void setNextText(int resId) {
        // The resource id is resolved to a string here, and the panel also uses that string for
        // its last-exercise check.
        this.controlPanel.setNextText(getResources().getString(resId));
    }

    public void setRepeatEnabled(boolean isEnabled) {
        this.controlPanel.setRepeatEnabled(isEnabled);
    }

    public void setRepeatText(int resId) {
        this.controlPanel.setRepeatText(getResources().getString(resId));
    }
}
