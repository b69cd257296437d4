package com.obraria.musiciankit.pearlets.samples;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obraria.musiciankit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listbinding.ModelListAdapter;
import app.trial.StoreItem;
import app.ui.ViewIds;
import navigation.AppNavigatorImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The instrument picker, opened as the navigator opens it, in chooser and selector mode. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentSelectorTest {

    /** The row of the list showing text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null) return group instanceof RecyclerView ? group.getChildAt(i) : found;
        }
        return null;
    }

    private static View ofType(View view, Class<?> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = ofType(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void chooserReturnsThePickedInstrument() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivityForResult(new AppNavigatorImpl().createInstrumentSelectorIntent(from), 7);
        InstrumentSelectorHostActivity chooser = Robolectric.buildActivity(InstrumentSelectorHostActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50 && row(chooser.getWindow().getDecorView(), "Guitar") == null; i++) {   // the list loads in the background
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        row(chooser.getWindow().getDecorView(), "Guitar").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertNotNull(shadowOf(chooser).getResultIntent().getParcelableExtra("instrument"));
    }

    /** The item of the host's list showing the instrument named name. */
    private static InstrumentListItem.Instrument item(InstrumentSelectorHostActivity host, String name) {
        RecyclerView list = (RecyclerView) ofType(host.getWindow().getDecorView(), RecyclerView.class);
        for (Object model : ((ModelListAdapter) list.getAdapter()).getModels()) {
            if (model instanceof InstrumentListItem.Instrument
                    && name.equals(((InstrumentListItem.Instrument) model).getInstrument().getName())) {
                return (InstrumentListItem.Instrument) model;
            }
        }
        throw new AssertionError(name);
    }

    private static int destination(InstrumentSelectorHostActivity host) {
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment);
        return nav.getNavController().getCurrentDestination().getId();
    }

    /**
     * Selector mode: a tap selects the instrument, a built-in instrument's edit button opens its
     * sample packs (the
     * piano packs, unpaid) and the add button opens the fretboard editor.
     */
    @Test
    public void selectorSelectsAndOpensSamplePacksAndFretboardEditor() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openInstrumentSelector(from);
        InstrumentSelectorHostActivity host = Robolectric.buildActivity(InstrumentSelectorHostActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();

        row(root, "Guitar").performClick();
        for (int i = 0; i < 200 && !item(host, "Guitar").isSelected(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(item(host, "Guitar").isSelected());

        ofType(row(root, "Piano"), ImageButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.samplePacksDestination, destination(host));
        // The piano's packs: the built-in one, selected, and the three piano packs, unpaid.
        ModelListAdapter packs = (ModelListAdapter) ((RecyclerView) ofType(root, RecyclerView.class)).getAdapter();
        for (int i = 0; i < 200 && packs.getModels().size() < 4; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        java.util.List<String> skus = new java.util.ArrayList<>();
        for (Object pack : packs.getModels()) {
            StoreItem.SamplesItem item = (StoreItem.SamplesItem) pack;
            skus.add(item.getSku());
            assertEquals(item.getSku(), item.getSku().equals("midi"), item.isOwned());
        }
        assertEquals(java.util.Arrays.asList("midi", "sample_pack_piano_classic", "sample_pack_piano_jazz", "sample_pack_piano_ht"), skus);

        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ofType(root, FloatingActionButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fretboardEditorDestination, destination(host));
    }
}
