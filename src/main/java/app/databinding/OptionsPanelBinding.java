/*
 * Holds the views of an options panel: left and right frames, a label and three divider views.
 * Subclasses pass in every view, with the layout root arriving as dividerTop, so callers can use
 * this type for either panel variant.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class OptionsPanelBinding extends androidx.databinding.ViewDataBinding {

  // fields
  public final FrameLayout leftFrame;
  public final FrameLayout rightFrame;
  public final TextView labelText;
  public final View dividerTop;
  public final View dividerMiddle;
  public final View dividerBottom;

  protected OptionsPanelBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      FrameLayout leftFrame,
      FrameLayout rightFrame,
      TextView labelText,
      View dividerTop,
      View dividerMiddle,
      View dividerBottom
  ) {
    super(bindingComponent, root, localFieldCount);

    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.labelText = labelText;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
  }
}
