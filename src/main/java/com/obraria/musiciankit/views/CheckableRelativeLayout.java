/*
 * RelativeLayout that can be checked and shows its state by swapping its background. When checked
 * it uses the chosen-item selector drawable, and when unchecked it has no background. The padding
 * is kept across each swap.
 */
package com.obraria.musiciankit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.obraria.musiciankit.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

  /**
   * Plain flag read by isChecked; it changes only through setChecked or toggle.
   */
  private boolean checked;

  public CheckableRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    // Changing the background resets the padding, so it is restored afterwards.
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    // Resource id 0 removes the background entirely when unchecked.
    setBackgroundResource(checked ? R.drawable.menu_chosen_item_selector : 0);
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    // Asks for a redraw so the new background shows at once.
    invalidate();
  }

  @Override
  public void toggle() {
    // Routes through setChecked so the background and padding logic runs on every flip.
    setChecked(!checked);
  }
}
