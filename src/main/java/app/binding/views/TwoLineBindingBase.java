/*
 * Holds the two labels and the current NameValuePair for TwoLineBinding. setData is abstract, so
 * the subclass marks the pair dirty and schedules a rebind; data stays null until it is first set.
 */
package app.binding.views;

import app.scorescreen.NameValuePair;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineBindingBase extends ViewDataBinding {

  protected NameValuePair data;

  protected TwoLineBindingBase(final Object bindingComponent, final View root,
      final int localFieldCount, final TextView firstLabel, final TextView secondLabel) {
    super(bindingComponent, root, localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  public final TextView firstLabel;

  public final TextView secondLabel;

  public abstract void setData(final NameValuePair data);
}
