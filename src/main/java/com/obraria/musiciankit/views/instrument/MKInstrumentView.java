package com.obraria.musiciankit.views.instrument;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.instrument.InstrumentType2;
import app.instrument.Tuning;
import app.music.theory.Note;
import app.notation.ActivityQuery;

import com.obraria.musiciankit.instruments.AudioInstrument;

/**
 * The instrument panel of the exercises and trainers: a piano keyboard, or a fretboard for a
 * fretted instrument, drawn by an InstrumentRenderer. The view scrolls horizontally when the
 * instrument is wider than the view, reports key presses to its OnKeyTouchListener (MIDI numbers)
 * and shows the notes of an ActivityQuery on the keys or frets.
 */
public class MKInstrumentView extends View {

    /** Receives the MIDI number of a pressed and of a released key. */
    public interface OnKeyTouchListener {
        void onKeyDown(int midi);

        void onKeyUp(int midi);
    }

    private static final int DEFAULT_HEIGHT_DP = 160;

    private InstrumentRenderer renderer;
    private OnKeyTouchListener onKeyTouchListener;
    private ActivityQuery state;
    private int pressedKey = -1;
    private float overlaysAlpha = 1f;
    private final GestureDetector gestureDetector;

    public MKInstrumentView(Context context) {
        this(context, null);
    }

    public MKInstrumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MKInstrumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        renderer = new PianoKeyboardView(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                releasePressedKey();
                scrollToX(getScrollX() + (int) distanceX);
                return true;
            }
        });
    }

    /** Shows the instrument's keyboard, or its fretboard when it has a tuning. */
    public void setInstrument(AudioInstrument instrument) {
        if (instrument.getType() != InstrumentType2.Keyboard && instrument.getTuning() != null) {
            setRenderer(new ConfigurableFretboardView(getContext(), this, instrument.getTuning()));
        } else {
            setRenderer(new PianoKeyboardView(getContext(), this));
        }
    }

    /** Shows a fretboard of the given tuning. */
    public void setFretboard(Tuning tuning) {
        setRenderer(new ConfigurableFretboardView(getContext(), this, tuning));
    }

    private void setRenderer(InstrumentRenderer renderer) {
        this.renderer = renderer;
        pressedKey = -1;
        if (getWidth() > 0) {
            layoutRenderer();
        }
        renderer.updateActivity(state);
        invalidate();
    }

    /**
     * The renderer as one of its control interfaces (PianoInstrument, FretboardControl), or null
     * when the current instrument has no such control.
     */
    public <T extends Instrument2> T getInstrumentApi(Class<T> type) {
        return type.isInstance(renderer) ? type.cast(renderer) : null;
    }

    public void setOnKeyTouchListener(OnKeyTouchListener listener) {
        this.onKeyTouchListener = listener;
    }

    /** Shows the query's notes, scrolled to them; null clears them. */
    public void setState(ActivityQuery query) {
        displayState(query, true);
    }

    /** Shows the query's notes, scrolling to them when scroll is set; null clears them. */
    public void displayState(ActivityQuery query, boolean scroll) {
        state = query;
        boolean valid = renderer.updateActivity(query);
        if (valid && scroll && getWidth() > 0 && !query.getSteps().isEmpty()) {
            int x = renderer.getAverageKeyIndex();
            if (x >= 0) {
                scrollToPosition(x);
            }
        }
        invalidate();
    }

    /** Clears the shown notes and any pressed key. */
    public void clear() {
        state = null;
        renderer.updateActivity(null);
        if (pressedKey != -1) {
            renderer.releaseKey();
            pressedKey = -1;
        }
        invalidate();
    }

    /**
     * Marks the key of a MIDI number: selects the key itself, or with label shows the note's name
     * on it.
     */
    public void markKey(int midi, boolean label) {
        if (label) {
            displayState(new ActivityQuery().appendNotes((byte) 4, false, null, (short) 1, 0xFF888888, false, Note.fromMidi(midi)), false);
        } else {
            renderer.setSelectedKey(midi, true);
            invalidate();
        }
    }

    /** Clears the marked notes and keys, as clear() does. */
    public void clearSelection() {
        clear();
    }

    /**
     * The view's scroll position, so that another instance (the target of a shared-element
     * transition) can be put in the same place with setInstrumentMemento.
     */
    public Bundle getInstrumentMemento() {
        Bundle memento = new Bundle();
        memento.putInt("scrollX", getScrollX());
        return memento;
    }

    public void setInstrumentMemento(Bundle memento) {
        if (memento != null) {
            scrollTo(memento.getInt("scrollX"), 0);
        }
    }

    /** Visibility of the notes shown over the keys: 0 hides them (during transitions), 1 shows them. */
    public void setOverlaysAlpha(float alpha) {
        overlaysAlpha = alpha;
        renderer.updateActivity(alpha > 0f ? state : null);
        invalidate();
    }

    public float getOverlaysAlpha() {
        return overlaysAlpha;
    }

    /** With true the view keeps no instance state of its own across recreation. */
    public void setNotSaveState(boolean notSaveState) {
        setSaveEnabled(!notSaveState);
    }

    /** Called by the renderers when their notes change. */
    void onNotesChanged() {
        invalidate();
    }

    /** Scrolls so that content x is in the middle of the view. */
    void scrollToPosition(int x) {
        scrollToX(x - getWidth() / 2);
    }

    private void scrollToX(int x) {
        int max = Math.max(0, renderer.getKeyboardWidth() - getWidth());
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        renderer.setSize(l, l + getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRenderer();
    }

    private void layoutRenderer() {
        renderer.layout(getMeasuredHeight(), getContext());
        scrollToX(getScrollX());
        renderer.setSize(getScrollX(), getScrollX() + getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (renderer.pressAt(event.getX() + getScrollX(), event.getY())) {
                    pressedKey = renderer.getPressedKeyIndex();
                    invalidate();
                    if (onKeyTouchListener != null) {
                        onKeyTouchListener.onKeyDown(pressedKey);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releasePressedKey();
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void releasePressedKey() {
        int key = pressedKey;
        if (key == -1) {
            return;
        }
        pressedKey = -1;
        if (renderer.releaseKey()) {
            invalidate();
        }
        if (onKeyTouchListener != null) {
            onKeyTouchListener.onKeyUp(key);
        }
    }
}
