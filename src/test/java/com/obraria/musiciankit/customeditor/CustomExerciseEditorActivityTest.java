package com.obraria.musiciankit.customeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.text.AnnotatedString;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.pearlets.custom.editor.UnitEditorActivity;
import com.obraria.musiciankit.pearlets.custom.editor.UnitEditorFragment;

import com.obraria.musiciankit.pearlets.custom.miredor.MireDorActivity;
import com.obraria.musiciankit.pearlets.custom.pattern_editor.RhythmPatternBuilderActivity;
import com.obraria.musiciankit.pearlets.custom.root_settings.KeysRootMovementActivity;

import androidx.recyclerview.widget.RecyclerView;
import app.training.ExerciseType;
import editor.EditorProgressionDto;
import editor.EditorUnitDto;
import editor.EditorView;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.achievements2.AchievementLoader;
import com.obraria.musiciankit.pearlets.achievements.model.Achievement;
import com.obraria.musiciankit.pearlets.achievements.model.AchievementRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.di2.AppComponentFactory;
import app.exercise.repository.ExerciseItemRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.lang.reflect.Field;
import java.time.Duration;

import kotlin.coroutines.ContinuationInterceptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The custom exercise editor, opened with the intent the app's navigator builds for a new exercise (what
 * my custom exercises' add button starts): settings and units are picked, the exercise is named and saved, and
 * its row is read back from the exercise store.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExerciseEditorActivityTest {

    /**
     * Compose's AndroidUiDispatcher.Main lives once per JVM. A test that ended with a dispatch pending leaves it marked
     * as scheduled while Robolectric's looper reset drops the posted callback; nothing would then recompose (the editor's
     * texts stay empty). Clears the marks and dispatches once so the queued work runs.
     */
    @Before
    public void freeComposeDispatcher() throws ReflectiveOperationException {
        freeDispatcher();
    }

    public static void freeDispatcher() throws ReflectiveOperationException {
        AndroidUiDispatcher main = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        for (String flag : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
            Field field = AndroidUiDispatcher.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(main, false);
        }
        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves no Compose work pending for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        // A dialog without Compose content (an achievement pop-up of the app) leaves the editor in front.
        RootForTest root = dialog != null && dialog.isShowing() ? composeRoot(dialog.getWindow().getDecorView()) : null;
        if (root == null) root = composeRoot(activity.getWindow().getDecorView());
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
    }

    /** Runs the main looper's next tasks: a popup polls its place on every frame, so the looper is not idle while one shows. */
    private static void runTasks() {
        for (int i = 0; i < 200; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** The nodes of the latest window added (a menu's popup). */
    @SuppressWarnings("unchecked")
    private static Iterable<SemanticsNode> popupNodes() throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global);
        return SemanticsOwnerKt.getAllSemanticsNodes(composeRoot(windows.get(windows.size() - 1)).getSemanticsOwner(), true, true);
    }

    /** Clicks the index-th clickable node of nodes whose semantics mention label, as a tap does; false if there is none. */
    @SuppressWarnings("unchecked")
    public static boolean clickNode(Iterable<SemanticsNode> nodes, String label, int index) {
        for (SemanticsNode node : nodes) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && node.getConfig().toString().contains(label) && index-- == 0) {
                ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
                return true;
            }
        }
        return false;
    }

    /** Clicks the first clickable node whose semantics mention label (waiting up to 5 s for the store's rows). */
    public static void click(Activity activity, String label) throws InterruptedException {
        for (int tries = 0; tries < 100; tries++, Thread.sleep(50)) {
            if (clickNode(nodes(activity), label, 0)) return;
        }
        StringBuilder dump = new StringBuilder(); for (SemanticsNode n : nodes(activity)) dump.append(n.getConfig()).append("\n");
        throw new AssertionError("no clickable node with " + label + " in\n" + dump);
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
    public static void type(Activity activity, String text) {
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
        click(activity, "Descending");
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
        // Saving triggers the "custom exercise created" achievement (unlocked by this or an earlier save in the JVM).
        for (int i = 0; i < 100 && !firstCustomExerciseUnlocked(app); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstCustomExerciseUnlocked(app));
    }

    private static boolean firstCustomExerciseUnlocked(Application app) throws InterruptedException {
        return Achievement.FIRST_CUSTOM_EXERCISE.isUnlocked((AchievementRecord) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> AchievementLoader.INSTANCE.loadAchievements(app, c)));
    }

    @Test
    public void addsAChordInTheUnitEditor() throws ReflectiveOperationException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PromoWindows.getAppComponent(app).getNavigator().createCustomExerciseEditorIntent(app, 3, null);
        CustomExerciseEditorActivity activity = Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup().get();
        click(activity, "Next");
        click(activity, "Add your own");
        Intent started = shadowOf(activity).getNextStartedActivity();
        UnitEditorActivity unitEditor = Robolectric.buildActivity(UnitEditorActivity.class, started).setup().get();
        assertTrue(unitEditor.getSupportFragmentManager().findFragmentById(com.obraria.musiciankit.R.id.fragment_container) instanceof UnitEditorFragment);
        // Two keys pressed on the instrument, each note taken from the picker, the chord named and saved.
        View keys = unitEditor.findViewById(com.obraria.musiciankit.R.id.instrument_view);
        for (float x : new float[] {0.1f, 0.4f}) {
            keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, keys.getWidth() * x, keys.getHeight() * 0.9f, 0));
            keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, keys.getWidth() * x, keys.getHeight() * 0.9f, 0));
            shadowOf(Looper.getMainLooper()).idle();
            android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            picker.getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((android.widget.EditText) unitEditor.findViewById(com.obraria.musiciankit.R.id.name)).setText("Stack");
        shadowOf(unitEditor).clickMenuItem(com.obraria.musiciankit.R.id.action_save);
        assertTrue(unitEditor.isFinishing());
        EditorView store = new EditorView(app);
        for (int i = 0; i < 100 && !names(store.unitsFlow(ExerciseType.CHORD)).contains("Stack"); i++) Thread.sleep(50);
        assertTrue(names(store.unitsFlow(ExerciseType.CHORD)).contains("Stack"));
        // Its row's menu (the button described by the unit's name) deletes it: no exercise uses it, so it goes.
        click(activity, "ContentDescription : [Stack]");
        runTasks();
        assertTrue(clickNode(popupNodes(), "Delete", 0));
        runTasks();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the closing menu's animation ends, and the popup with it
        runTasks();
        for (int i = 0; i < 100 && names(store.unitsFlow(ExerciseType.CHORD)).contains("Stack"); i++) Thread.sleep(50);
        assertFalse(names(store.unitsFlow(ExerciseType.CHORD)).contains("Stack"));
        assertFalse(clickNode(nodes(activity), "Stack", 0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h760dp")
    public void buildsAndSavesARhythmPattern() throws InterruptedException {
        CustomExerciseEditorActivity activity = editor(6);
        click(activity, "Next");
        click(activity, "Next");
        click(activity, "Add a rhythm pattern");
        shadowOf(Looper.getMainLooper()).idle();
        RhythmPatternBuilderActivity builder = Robolectric.buildActivity(RhythmPatternBuilderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) builder.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup panel = (ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(0);
        for (int i = 0; i < 4; i++) panel.getChildAt(2).performClick(); // four quarter notes: one 4/4 bar
        RecyclerView notes = builder.findViewById(com.obraria.musiciankit.R.id.recyclerView);
        assertEquals(4, notes.getAdapter().getItemCount());
        View save = ((ViewGroup) ((ViewGroup) builder.findViewById(com.obraria.musiciankit.R.id.editorContainer)).getChildAt(3)).getChildAt(3);
        assertTrue(save.isEnabled());
        save.performClick();
        confirmName(builder, "Pulse");
        assertTrue(builder.isFinishing());
        EditorView store = new EditorView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !names(store.unitsFlow(ExerciseType.RHYTHM)).contains("Pulse"); i++) Thread.sleep(50);
        assertTrue(names(store.unitsFlow(ExerciseType.RHYTHM)).contains("Pulse"));
        // The editor's rhythm exercise of that pattern (My patterns' row, in view on the Config's taller screen) in 4/4, the
        // default time signature, is named and saved; nameExists answers true while no exercise of category 6 has the name.
        click(activity, "Pulse");
        click(activity, "Save");
        type(activity, "Pulses");
        click(activity, "Save");
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 100 && (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.nameExists("Pulses", 6, c)); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertFalse((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.nameExists("Pulses", 6, c)));
    }

    /** A new rhythm exercise with a note group checked and the default time signature comes back after the process is killed. */
    @Test
    public void aNewRhythmExerciseIsRestored() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PromoWindows.getAppComponent(app).getNavigator().createCustomExerciseEditorIntent(app, 6, null);
        org.robolectric.android.controller.ActivityController<CustomExerciseEditorActivity> first =
                Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup();
        click(first.get(), "Next");
        click(first.get(), "Next");
        assertTrue(clickNode(nodes(first.get()), "ContentDescription : []", 0));   // the first note group's checkbox
        android.os.Bundle saved = new android.os.Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);   // where a device stops the app
        CustomExerciseEditorActivity again;
        try {
            again = Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup(saved).get();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(null, crash[0]);
        String group = "";
        for (SemanticsNode n : nodes(again)) if (group.isEmpty() && n.getConfig().toString().contains("ContentDescription : []")) group = n.getConfig().toString();
        assertTrue(group.contains("ToggleableState : On"));
    }

    @Test
    public void keysAndRootsComeBackToTheEditor() throws InterruptedException {
        CustomExerciseEditorActivity activity = editor(0);
        click(activity, "Edit");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen sets its spinners from their own listeners; Robolectric's default spinner calls the listener on
        // every setSelection (a device only on a change), which would loop.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        KeysRootMovementActivity keys;
        try {
            keys = Robolectric.buildActivity(KeysRootMovementActivity.class, started).setup().get();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        keys.findViewById(com.obraria.musiciankit.R.id.done_button).performClick();
        assertTrue(keys.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keys).getResultCode());
        assertNotNull(shadowOf(keys).getResultIntent().getParcelableExtra("ROOT_SETTINGS"));
    }

    /** General settings take the value picked: the intervals' "Common tone" switch turns on, a scale's note limit of 3 reads 3. */
    @Test
    public void generalSettingsTakeThePickedValue() throws InterruptedException, ReflectiveOperationException {
        CustomExerciseEditorActivity intervals = editor(0);
        click(intervals, "Common tone");
        boolean on = false;
        for (SemanticsNode node : nodes(intervals)) {
            StringBuilder all = new StringBuilder(node.getConfig().toString());
            for (SemanticsNode child : node.getChildren()) all.append(child.getConfig());
            on |= all.indexOf("Common tone") >= 0 && all.indexOf("ToggleableState : On") >= 0;
        }
        assertTrue(on);
        CustomExerciseEditorActivity scales = editor(14);
        click(scales, "No limit");
        runTasks();
        assertTrue(clickNode(popupNodes(), "3 notes", 0));
        runTasks();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        runTasks();
        node(scales, "3 notes");
    }

    @Test
    public void savesAChordProgression() throws InterruptedException {
        CustomExerciseEditorActivity activity = editor(13);
        click(activity, "Next");
        click(activity, "Add your own");
        shadowOf(Looper.getMainLooper()).idle();
        MireDorActivity progression = Robolectric.buildActivity(MireDorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        android.widget.TextView name = progression.findViewById(app.core.ResourceIdGroup4.resourceIdCap6);
        // The new progression (I - V of the first chord) is named after its chords once the chords have loaded.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progression.isFinishing());
        // The action row under the chords adds a third chord (I - V - I).
        RecyclerView rows = progression.findViewById(app.core.ResourceIdGroup4.resourceIdCap7);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.findViewById(app.core.ResourceIdGroup4.resourceId2).performClick();
        assertEquals(4, rows.getAdapter().getItemCount());
        name.setText("Cadence");
        shadowOf(progression).clickMenuItem(com.obraria.musiciankit.R.id.chartView);
        assertTrue(progression.isFinishing());
        EditorView store = new EditorView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !names(store.allUnitsFlow()).contains("Cadence"); i++) Thread.sleep(50);
        assertTrue(names(store.allUnitsFlow()).contains("Cadence"));
    }

    /** Types name into the front name dialog and confirms it. */
    private static void confirmName(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(app.core.ResourceIdGroup4.editText)).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the first list a unit store's flow emits. */
    private static List<String> names(Flow<?> flow) {
        try {
            List<?> items = (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
            List<String> names = new ArrayList<>();
            for (Object item : items) names.add(item instanceof EditorUnitDto ? ((EditorUnitDto) item).getName() : ((EditorProgressionDto) item).getName());
            return names;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static CustomExerciseEditorActivity editor(int category) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PromoWindows.getAppComponent(app).getNavigator().createCustomExerciseEditorIntent(app, category, null);
        return Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup().get();
    }

    private static boolean missing(ExerciseItemRepository exercises, String name) {
        try {
            return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> exercises.isUnitMissing(name, 0, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
