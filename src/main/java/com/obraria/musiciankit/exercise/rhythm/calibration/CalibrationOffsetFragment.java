/*
 * Shows a latency offset in milliseconds and, in manual mode, lets the user change it with a seek
 * bar whose progress 0..800 stands for -400..400 ms. The order of lifecycle calls matters:
 * onViewCreated binds the views and the slider listener, and onActivityCreated, which runs after
 * it, fills the label and slider from the stored offset. Dragging updates the label live.
 * Releasing the thumb writes the offset to two preference stores, and the two buttons hand control
 * to the host activity.
 */
package com.obraria.musiciankit.exercise.rhythm.calibration;

import app.settings.AppPrefs;

import app.allevik.HelpStrings;
import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import v3.AppPreferences;

import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CalibrationOffsetFragment extends Fragment {

    private TextView offsetValueText;
    private SeekBar offsetSeekBar;
    private TextView modeText;

    static void onSliderProgress(CalibrationOffsetFragment fragment, int progress) {
        fragment.showOffsetLabel(progress);
    }

    private void initSeekBar() {
    }

    private void showOffsetLabel(int offset) {
        offsetValueText.setText(offset + " ms.");
    }

    private void setupTransitions() {
        // Entering slides down from the top after a 100 ms delay; leaving fades out.
        Transition transition = new Slide(Gravity.TOP);
        transition.setStartDelay(100);
        setEnterTransition(transition);
        setExitTransition(new Fade());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        offsetValueText = view.findViewById(ViewIds.offsetValue);
        modeText = view.findViewById(ViewIds.calibrationHint);
        offsetSeekBar = view.findViewById(ViewIds.offsetSeekBar);
        // The seek bar spans 0..800, mapped to an offset of -400..400 ms
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to a signed offset before showing it, e.g. progress 280 gives
                // -120 ms; fromUser is ignored, so the setProgress call in onActivityCreated also
                // updates the label.
                onSliderProgress(CalibrationOffsetFragment.this, progress - 400);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The offset is stored only when the drag ends, not on each step, and both
                // preference stores receive the same value.
                int offset = seekBar.getProgress() - 400;
                AppPrefs.RhythmPrefs.setLatencyAdjustment(getActivity(), offset);
                AppPreferences.OffsetPrefs.setOffset(getActivity(), offset);
            }
        });
        initSeekBar();

        view.findViewById(ViewIds.calibrateButton).setOnClickListener(new View.OnClickListener() {
            // The host must be a MetronomeCalibrationActivity, or this cast throws
            // ClassCastException.
            public void onClick(View v) {
                ((MetronomeCalibrationActivity) getActivity()).showCalibrationFragment();
            }
        });
        view.findViewById(ViewIds.finishButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((MetronomeCalibrationActivity) getActivity()).cancelCalibration();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isManualAllowed = true;
        // Manual mode is the default; it is turned off only when arguments exist and ALLOW_MANUAL
        // is explicitly false.
        if (!(getArguments() == null || getArguments().getBoolean("ALLOW_MANUAL", true))) {
            isManualAllowed = false;
        }
        if (isManualAllowed) {
            modeText.setText(HelpStrings.manualCalibrationHint);
        } else {
            modeText.setText(HelpStrings.autoCalibrationHint);
        }
        int offset = AppPrefs.RhythmPrefs.getLatencyAdjustment(getActivity());
        showOffsetLabel(offset);
        // The max is set before the progress because a SeekBar clamps progress to its max; a
        // stored 0 becomes progress 400, which the default max of 100 would cut off. A stored
        // value outside -400..400 is clamped on the slider while the label keeps the stored value.
        offsetSeekBar.setMax(800);
        offsetSeekBar.setProgress(offset + 400);
        // Auto mode hides the slider but keeps the offset label.
        offsetSeekBar.setVisibility(isManualAllowed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransitions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentCalibrationOffset, container, false);
    }
}
