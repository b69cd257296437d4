package com.obraria.musiciankit.pearlets.custom.my;

import static com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest.click;
import static com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest.editor;
import static com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivity;
import com.obraria.musiciankit.customeditor.CustomExerciseEditorActivityTest;
import com.obraria.musiciankit.exercise.ExerciseActivity;
import com.obraria.musiciankit.exercise.ExerciseStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.exercise3.MyExerciseListItemModel;

import app.core.ResourceIdGroup4;
import app.resources5.ViewIds;
import app.purchase.PurchaseDialog;

/**
 * My custom exercises, opened as the browse screen's add action opens it: a custom exercise saved in the editor is
 * listed, duplicated under a new name through the name dialog and deleted; the add button (and the browse screen's
 * button) first checks the custom-editor purchase, which the billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomExercisesActivityTest {

    @Before
    public void freeComposeDispatcher() throws ReflectiveOperationException {
        CustomExerciseEditorActivityTest.freeDispatcher();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row titled title, or null (waits up to 5 s for the store's rows). */
    private static View row(Activity activity, String title, boolean present) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int tries = 0; tries < 100; tries++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 6000);
            View found = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView titleView = list.getChildAt(i).findViewById(R.id.exerciseTitle);
                if (title.equals(titleView.getText().toString())) found = list.getChildAt(i);
            }
            if ((found != null) == present) return found;
        }
        throw new AssertionError((present ? "no row " : "still a row ") + title);
    }

    /** Waits for the custom-editor purchase check (the purchases are read on a database thread): its dialog or the editor started. */
    private static void awaitPurchaseCheck(AppCompatActivity activity) throws InterruptedException {
        StartRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("purchase-custom") != null
                || shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** A custom exercise of the first category (a minor and a major third) saved in the editor under name. */
    private static void saveExercise(String name) throws InterruptedException {
        CustomExerciseEditorActivity editor = editor(0);
        click(editor, "Minor third");
        click(editor, "Major third");
        click(editor, "Next");
        click(editor, "Save");
        type(editor, name);
        click(editor, "Save");
    }

    @Test
    public void listsDuplicatesAndDeletesASavedExercise() throws InterruptedException {
        saveExercise("Thirds twice");

        Activity my = openMyCustomExercises();
        assertEquals(MyCustomExercisesActivity.class, my.getClass());

        row(my, "Thirds twice", true).findViewById(R.id.duplicateButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(ResourceIdGroup4.editText);
        // The taken name is replaced by a numbered copy's once the names in use are read.
        for (int i = 0; i < 100 && name.getText().toString().equals("Thirds twice"); i++, Thread.sleep(50)) ShadowLooper.idleMainLooper();
        assertEquals("Thirds twice (1)", name.getText().toString());
        name.setText("Thirds copied");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(my, "Thirds twice", true);

        View copy = row(my, "Thirds copied", true);
        copy.findViewById(R.id.menuButton).performClick();
        copy.findViewById(R.id.deleteButton).performClick();
        row(my, "Thirds copied", false);
    }

    /** The titles of the screen's list, in order. */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) titles.add(((MyExerciseListItemModel) item).getTitle().toString());
        return titles;
    }

    /** The browse screen's custom page (its rows laid out as on a screen: the add action hands them on), then its toolbar's add action. */
    private static Activity openMyCustomExercises() throws InterruptedException {
        AppCompatActivity browse = (AppCompatActivity) ExerciseStart.browse(0);
        ((ViewPager) browse.findViewById(ViewIds.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView list = browse.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.viewPager + ":1").requireView().findViewById(R.id.recycler_view);
        Menu menu = ((Toolbar) browse.findViewById(ViewIds.toolbar)).getMenu();
        assertTrue(StartRun.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1500);
            return list.getChildCount() > 0 && menu.findItem(R.id.action_add).isVisible();
        }));
        menu.performIdentifierAction(R.id.action_add, 0);
        return StartRun.follow(browse);
    }

    /**
     * A row dragged below another through the screen's drag callback (its move, then the end of the gesture, which sends
     * SetExerciseOrderAction to the commands service) keeps its place when the screen is opened again.
     */
    @Test
    public void aDraggedExerciseKeepsItsNewPlace() throws Exception {
        saveExercise("Dragged down");
        saveExercise("Stays up");
        Activity my = openMyCustomExercises();
        RecyclerView list = my.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder down = list.getChildViewHolder(row(my, "Dragged down", true));
        RecyclerView.ViewHolder up = list.getChildViewHolder(row(my, "Stays up", true));
        assertTrue(titles(my).indexOf("Dragged down") < titles(my).indexOf("Stays up"));
        assertTrue(titles(my).stream().allMatch(t -> !t.equals("Interval comparison")));

        ItemTouchHelper helper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(helper);
        callback.onMove(list, down, up);
        // The moved list is diffed on a background thread before it becomes the adapter's list.
        for (int i = 0; i < 100 && titles(my).indexOf("Dragged down") < titles(my).indexOf("Stays up"); i++, Thread.sleep(50)) ShadowLooper.idleMainLooper();
        callback.clearView(list, down);

        Activity again = null;
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            again = openMyCustomExercises();
            row(again, "Stays up", true);
            if (titles(again).indexOf("Dragged down") > titles(again).indexOf("Stays up")) break;
        }
        assertTrue(titles(again).toString(), titles(again).indexOf("Dragged down") > titles(again).indexOf("Stays up"));
    }

    /**
     * A listed exercise opened from its row (through the custom-editor purchase check; without the purchase the editor
     * opens with the intent the check would start) and saved under another name is listed under the new name only.
     */
    @Test
    public void aListedExerciseIsRenamedInTheEditor() throws Exception {
        saveExercise("Before renaming");

        AppCompatActivity my = (AppCompatActivity) openMyCustomExercises();
        row(my, "Before renaming", true).findViewById(R.id.openButton).performClick();
        awaitPurchaseCheck(my);
        Intent intent = shadowOf(my).getNextStartedActivity();
        if (intent == null) {
            assertTrue(my.getSupportFragmentManager().findFragmentByTag("purchase-custom") instanceof PurchaseDialog);
            MyExerciseListItemModel item = null;
            RecyclerView list = my.findViewById(R.id.recyclerView);
            for (Object o : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
                if (((MyExerciseListItemModel) o).getTitle().toString().equals("Before renaming")) item = (MyExerciseListItemModel) o;
            }
            intent = PromoWindows.getAppComponent(my).getNavigator().createCustomExerciseEditorIntent(my, 0, item.getId());
        }
        CustomExerciseEditorActivity editor = Robolectric.buildActivity(CustomExerciseEditorActivity.class, intent).setup().get();
        click(editor, "Next");
        click(editor, "Save");
        type(editor, "After renaming");
        click(editor, "Save");

        Activity again = openMyCustomExercises();
        row(again, "After renaming", true);
        row(again, "Before renaming", false);
    }

    /** A saved custom exercise is listed on the browse screen's custom page and starts the exercise screen. */
    @Test
    public void aSavedExercisePlaysFromTheBrowseList() throws InterruptedException {
        saveExercise("Thirds to play");

        AppCompatActivity browse = (AppCompatActivity) ExerciseStart.browse(0);
        ((ViewPager) browse.findViewById(ViewIds.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Fragment custom = browse.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.viewPager + ":1");
        RecyclerView list = custom.requireView().findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < 100 && row == null; i++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            row = ExerciseStart.row(list, "Thirds to play");
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ExerciseActivity.class, StartRun.follow(browse).getClass());
    }
}
