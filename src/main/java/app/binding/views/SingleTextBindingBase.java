/*
 * Keeps the single TextView and the last String given to setText for the subclass, which reads
 * text during its binding pass; text stays null until setText first runs.
 */
package app.binding.views;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBindingBase extends ViewDataBinding {

  protected String text;
  public final TextView textView;

  protected SingleTextBindingBase(final Object bindingComponent, final View root,
      final int localFieldCount, final TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(final String text);
}
