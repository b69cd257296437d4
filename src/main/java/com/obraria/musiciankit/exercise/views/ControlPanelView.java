/*
 * Bottom control bar of an exercise screen, holding a progress counter and repeat, next and finish
 * buttons, with a thin divider drawn along its top edge. The constructor inflates one of two
 * layouts, chosen by the invert-control-buttons preference, and routes all three buttons through
 * one click handler to the registered listener. showCompletePanel either resets to the
 * next-and-repeat arrangement or, once the buttons are measured, animates the finish button in
 * while next, and optionally repeat, slide out. The slide direction flips for the inverted layout.
 */
package com.obraria.musiciankit.exercise.views;

import app.settings.AppPrefs;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import app.resource.refs.AttrIds;
import app.resource.refs.ColorIds;

import strings.StringIds;

import app.util2.ThemeResources;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

public class ControlPanelView extends ConstraintLayout {
    private final Paint dividerPaint = new Paint();
    private final int dividerHeight;
    /**
     * May stay null; clicks are then ignored.
     */
    private ControlPanelListener listener;
    private View finishButton;
    private View nextButton;
    private TextView progressText;
    private View repeatButton;

    public interface ControlPanelListener {
        void onRepeatClicked();

        void onNextClicked(boolean isLastExercise);

        void onFinishClicked();
    }

    /**
     * These static accessors let the anonymous listener classes reach the private buttons and the
     * transition.
     */
    static View getNextButton(ControlPanelView panel) {
        return panel.nextButton;
    }

    static View getRepeatButton(ControlPanelView panel) {
        return panel.repeatButton;
    }

    static void runTransition(ControlPanelView panel, boolean isRepeatPossible) {
        panel.animateTransition(isRepeatPossible);
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, AttrIds.attrColor);
        initViews();
        dividerPaint.setColor(ThemeResources.getColor2(context, ColorIds.colorSurfaceLight, null));
        // The divider is 1 dp tall; e.g. 3 px at density 3.0.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
    }

    private void initViews() {
        boolean isAlternativeLayout = useAlternateLayout();
        // attachToRoot is true, so the inflated children become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(isAlternativeLayout ? LayoutIds.controlPanelInverted : LayoutIds.controlPanelDefault, this, true);
        this.progressText = findViewById(ViewIds.progressText);
        this.repeatButton = findViewById(ViewIds.repeatButton);
        this.nextButton = findViewById(ViewIds.nextButton);
        this.finishButton = findViewById(ViewIds.finishButton);
        // One listener serves all three buttons; onButtonClicked tells them apart by view id.
        OnClickListener clickListener = new OnClickListener() {
            public void onClick(View v) {
                ControlPanelView.this.onButtonClicked(v);
            }
        };
        this.repeatButton.setOnClickListener(clickListener);
        this.nextButton.setOnClickListener(clickListener);
        this.finishButton.setOnClickListener(clickListener);
    }

    private boolean useAlternateLayout() {
        // In the layout editor preview the preference is not read and the default layout is used.
        return !isInEditMode() && AppPrefs.GeneralPrefs.isInvertControlButtons(getContext());
    }

    private void onButtonClicked(View v) {
        if (this.listener != null) {
            int id = v.getId();
            if (id == ViewIds.repeatButton) {
                this.listener.onRepeatClicked();
            } else if (id == ViewIds.nextButton) {
                // Whether this is the last exercise is read from the button's text: it counts as
                // last only when the text equals the lastExerciseLabel string, so setNextText
                // decides it. A next view that is not a Button always reports false.
                boolean isLastExercise = false;
                if (v instanceof Button) {
                    isLastExercise = getResources().getString(StringIds.lastExerciseLabel).equals(((Button) v).getText().toString());
                }
                this.listener.onNextClicked(isLastExercise);
            } else if (id == ViewIds.finishButton) {
                this.listener.onFinishClicked();
            }
        }
    }

    // Slides the finish button in while the next button (and the repeat button, if it isn't needed) slides out
    private void animateTransition(final boolean isRepeatPossible) {
        // The finish button starts one width to the right, or to the left in the inverted layout,
        // and slides to 0 while next slides the same distance the other way; e.g. with width 120,
        // finish goes 120 to 0 and next 0 to -120, or -120 to 0 and 0 to 120 when inverted.
        this.finishButton.setTranslationX((float) this.finishButton.getMeasuredWidth());
        int direction = 1;
        if (useAlternateLayout()) {
            direction = -1;
        }
        ObjectAnimator showFinish = ObjectAnimator.ofFloat(this.finishButton, View.TRANSLATION_X, new float[]{((float) direction) * this.finishButton.getTranslationX(), 0.0f});
        showFinish.setInterpolator(new DecelerateInterpolator());
        AnimatorSet finishIn = new AnimatorSet();
        finishIn.playTogether(new Animator[]{showFinish, ObjectAnimator.ofFloat(this.finishButton, View.ALPHA, new float[]{0.0f, 1.0f})});
        finishIn.setDuration(200);
        AnimatorSet buttonsOut = new AnimatorSet();
        buttonsOut.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.nextButton, View.TRANSLATION_X, new float[]{0.0f, ((float) (-this.finishButton.getMeasuredWidth())) * ((float) direction)}), ObjectAnimator.ofFloat(this.nextButton, View.ALPHA, new float[]{1.0f, 0.0f})});
        buttonsOut.setDuration(200);
        // Repeat slides and fades out with next only when it will not remain; repeatOut is added
        // to buttonsOut without ordering, so it starts along with it.
        if (!isRepeatPossible) {
            ObjectAnimator hideRepeat = ObjectAnimator.ofFloat(this.repeatButton, View.TRANSLATION_X, new float[]{0.0f, ((float) (-this.finishButton.getMeasuredWidth())) * ((float) direction)});
            AnimatorSet repeatOut = new AnimatorSet();
            repeatOut.playTogether(new Animator[]{hideRepeat, ObjectAnimator.ofFloat(this.repeatButton, View.ALPHA, new float[]{1.0f, 0.0f})});
            repeatOut.setDuration(200);
            buttonsOut.play(repeatOut);
        }
        AnimatorSet finalAnim = new AnimatorSet();
        finalAnim.playTogether(new Animator[]{finishIn, buttonsOut});
        finalAnim.setInterpolator(new DecelerateInterpolator());
        finalAnim.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            // Next and repeat get their alpha and offset reset so later layouts and transitions
            // start from rest. Next is then hidden and repeat kept only if possible, while finish
            // stays visible at offset 0.
            public void onAnimationEnd(Animator animation) {
                ControlPanelView.getNextButton(ControlPanelView.this).setAlpha(1.0f);
                ControlPanelView.getRepeatButton(ControlPanelView.this).setAlpha(1.0f);
                ControlPanelView.getNextButton(ControlPanelView.this).setTranslationX(0.0f);
                ControlPanelView.getRepeatButton(ControlPanelView.this).setTranslationX(0.0f);
                ControlPanelView.getNextButton(ControlPanelView.this).setVisibility(View.GONE);
                ControlPanelView.getRepeatButton(ControlPanelView.this).setVisibility(isRepeatPossible ? View.VISIBLE : View.GONE);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        finalAnim.start();
    }

    private void onCompleteStateChanged(boolean isComplete) {
    }

    public void showCompletePanel(final boolean animated, final boolean isRepeatPossible) {
        // All three are made visible first so the coming layout pass measures them, since the
        // transition reads the finish button's measured width.
        this.finishButton.setVisibility(View.VISIBLE);
        this.nextButton.setVisibility(View.VISIBLE);
        this.repeatButton.setVisibility(View.VISIBLE);
        onCompleteStateChanged(isRepeatPossible);
        if (animated) {
            // Wait for the buttons to be measured before animating them
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // Removing itself at once makes the transition run a single time; returning
                    // true lets this frame draw.
                    ControlPanelView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    ControlPanelView.runTransition(ControlPanelView.this, isRepeatPossible);
                    return true;
                }
            });
            return;
        }
        // Without animation the panel returns to the in-progress arrangement: finish hidden, next
        // and repeat shown.
        this.finishButton.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.VISIBLE);
        this.repeatButton.setVisibility(View.VISIBLE);
    }

    public void setProgress(int current, int total) {
        // Shows text such as 3/10.
        this.progressText.setText(current + "/" + total);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after the children, so the full-width divider lies over anything in the top
        // dividerHeight pixels.
        super.draw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getMeasuredWidth(), (float) this.dividerHeight, this.dividerPaint);
    }

    public void setComplete(boolean isComplete) {
        // true runs the animated finish transition with repeat hidden; false resets at once to
        // next and repeat.
        showCompletePanel(isComplete, false);
    }

    public void setControlPanelListener(ControlPanelListener l) {
        this.listener = l;
    }

    public void setNextEnabled(boolean isEnabled) {
        this.nextButton.setEnabled(isEnabled);
    }

    public void setNextText(String text) {
        // Only a Button's text is changed; that text also decides the last-exercise flag in
        // onButtonClicked.
        View view = this.nextButton;
        if (view instanceof Button) {
            ((Button) view).setText(text);
        }
    }

    public void setRepeatEnabled(boolean isEnabled) {
        this.repeatButton.setEnabled(isEnabled);
    }

    public void setRepeatText(String text) {
        View view = this.repeatButton;
        if (view instanceof Button) {
            ((Button) view).setText(text);
        }
    }
}
