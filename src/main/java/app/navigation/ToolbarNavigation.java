/*
 * Wires a fragment's toolbar to its navigation controller and can make the toolbar the activity's
 * support action bar. Callers may then adjust the toolbar and action bar and replace the
 * navigation-icon click.
 */
package app.navigation;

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

public abstract class ToolbarNavigation {
    /**
     * Each set bit in mask marks an omitted argument: bit 2 restores setAsActionBar to true, and
     * bits 4, 8 and 16 null the three callbacks. For example, mask 0x1C keeps the given
     * setAsActionBar but clears all callbacks.
     */
    public static void bindToolbar$default(Fragment fragment, Toolbar toolbar, boolean setAsActionBar, Function1 actionBarAction, Function1 toolbarAction, Function0 onNavigateAction, int mask, Object marker) {
        if ((mask & 2) != 0) {
            setAsActionBar = true;
        }
        if ((mask & 4) != 0) {
            actionBarAction = null;
        }
        if ((mask & 8) != 0) {
            toolbarAction = null;
        }
        if ((mask & 0x10) != 0) {
            onNavigateAction = null;
        }
        bindToolbar(fragment, toolbar, setAsActionBar, actionBarAction, toolbarAction, onNavigateAction);
    }

    public static final void bindToolbar(final Fragment fragment, final Toolbar toolbar, boolean setAsActionBar, Function1 actionBarAction, Function1 toolbarAction, final Function0 onNavigateAction) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        // The fragment must be hosted inside a NavHostFragment, or this lookup throws
        // IllegalStateException.
        NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
        // App bar configuration built from the navigation graph with an openable that always reports false.
        NavigationUI.setupWithNavController(toolbar, navController, new androidx.navigation.ui.AppBarConfiguration.Builder(navController.getGraph()).setOpenableLayout(null).setFallbackOnNavigateUpListener(new LambdaBooleanState(AlwaysFalseFunction.INSTANCE)).build());
        FragmentActivity fragmentActivity = fragment.getActivity();
        // A host that is not an AppCompatActivity, or a fragment with no activity, skips both the
        // action-bar step and actionBarAction.
        AppCompatActivity appCompatActivity = fragmentActivity instanceof AppCompatActivity ? (AppCompatActivity) fragmentActivity : null;
        if (setAsActionBar && appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
        // Runs after both setup steps, so the callback receives a toolbar already linked to
        // navigation.
        if (toolbarAction != null) {
            toolbarAction.invoke(toolbar);
        }
        if (appCompatActivity != null) {
            // actionBarAction gets whatever support action bar the activity has. That is this
            // toolbar only if setAsActionBar was true or it was set earlier.
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && actionBarAction != null) {
                actionBarAction.invoke(actionBar);
            }
        }
        if (onNavigateAction != null) {
            // This replaces the click listener installed by setupWithNavController, so with
            // onNavigateAction the navigation icon no longer navigates up by itself.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ToolbarNavigation.onNavigationClick(onNavigateAction, view);
                }
            });
        }
    }

    private static final void onNavigationClick(Function0 $onNavigateAction, View it) {
        $onNavigateAction.invoke();
    }
}
