package ui.key;

import app.geometry.KeyEventTarget;

import android.view.KeyEvent;

/**
 * Handlers receive the raw android KeyEvent, not a KeyEventWrapper.
 */
public interface KeyEventHandler extends KeyEventTarget {

    boolean onKeyEvent(KeyEvent event);

    boolean onPreKeyEvent(KeyEvent event);
}
