/*
 * Runs the tap-along latency calibration screen as the view side of CalibrationPresenter.
 * Metronome beats and taps on CalibrationButton both go to presenter.onTap with nanosecond times,
 * flagged false and true. The presenter picks what to show through the CalibrationView callbacks.
 * animateToCalibration fades out calibrationView's texts and buttons, brings in introView's hint
 * text and the waves, and then tells the presenter it is done. The MetronomeClient receiver is
 * bound and unbound around the presenter's start and stop, and presenter state goes through the
 * instance-state bundle.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import calibration.CalibrationPresenter;
import calibration.CalibrationView;
import app.metronome.MetronomeClient;
import app.metronome.MetronomeListenerAdapter;
import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class CalibrationFragment extends Fragment implements CalibrationView {

    /**
     * Created in onActivityCreated, which runs after onViewCreated; the click listeners set up
     * there read this field only when a click arrives.
     */
    private CalibrationPresenter presenter;
    private MetronomeClient metronome;
    private CalibrationWavesLayout wavesLayout;
    private View calibrationView;
    private View introView;
    private View headerView;
    private View footerView;

    // Metronome

    private MetronomeListenerAdapter metronomeListener = new MetronomeListenerAdapter() {
        @Override
        public void onBeat(int beat, long timeNanos) {
            // Beats are passed as non-user taps (false) so the presenter can tell them apart from
            // button taps.
            presenter.onTap(false, timeNanos);
        }
    };

    // Fragment lifecycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The client is built first because the presenter takes it as a constructor argument;
        // restoreState runs only when there is saved state.
        metronome = new MetronomeClient(requireActivity(), metronomeListener);
        presenter = new CalibrationPresenter(requireActivity(), metronome, this);
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transitions are set in onCreate so they are in place before the fragment is first shown.
        setupTransitions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragmentCalibration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CalibrationButton calibrationButton = view.findViewById(ViewIds.calibrationButton);
        calibrationButton.setButtonTouchListener(new CalibrationButton.ButtonTouchListener() {
            @Override
            public void onTouch(long timeNanos) {
                onCalibrationTap(timeNanos);
                // Each user tap also starts a ripple; wavesLayout is assigned a few lines below,
                // and the listener only reads it when a tap arrives.
                wavesLayout.addRipple();
            }
        });

        wavesLayout = view.findViewById(ViewIds.wavesLayout);
        calibrationView = view.findViewById(ViewIds.calibrationPanel);
        introView = view.findViewById(ViewIds.introPanel);
        headerView = view.findViewById(ViewIds.header);
        footerView = view.findViewById(ViewIds.footer);

        view.findViewById(ViewIds.introButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onIntroClicked();
            }
        });

        view.findViewById(ViewIds.calibrateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCalibrateClicked();
            }
        });

        view.findViewById(ViewIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCancelClicked();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isChangingConfigurations lets the presenter tell a recreate, such as a rotation, from
        // the screen going away for good.
        presenter.saveState(outState, requireActivity().isChangingConfigurations());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is bound before the presenter starts. In onStop it is unbound only after the
        // presenter stops.
        metronome.bindReceiver();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop(requireActivity().isChangingConfigurations());
        metronome.unbindReceiver();
    }

    // CalibrationView

    @Override
    public void showInstructions() {
        calibrationView.setVisibility(View.VISIBLE);
        introView.setVisibility(View.GONE);
    }

    /**
     * Requires the host to be MetronomeCalibrationActivity, which replaces this fragment with
     * CalibrationOffsetFragment; any other host throws ClassCastException.
     */
    @Override
    public void showOffsetScreen(boolean allowManual) {
        ((MetronomeCalibrationActivity) requireActivity()).showIntroFragment(allowManual);
    }

    @Override
    public void finishCancelled() {
        // Hands RESULT_CANCELED to whatever started the activity, then closes it.
        requireActivity().setResult(Activity.RESULT_CANCELED);
        requireActivity().finish();
    }

    /**
     * Unlike showInstructions, this shows the hint panel without animation and binds the metronome
     * receiver as well.
     */
    @Override
    public void showCalibration() {
        calibrationView.setVisibility(View.GONE);
        introView.setVisibility(View.VISIBLE);

        metronome.bindReceiver();
    }

    @Override
    public void animateToCalibration() {
        // Both panels are made visible so every view the animation reads is laid out and measured
        // before the first frame.
        calibrationView.setVisibility(View.VISIBLE);
        introView.setVisibility(View.VISIBLE);

        final ViewTreeObserver observer = calibrationView.getViewTreeObserver();
        // The pre-draw callback runs after layout, so getTop and getMeasuredHeight in
        // playExitAnimation return real positions. It removes itself so the animation starts once,
        // and returning true lets the frame draw.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                calibrationView.getViewTreeObserver().removeOnPreDrawListener(this);
                playExitAnimation();
                return true;
            }
        });
    }

    // Interactions with presenter

    private void onCalibrationTap(long timeNanos) {
        presenter.onTap(true, timeNanos);
    }

    // Transition helpers

    private void playExitAnimation() {
        // The waves start collapsed and the hint text transparent, so both appear only through the
        // animators below.
        wavesLayout.setScaleX(0.0f);
        wavesLayout.setScaleY(0.0f);

        final View btnBottom = calibrationView.findViewById(ViewIds.titleText);
        final View btnCenter = calibrationView.findViewById(ViewIds.subtitleText);

        final View introText = introView.findViewById(ViewIds.hintText);
        introText.setAlpha(0.0f);

        // Read before anything moves: the subtitle's bottom edge is where the hint text will start
        // from.
        int introStartY = btnCenter.getBottom();

        AccelerateInterpolator accelDplr = new AccelerateInterpolator();

        ArrayList<Animator> animatorSet = new ArrayList<>();

        // Both title texts move up by the title's top so they reach their parent's top edge,
        // shrinking to 0.95 and fading over 100 ms. The subtitle starts 16 ms later.
        int translationY = -btnBottom.getTop();

        Animator a = ObjectAnimator.ofPropertyValuesHolder(btnBottom,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) translationY));
        a.setDuration(100);
        a.setInterpolator(accelDplr);

        Animator l = ObjectAnimator.ofPropertyValuesHolder(btnCenter,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) translationY));
        l.setDuration(100);
        l.setStartDelay(16);
        l.setInterpolator(accelDplr);

        animatorSet.add(a);
        animatorSet.add(l);

        final View firstBtn = calibrationView.findViewById(ViewIds.cancelButton);
        final View secondBtn = calibrationView.findViewById(ViewIds.calibrateButton);
        final View thirdBtn = calibrationView.findViewById(ViewIds.introButton);

        // The three buttons drop by the panel height minus the intro button's top, e.g. 800 - 600
        // = 200 px. They fade with starts at 0, 16 and 32 ms and the animator's default duration.
        translationY = calibrationView.getMeasuredHeight() - thirdBtn.getTop();

        a = ObjectAnimator.ofPropertyValuesHolder(firstBtn,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) translationY));
        a.setInterpolator(accelDplr);

        l = ObjectAnimator.ofPropertyValuesHolder(secondBtn,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) translationY));
        l.setInterpolator(accelDplr);
        l.setStartDelay(16);

        Animator t = ObjectAnimator.ofPropertyValuesHolder(thirdBtn,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) translationY));
        t.setInterpolator(accelDplr);
        t.setStartDelay(32);

        animatorSet.add(a);
        animatorSet.add(l);
        animatorSet.add(t);

        /*
         * Header animation
         */
        if (headerView != null) {
            // headerView may be missing from the layout. footerView is read here without a check,
            // so it must exist whenever headerView does. The header moves up by its own
            // height.
            a = ObjectAnimator.ofPropertyValuesHolder(headerView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) -headerView.getMeasuredHeight()));
            a.setInterpolator(accelDplr);

            l = ObjectAnimator.ofPropertyValuesHolder(footerView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, (float) footerView.getMeasuredHeight()));
            l.setInterpolator(accelDplr);
            l.setStartDelay(32);

            animatorSet.add(a);
            animatorSet.add(l);
        }

        /*
         * Intro animation
         */
        translationY = introStartY - introText.getTop();
        // The hint text begins at the subtitle's bottom and settles in place. With a subtitle
        // bottom of 300 and a hint top of 500, translationY is -200, so it starts 200 px higher
        // and fades in on the way down.
        a = ObjectAnimator.ofPropertyValuesHolder(introText,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (float) translationY, 0.0f));
        a.setStartDelay(32);
        a.setInterpolator(new DecelerateInterpolator());

        l = ObjectAnimator.ofPropertyValuesHolder(wavesLayout,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f));
        // The waves grow from zero with an overshoot, starting 164 ms in, and add one ripple when
        // they reach full size.
        l.setStartDelay(164);
        l.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wavesLayout.addRipple();
            }
        });
        l.setInterpolator(new OvershootInterpolator());

        animatorSet.add(a);
        animatorSet.add(l);

        AnimatorSet set = new AnimatorSet();
        // All animators play together after a shared 100 ms delay, and each one's own start delay
        // counts on top of that.
        set.setStartDelay(100);
        set.playTogether(animatorSet);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When everything ends, the presenter is told, the button panel is hidden, and
                // every moved view gets back its resting alpha, scale and translation, so the
                // panel looks normal if shown again.
                presenter.onAnimationsFinished();
                calibrationView.setVisibility(View.GONE);

                resetViewState(btnBottom);
                resetViewState(btnCenter);
                resetViewState(firstBtn);
                resetViewState(secondBtn);
                resetViewState(thirdBtn);
                resetViewState(headerView);
                resetViewState(footerView);
            }
        });
        set.start();
    }

    private void resetViewState(View view) {
        // headerView and footerView can be null, so a null view is skipped.
        if (view == null) {
            return;
        }

        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationY(0);
    }

    private void setupTransitions() {
        // The fragment enters by sliding up from the bottom after 100 ms and leaves with a fade.
        Slide slide = new Slide(Gravity.BOTTOM);
        slide.setStartDelay(100);
        setEnterTransition(slide);

        setExitTransition(new Fade());
    }
}
