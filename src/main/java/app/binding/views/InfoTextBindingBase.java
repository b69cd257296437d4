/*
 * Holds the three views of the info layout and the current StatisticsElement for the subclass. The
 * constructor receives the views already located; setInfo is left abstract, so the subclass marks
 * the element dirty and schedules the rebind.
 */
package app.binding.views;

import app.scorescreen.StatisticsElement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoTextBindingBase extends ViewDataBinding {

  public final ImageView iconView;

  /**
   * Written by setInfo and read on the next binding pass; it may be null.
   */
  protected StatisticsElement info;

  protected InfoTextBindingBase(final Object bindingComponent, final View root,
      final int localFieldCount, final TextView titleLabel, final TextView valueLabel,
      final ImageView iconView) {
    super(bindingComponent, root, localFieldCount);
    this.titleLabel = titleLabel;
    this.valueLabel = valueLabel;
    this.iconView = iconView;
  }

  public final TextView titleLabel;

  public final TextView valueLabel;

  public abstract void setInfo(final StatisticsElement info);
}
