/*
 * A LinearLayout that holds its own checked flag and exposes it as the state_checked drawable
 * state, so selectors on its background can react. It also reports itself to accessibility
 * services as a checkable CheckedTextView.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

  private static final int[] checkedStateSet = { android.R.attr.state_checked };

  private boolean checked = false;

  public CheckableLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so that state_checked can be merged into the array without
    // overflowing it.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, checkedStateSet);
    }
    return drawableState;
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(CheckedTextView.class.getName());
    event.setChecked(checked);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(CheckedTextView.class.getName());
    info.setCheckable(true);
    info.setChecked(checked);
  }

  @Override
  public void setChecked(boolean checked) {
    // Refreshes drawable state only on a real change; onCreateDrawableState then reads the new
    // flag.
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }
}
