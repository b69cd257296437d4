/*
 * Wires a fragment's toolbar to its NavController. It builds an AppBarConfiguration from the root
 * graph, connects the toolbar, optionally installs it as the activity's action bar, and runs
 * optional callbacks. Last, it replaces the navigation click handler. setupToolbarDefaults is the
 * default-argument entry point: it masks out omitted parameters and then delegates.
 */
package app.permission;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ToolbarNavigationKt {

    public static final void setupToolbar(Fragment fragment, Toolbar toolbar, boolean asActionBar, Function1 actionBarConfig, Function1 actionConfig, Function0 onUpHandler) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        // Throws if the fragment is not inside a navigation host, before any change is made to the
        // toolbar.
        NavController navController = FragmentKt.findNavController(fragment);
        NavGraph rootNode = navController.getGraph();
        AlwaysFalseSupplier fallback = AlwaysFalseSupplier.INSTANCE;
        AppBarConfiguration.Builder b = new AppBarConfiguration.Builder(rootNode);
        // The fallback listener always returns false, so when navigateUp cannot go up, nothing
        // else handles it. No openable layout such as a drawer is attached.
        AppBarConfiguration barConfig = b.setOpenableLayout(null).setFallbackOnNavigateUpListener(new BooleanSupplierAdapter(fallback)).build();
        NavigationUI.setupWithNavController(toolbar, navController, barConfig);

        // Only an AppCompatActivity has a support action bar. In any other host, or when
        // getActivity returns null, the action bar steps below are skipped.
        AppCompatActivity activity = null;
        FragmentActivity a = fragment.getActivity();
        if (a instanceof AppCompatActivity) {
          activity = (AppCompatActivity) a;
        }

        if (asActionBar && activity != null) {
            activity.setSupportActionBar(toolbar);
        }

        if (actionConfig != null) {
            actionConfig.invoke(toolbar);
        }

        // actionBarConfig runs only when a support action bar exists. Without asActionBar, that
        // can be an action bar the activity set up earlier.
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBarConfig != null && actionBar != null) {
                actionBarConfig.invoke(actionBar);
            }
        }

        // Replaces the navigation click listener that setupWithNavController installed. A supplied
        // onUpHandler runs in place of navController.navigateUp().
        toolbar.setNavigationOnClickListener(v -> onNavigateClick(onUpHandler, navController, v));
    }

    public static void setupToolbarDefaults(Fragment fragment, Toolbar toolbar, boolean asActionBar, Function1 actionBarConfig, Function1 actionConfig, Function0 onUpHandler, int mask, Object unused) {
        // Each mask bit marks a parameter left at its default: bit 2 forces asActionBar to true,
        // and bits 4, 8 and 16 null out the three callbacks. For example, mask 6 gives asActionBar
        // true with no actionBarConfig, and keeps actionConfig and onUpHandler.
        setupToolbar(fragment, toolbar, (mask & 2) != 0 ? true : asActionBar, (mask & 4) != 0 ? null : actionBarConfig, (mask & 8) != 0 ? null : actionConfig, (mask & 16) != 0 ? null : onUpHandler);
    }

    private static final void onNavigateClick(Function0 function, NavController navController, View v) {
        if (function != null) {
            function.invoke();
        } else {
            navController.navigateUp();
        }
    }

    public static final class AlwaysFalseSupplier extends Lambda implements Function0 {
        public static final AlwaysFalseSupplier INSTANCE = new AlwaysFalseSupplier();

        public AlwaysFalseSupplier() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return Boolean.FALSE;
        }
    }
}
