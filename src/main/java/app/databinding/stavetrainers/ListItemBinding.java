/*
 * Holds references to the views of one list item row for callers that fill in its text and icon. A
 * subclass finds the views and passes them to the constructor once.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

  public final ImageView icon;
  public final View divider;
  public final TextView titleText;
  public final TextView subtitleText;
  public final LinearLayout container;
  public final TextView valueText;
  public final View separator;
  public final TextView trailingText;

  /**
   * Arguments are stored in the field of the same position. Divider and separator are plain Views,
   * so any view type may be passed for them.
   */
  protected ListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, View divider, TextView titleText, TextView subtitleText, LinearLayout container, TextView valueText, View separator, TextView trailingText) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.valueText = valueText;
    this.separator = separator;
    this.trailingText = trailingText;
  }
}
