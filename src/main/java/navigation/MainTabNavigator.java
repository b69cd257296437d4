package navigation;

import app.allevik.CategoryNames;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/**
 * Handles navigation to the tabs of the parent activity.
 */
public final class MainTabNavigator {

    /**
     * openTab is static and reached without an instance; the other two methods are called through
     * INSTANCE.
     */
    public static final MainTabNavigator INSTANCE = new MainTabNavigator();

    private MainTabNavigator() {
    }

    /**
     * Opens tab in parent activity according to the {@code exerciseCategory}.
     */
    public static final void openTab(Activity source, int exerciseCategory) {
        Intent intent = NavUtils.getParentActivityIntent(source);
        if (intent != null) {
            // Index 1 selects the second tab and 2 the third; a category in neither group adds no
            // tab extra at all.
            if (CategoryNames.isSecondTabCategory(exerciseCategory)) {
                intent.putExtra(".EXTRA_TAB_INDEX", 1);
            } else if (CategoryNames.isThirdTabCategory(exerciseCategory)) {
                intent.putExtra(".EXTRA_TAB_INDEX", 2);
            }
            NavUtils.navigateUpTo(source, intent);
        } else {
            // With a null intent no tab index can be passed, so NavUtils.navigateUpFromSameTask(source) runs instead.
            NavUtils.navigateUpFromSameTask(source);
        }
    }

    /**
     * Opens parent activity and sends user to the default tab.
     */
    public final void openDefaultTab(Activity source) {
        Intent intent = NavUtils.getParentActivityIntent(source);
        if (intent != null) {
            intent.putExtra(".EXTRA_TAB_INDEX", 0);
            NavUtils.navigateUpTo(source, intent);
        } else {
            NavUtils.navigateUpFromSameTask(source);
        }
    }

    /**
     * Opens second tab in the parent.
     */
    public final void openSecondTab(Activity source) {
        Intent intent = NavUtils.getParentActivityIntent(source);
        if (intent != null) {
            intent.putExtra(".EXTRA_TAB_INDEX", 1);
            NavUtils.navigateUpTo(source, intent);
        } else {
            NavUtils.navigateUpFromSameTask(source);
        }
    }
}
