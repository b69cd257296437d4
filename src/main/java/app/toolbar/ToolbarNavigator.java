package app.toolbar;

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

public abstract class ToolbarNavigator {
    public static final void setupToolbar(
            Fragment fragment,
            Toolbar toolbar,
            boolean isSetAsDefaultActionBar,
            l_2 onConfigActionBarAppearance,
            l_2 onConfigToolbarAppearance,
            a_2 customNavigateUp
    ) {
        s_2.g(fragment, "<this>");
        s_2.g(toolbar, "toolbar");
        o_2 navController = androidx.navigation.fragment.a_2.a(fragment);

        // Wrapping ReturnFalse means the predicate given to the configuration always answers
        // false.
        t2.b_2 appBarConfiguration = new t2.b_2.a_2(navController.G())
                .c(null)
                .b(new BooleanFunctionWrapper(ReturnFalse.INSTANCE))
                .a();
        f_2.a(toolbar, navController, appBarConfiguration);
        FragmentActivity host = fragment.V();

        AppCompatActivity appCompatActivity = null;
        if (host instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) host;
        }

        // This must run before getSupportActionBar below, so the action-bar callback gets the bar
        // backed by this toolbar. Hosts that are not AppCompatActivity skip both action-bar steps.
        if (isSetAsDefaultActionBar && appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar);
        }
        if (onConfigToolbarAppearance != null) {
            onConfigToolbarAppearance.o(toolbar);
        }
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null && onConfigActionBarAppearance != null) {
                onConfigActionBarAppearance.o(actionBar);
            }
        }

        // This listener is set last so it replaces any navigation listener installed by the
        // earlier steps.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(customNavigateUp, navController, view));
    }

    public static void setupToolbar(Fragment fragment, Toolbar toolbar, boolean isSetAsDefaultActionBar, l_2 function1, l_2 function12, a_2 customNavigateUp, int flags, Object o) {
        // Each set bit restores a default: bit 2 gives true, and bits 4, 8 and 0x10 give null. For
        // example, flags 0x1C keeps only isSetAsDefaultActionBar from the caller.
        boolean default_2 = (flags & 2) != 0 ? true : isSetAsDefaultActionBar;
        l_2 default_1 = (flags & 4) != 0 ? null : function1;
        l_2 default_0 = (flags & 8) != 0 ? null : function12;
        a_2 function0 = (flags & 0x10) != 0 ? null : customNavigateUp;
        setupToolbar(fragment, toolbar, default_2, default_1, default_0, function0);
    }

    private static final void onNavigationClick(
            a_2 customNavigateUp,
            o_2 navController,
            View view
    ) {
        // A custom handler replaces the default entirely, and the controller's X() is then not
        // called.
        if (customNavigateUp != null) {
            customNavigateUp.b();
            return ;
        }
        navController.X();
    }
}
