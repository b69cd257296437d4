/*
 * Links a Toolbar in a Fragment to that fragment's NavController. It builds an AppBarConfiguration
 * from the nav graph, wires the toolbar through NavigationUI and can install it as the activity's
 * support action bar. It then runs the toolbar callback before the action bar callback, and sets
 * the navigation click listener last. Because NavigationUI installs its own navigation click
 * listener, setting this one last means it is the listener that stays. The second setupToolbar
 * overload turns a bit mask into default arguments and delegates to the first.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.navigation.NavController;

import androidx.navigation.ui.NavigationUI;

public abstract class ToolbarNavigator {
    public static final void setupToolbar(
            Fragment fragment,
            Toolbar toolbar,
            boolean isSetAsDefaultActionBar,
            Function1 onConfigActionBarAppearance,
            Function1 onConfigToolbarAppearance,
            Function0 customNavigateUp
    ) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);

        // Builder(graph) treats the graph's start destination as top level. There is no openable
        // drawer layout, and the fallback listener wraps ReturnFalse so it reports up navigation
        // as unhandled.
        androidx.navigation.ui.AppBarConfiguration appBarConfiguration = new androidx.navigation.ui.AppBarConfiguration.Builder(navController.getGraph())
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener(new BooleanFunctionWrapper(ReturnFalse.INSTANCE))
                .build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);
        FragmentActivity host = fragment.getActivity();

        // getActivity may be null or a plain FragmentActivity; then both action bar steps below
        // are skipped with no error.
        AppCompatActivity appCompatActivity = null;
        if (host instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) host;
        }

        if (isSetAsDefaultActionBar && appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
        if (onConfigToolbarAppearance != null) {
            onConfigToolbarAppearance.invoke(toolbar);
        }
        // getSupportActionBar may return a bar even when this toolbar was not installed, so the
        // callback can receive an action bar that does not belong to this toolbar.
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && onConfigActionBarAppearance != null) {
                onConfigActionBarAppearance.invoke(actionBar);
            }
        }

        // The lambda captures customNavigateUp and navController as they are at setup time.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(customNavigateUp, navController, view));
    }

    public static void setupToolbar(Fragment fragment, Toolbar toolbar, boolean isSetAsDefaultActionBar, Function1 onConfigActionBarAppearance, Function1 onConfigToolbarAppearance, Function0 customNavigateUp, int flags, Object o) {
        // Bit 2 forces the action bar flag to true, and bits 4, 8 and 0x10 null out the three
        // callbacks. For example, flags 0x1C keeps isSetAsDefaultActionBar as passed and drops all
        // three callbacks.
        boolean setAsDefault = (flags & 2) != 0 ? true : isSetAsDefaultActionBar;
        Function1 actionBarCallback = (flags & 4) != 0 ? null : onConfigActionBarAppearance;
        Function1 toolbarCallback = (flags & 8) != 0 ? null : onConfigToolbarAppearance;
        Function0 navigateUp = (flags & 0x10) != 0 ? null : customNavigateUp;
        setupToolbar(fragment, toolbar, setAsDefault, actionBarCallback, toolbarCallback, navigateUp);
    }

    private static final void onNavigationClick(
            Function0 customNavigateUp,
            NavController navController,
            View view
    ) {
        // A custom handler replaces the default entirely, and the controller's navigateUp() is then not
        // called.
        if (customNavigateUp != null) {
            customNavigateUp.invoke();
            return ;
        }
        // The return value of navigateUp is ignored, so a failed up navigation does nothing
        // further.
        navController.navigateUp();
    }
}
