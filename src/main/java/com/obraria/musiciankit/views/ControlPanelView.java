/*
 * Builds the bottom control bar of an exercise. It inflates one of two layouts depending on the
 * theme, shows a progress counter and routes clicks on its repeat, action and done buttons to a
 * single ControlPanelListener. showCompleteState switches between the in-progress arrangement
 * (action and repeat shown, done hidden) and the complete arrangement. It does so either at once
 * or by an animation started on the next pre-draw pass, once the buttons have been measured. A 1dp
 * separator line is painted across the top edge after the children are drawn.
 */
package com.obraria.musiciankit.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obraria.musiciankit.R;

import resources.ColorResources;
import theme.Themes;

public class ControlPanelView extends ConstraintLayout {

    private final Paint separatorPaint = new Paint();
    /**
     * Separator thickness in pixels, converted from 1dp; for example, 2 px at a display density of
     * 2.0.
     */
    private final int separatorHeight;

    private View repeatButton;
    private View actionButton;
    private View doneButton;

    private TextView progressText;

    private ControlPanelListener listener;

    public interface ControlPanelListener {
        /**
         * Called when next button clicked.
         * @param skip true when the button shows the skip text.
         */
        void onNext(boolean skip);

        /**
         * Called when repeat button clicked.
         */
        void onRepeat();

        /**
         * Called when done button clicked.
         */
        void onDone();
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.mkControlPanelStyle);

        initViews();

        separatorPaint.setColor(ColorResources.getColor(context, R.color.color_separators_gray, null));
        separatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    private void initViews() {
        final boolean inverse = isInverseTheme();
        // Attaches the inflated layout directly to this view, so the ids below are found among its
        // children. The inverse layout is used only outside edit mode, when the theme reports
        // inverse.
        LayoutInflater.from(getContext()).inflate(inverse ? R.layout.view_control_panel_inverse : R.layout.view_control_panel, this, true);

        progressText = findViewById(R.id.progress);
        repeatButton = findViewById(R.id.button_repeat);
        actionButton = findViewById(R.id.button_action);
        doneButton = findViewById(R.id.button_done);

        // One shared listener handles all three buttons; onButtonClicked tells them apart by view
        // id.
        View.OnClickListener listener = this::onButtonClicked;
        repeatButton.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int currentProgress, int maxProgress) {
        // Shows, for example, 3/10 for currentProgress 3 and maxProgress 10.
        progressText.setText(currentProgress + "/" + maxProgress);
    }

    /**
     * Always passes success false. With animate true the panel animates to complete and the repeat
     * button ends hidden; with animate false it returns to the in-progress arrangement.
     */
    public void setComplete(boolean animate) {
        showCompleteState(animate, false);
    }

    /**
     * All three buttons are made visible first, so the animation can slide the done button in
     * while the others slide out. Without animation the panel is left in its in-progress
     * arrangement: done hidden, action and repeat visible.
     */
    public void showCompleteState(boolean animate, boolean success) {
        doneButton.setVisibility(VISIBLE);
        actionButton.setVisibility(VISIBLE);
        repeatButton.setVisibility(VISIBLE);
        onCompleteChanged(success);

        if (animate) {
            // Waits for the next pre-draw so measured widths are available. The listener removes
            // itself, so the animation starts only once per call.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    animateToComplete(success);
                    return true;
                }
            });
        } else {
            doneButton.setVisibility(GONE);
            actionButton.setVisibility(VISIBLE);
            repeatButton.setVisibility(VISIBLE);
        }

    }

    /**
     * Done slides in from one measured done-button width away while fading in. Action, and repeat
     * when success is false, slide the same distance the other way while fading out, all over 200
     * ms. The inverse theme mirrors the direction. Example: with a done width of 120 px, done
     * moves from 120 to 0 and action from 0 to -120.
     */
    private void animateToComplete(final boolean success) {
        doneButton.setTranslationX(doneButton.getMeasuredWidth());
        final int rtlModifier = isInverseTheme() ? -1 : 1;

        ObjectAnimator doneButtonTranslate = ObjectAnimator.ofFloat(doneButton, View.TRANSLATION_X, doneButton.getTranslationX() * rtlModifier, 0);
        doneButtonTranslate.setInterpolator(new DecelerateInterpolator());
        final ObjectAnimator doneButtonAlpha = ObjectAnimator.ofFloat(doneButton, View.ALPHA, 0, 1);
        final AnimatorSet doneButtonSet = new AnimatorSet();
        doneButtonSet.playTogether(doneButtonTranslate, doneButtonAlpha);
        doneButtonSet.setDuration(200);

        final ObjectAnimator actionButtonTranslate = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_X, 0, -doneButton.getMeasuredWidth() * rtlModifier);
        final ObjectAnimator actionButtonAlpha = ObjectAnimator.ofFloat(actionButton, View.ALPHA, 1, 0);
        final AnimatorSet actionButtonSet = new AnimatorSet();
        actionButtonSet.playTogether(actionButtonTranslate, actionButtonAlpha);
        actionButtonSet.setDuration(200);

        if (!success) {
            final ObjectAnimator repeatButtonTranslate = ObjectAnimator.ofFloat(repeatButton, View.TRANSLATION_X, 0, -doneButton.getMeasuredWidth() * rtlModifier);
            final ObjectAnimator repeatButtonAlpha = ObjectAnimator.ofFloat(repeatButton, View.ALPHA, 1, 0);
            final AnimatorSet repeatButtonSet = new AnimatorSet();
            repeatButtonSet.playTogether(repeatButtonTranslate, repeatButtonAlpha);
            repeatButtonSet.setDuration(200);
            // Adds the repeat animation to the action set so it runs alongside the action fade.
            actionButtonSet.play(repeatButtonSet).with(actionButtonAlpha);
        }

        final AnimatorSet set = new AnimatorSet();

        set.playTogether(doneButtonSet, actionButtonSet);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Resets alpha and translation on the faded buttons so they look normal when shown
            // again. It then hides action and keeps repeat visible only on success.
            @Override
            public void onAnimationEnd(Animator animation) {
                actionButton.setAlpha(1);
                repeatButton.setAlpha(1);
                actionButton.setTranslationX(0);
                repeatButton.setTranslationX(0);
                actionButton.setVisibility(GONE);
                repeatButton.setVisibility(success ? VISIBLE : GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

    }

    private void onCompleteChanged(boolean success) {

    }

    /**
     * Called after super.draw, so the separator sits on top of the children, spanning the full
     * width at the top edge.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        canvas.drawRect(0, 0, getMeasuredWidth(), separatorHeight, separatorPaint);
    }

    /**
     * Returns false in edit mode, so layout previews do not depend on the theme lookup.
     */
    private boolean isInverseTheme() {
        return !isInEditMode() && Themes.Theme.isInverse(getContext());
    }

    public void setControlPanelListener(ControlPanelListener listener) {
        this.listener = listener;
    }

    private void onButtonClicked(View view) {
        // Clicks are dropped while no listener is set.
        if (listener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.button_action:
                boolean skip = false;
                if (view instanceof Button) {
                    // The action button counts as a skip only when its current text equals the
                    // skip string. The text set through setNextText therefore decides which flag
                    // onNext receives.
                    skip = getResources().getString(R.string.skip).equals(((Button) view).getText().toString());
                }

                listener.onNext(skip);
                break;
            case R.id.button_repeat:
                listener.onRepeat();
                break;
            case R.id.button_done:
                listener.onDone();
                break;
        }
    }

    /**
     * Has no effect if the action view in the inflated layout is not a Button.
     */
    public void setNextText(final String text) {
        if (actionButton instanceof Button) {
            ((Button) actionButton).setText(text);
        }
    }

    public void setNextEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    public void setRepeatEnabled(boolean enabled) {
        repeatButton.setEnabled(enabled);
    }
}
