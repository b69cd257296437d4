/*
 * Holds the frame and progress spinner of a loading view, so callers reach both views through this
 * type whichever subclass filled them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class LoadingBinding extends androidx.databinding.ViewDataBinding {

  // fields
  public final FrameLayout loadingFrame;
  public final ProgressBar loadingSpinner;

  protected LoadingBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      FrameLayout loadingFrame,
      ProgressBar loadingSpinner
  ) {
    super(bindingComponent, root, localFieldCount);

    this.loadingFrame = loadingFrame;
    this.loadingSpinner = loadingSpinner;
  }
}
