/*
 * A lifecycle owner that also hands out its view model holder.
 */
package app.resources2;

import androidx.lifecycle.LifecycleOwner;

public interface ViewModelOwner extends LifecycleOwner {
    ViewModelHolder getViewModel();
}
