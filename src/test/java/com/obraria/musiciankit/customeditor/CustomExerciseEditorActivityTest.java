package com.obraria.musiciankit.customeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.text.AnnotatedString;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.pearlets.custom.editor.UnitEditorActivity;
import com.obraria.musiciankit.pearlets.custom.editor.UnitEditorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.di2.AppComponentFactory;
import app.exercise.repository.ExerciseItemRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.time.Duration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The custom exercise editor, opened with the intent the app's navigator builds for a new exercise (what
 * my custom exercises' add button starts): settings and units are picked, the exercise is named and saved, and
 * its row is read back from the exercise store.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExerciseEditorActivityTest {

    /** The Compose root under view (the activity's content or a dialog's window). */
    private static RootForTest composeRoot(View view) {
        if (view instanceof RootForTest) return (RootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest root = composeRoot(((ViewGroup) view).getChildAt(i));
                if (root != null) return root;
            }
        }
        return null;
    }

    /** The nodes of the front window: the latest showing dialog, else the activity. */
    private static Iterable<SemanticsNode> nodes(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return SemanticsOwnerKt.getAllSemanticsNodes(composeRoot(window).getSemanticsOwner(), true, true);
    }

    /** Clicks the first clickable node whose semantics mention label (waiting up to 5 s for the store's rows). */
    @SuppressWarnings("unchecked")
    private static void click(Activity activity, String label) throws InterruptedException {
        for (int tries = 0; tries < 100; tries++, Thread.sleep(50)) {
            for (SemanticsNode node : nodes(activity)) {
                if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && node.getConfig().toString().contains(label)) {
                    ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable node with " + label);
    }

    /** The semantics of the row showing label, with its children's (its checkbox). */
    private static String node(Activity activity, String label) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().toString().contains("Text : [" + label + "]")) {
                StringBuilder all = new StringBuilder(node.getConfig().toString());
                for (SemanticsNode child : node.getChildren()) all.append(child.getConfig());
                return all.toString();
            }
        }
        throw new AssertionError("no node with " + label);
    }

    @SuppressWarnings("unchecked")
    private static void type(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getSetText())).getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field");
    }

    @Test
    public void savesANewExercise() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PromoWindows.getAppComponent(app).getNavigator().createCustomExerciseEditorIntent(app, 0, null);
        CustomExerciseEditorActivity activity = Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup().get();
        click(activity, "Direction descending");
        click(activity, "Minor third");
        click(activity, "Major third");
        assertTrue(node(activity, "Minor third").contains("ToggleableState : On"));
        click(activity, "Next");
        click(activity, "Save");
        type(activity, "Thirds");
        click(activity, "Save");
        assertTrue(activity.isFinishing());
        ExerciseItemRepository exercises = AppComponentFactory.instance.createComponent(app).exerciseItemRepository();
        for (int i = 0; i < 100 && missing(exercises, "Thirds"); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(missing(exercises, "Thirds"));
    }

    @Test
    public void addsAChordInTheUnitEditor() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PromoWindows.getAppComponent(app).getNavigator().createCustomExerciseEditorIntent(app, 3, null);
        CustomExerciseEditorActivity activity = Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup().get();
        click(activity, "Next");
        click(activity, "Rhythm training fab");
        Intent started = shadowOf(activity).getNextStartedActivity();
        UnitEditorActivity unitEditor = Robolectric.buildActivity(UnitEditorActivity.class, started).setup().get();
        assertTrue(unitEditor.getSupportFragmentManager().findFragmentById(com.obraria.musiciankit.R.id.fragment_container) instanceof UnitEditorFragment);
    }

    private static boolean missing(ExerciseItemRepository exercises, String name) {
        try {
            return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> exercises.isUnitMissing(name, 0, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
