package app.navigation;

import Kd.a_2;
import Kd.l_2;

import Ld.s_2;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import p2.o_2;

import app.navigation.ui.f_2;

public abstract class ToolbarNavigation {
    /**
     * Each set bit in mask restores a default: 2 makes setAsActionBar true, and 4, 8 and 16 null
     * the three actions. Bit 1 is never checked and marker is ignored.
     */
    public static void bindToolbar$default(Fragment fragment, Toolbar toolbar, boolean setAsActionBar, l_2 actionBarAction, l_2 toolbarAction, a_2 onNavigateAction, int mask, Object marker) {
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

    /**
     * fragment and toolbar are required; each optional action runs only when it is non-null.
     */
    public static final void bindToolbar(final Fragment fragment, final Toolbar toolbar, boolean setAsActionBar, l_2 actionBarAction, l_2 toolbarAction, final a_2 onNavigateAction) {
        s_2.g(fragment, "<this>");
        s_2.g(toolbar, "toolbar");
        o_2 navController = androidx.navigation.fragment.a_2.a(fragment);
        // App bar configuration built from the navigation graph with an openable that always reports false.
        f_2.a(toolbar, navController, new t2.b_2.a_2(navController.G()).c(null).b(new LambdaBooleanState(AlwaysFalseFunction.INSTANCE)).a());
        FragmentActivity fragmentActivity = fragment.V();
        AppCompatActivity appCompatActivity = fragmentActivity instanceof AppCompatActivity ? (AppCompatActivity) fragmentActivity : null;
        // This must run before getSupportActionBar below, or actionBarAction would receive the
        // activity's earlier action bar, or none.
        if (setAsActionBar && appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
        if (toolbarAction != null) {
            toolbarAction.o(toolbar);
        }
        // Skipped when the host activity is not an AppCompatActivity, so actionBarAction then
        // never runs.
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && actionBarAction != null) {
                actionBarAction.o(actionBar);
            }
        }
        if (onNavigateAction != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ToolbarNavigation.onNavigationClick(onNavigateAction, view);
                }
            });
        }
    }

    /**
     * The clicked view is not used.
     */
    private static final void onNavigationClick(a_2 $onNavigateAction, View it) {
        $onNavigateAction.b();
    }
}
