package app.navigation2;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class NavigationToolbarKt {

  /**
   * Sets up the given {@link Toolbar} to work with navigation.
   *
   * @param toolbar the Toolbar that needs to be set up for navigation with the given fragment
   * @param supportActionBar uses the given toolbar as the support action bar of the activity
   * @param actionBarCallback called with the activity's support action bar, if any
   * @param onCreateCallback called with the toolbar for further setup
   * @param navigateUpCallback if given, called whenever the navigation button is pressed
   */
  public static final void setupToolbarNavigation(Fragment fragment, Toolbar toolbar, boolean supportActionBar,
      Function1 actionBarCallback, Function1 onCreateCallback, Function0 navigateUpCallback) {
    NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
    NavGraph graph = navController.getGraph();
    // Fallback returns false, so a navigate-up that the controller cannot handle reports not
    // handled.
    FalseSupplier fallback = FalseSupplier.INSTANCE;
    // Top-level destinations come from the given graph.
    AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(graph);
    AppCompatActivity appCompatActivity = null;
    androidx.navigation.ui.NavigationUI.setupWithNavController(toolbar, navController,
        builder.setOpenableLayout(null).setFallbackOnNavigateUpListener(new BooleanFunctionWrapper(fallback)).build());
    FragmentActivity activity = fragment.getActivity();
    if (activity instanceof AppCompatActivity) {
      appCompatActivity = (AppCompatActivity) activity;
    }
    // A non-AppCompat activity silently ignores supportActionBar.
    if (supportActionBar && appCompatActivity != null) {
      appCompatActivity.setSupportActionBar(toolbar);
    }
    // Runs after the toolbar is set as the action bar, so setup here is applied on top of it.
    if (onCreateCallback != null) {
      onCreateCallback.invoke(toolbar);
    }
    // Runs after setSupportActionBar, so with supportActionBar true the callback gets the bar
    // backed by this toolbar; never called for a non-AppCompat activity.
    if (appCompatActivity != null) {
      ActionBar actionBar = appCompatActivity.getSupportActionBar();
      if (actionBar != null && actionBarCallback != null) {
        actionBarCallback.invoke(actionBar);
      }
    }
    // Set last, so it replaces any navigation click listener installed by the earlier calls or by
    // onCreateCallback.
    toolbar.setNavigationOnClickListener(view -> onNavigationClick(navigateUpCallback, navController, view));
  }

  /** Applies the default values for the parameters whose bits are set in {@code mask}. */
  public static void setupToolbarNavigation$default(Fragment fragment, Toolbar toolbar, boolean supportActionBar,
      Function1 actionBarCallback, Function1 onCreateCallback, Function0 navigateUpCallback, int mask,
      Object marker) {
    // Bit 2 defaults supportActionBar to true; bits 4, 8 and 0x10 default the callbacks to null.
    // Example: mask 0x1C keeps supportActionBar and clears all three callbacks.
    setupToolbarNavigation(fragment, toolbar, (mask & 2) != 0 ? true : supportActionBar,
        (mask & 4) != 0 ? null : actionBarCallback, (mask & 8) != 0 ? null : onCreateCallback,
        (mask & 0x10) != 0 ? null : navigateUpCallback);
  }

  private static final void onNavigationClick(Function0 navigateUpCallback, NavController navController, View view) {
    // A given callback replaces the controller call entirely.
    if (navigateUpCallback != null) {
      navigateUpCallback.invoke();
      return;
    }
    navController.navigateUp();
  }
}
