/*
 * Editor for a progression of units. On create it reads an optional unit id from the intent, wires
 * the name field, the unit list with left/right swipe handling and a loader, and creates a
 * MireDorPresenter that reports back through the ProgressionView methods. Saving collects the
 * adapter's units, has the presenter validate them, and stops there if the list is empty;
 * otherwise it passes them to the presenter together with the typed name and the unit id. Choosing
 * a unit sends an UnitSelectedCommand to CommandsProcessorService and closes the screen.
 */
package com.obraria.musiciankit.pearlets.chordprogressions.miredor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.service.commands.UnitSelectedCommand;

import java.util.List;

public class MireDorActivity extends AppCompatActivity implements MireDorPresenter.ProgressionView {

    /**
     * Kept as a field so the same callbacks object is handed over each time loading is started.
     */
    private androidx.loader.app.LoaderManager.LoaderCallbacks<UnitsLoaderResult> loaderCallbacks = new UnitsLoaderCallbacks(this);

    ProgressionUnitsAdapter adapter;
    MireDorPresenter presenter;

    private TextView nameField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MireDorPresenter(this);

        setContentView(R.layout.activity_progression_editor);
        // unitId stays -1 when the intent has no EXTRA_UNIT_ID, as with createIntent.
        unitId = getIntent().getLongExtra("EXTRA_UNIT_ID", -1L);
        nameField = findViewById(R.id.progression_name_field);
        nameField.addTextChangedListener(new NameTextWatcher(this));
        nameField.setOnFocusChangeListener(new NameFocusChangeListener(this));

        RecyclerView recyclerView = findViewById(R.id.progressions_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ProgressionUnitsAdapter(this, new UnitSelectionListener(this));
        recyclerView.setAdapter(adapter);

        // Swiping is enabled in both horizontal directions, and the callback gets 0 as its other
        // direction argument.
        UnitSwipeCallback swipeCallback = new UnitSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);

        N().a(R.id.chord_sequence_units_loader, null, loaderCallbacks);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_progression_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item leads to a save, whatever item was chosen.
        saveProgression();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is shown only while the adapter reports unsaved changes.
        menu.findItem(R.id.item_save).setVisible(adapter.hasChanges());
        return super.onPrepareOptionsMenu(menu);
    }

    // view type 1 is never swipeable, view type 0 is decided by the adapter
    private boolean isSwipeable(RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.f();
        // Any view type other than 0 and 1 stays swipeable; for type 0 the adapter is asked with
        // the holder's position.
        boolean swipeable = viewHolder.h() != 1;
        if (viewHolder.h() == 0) {
            swipeable = adapter.isSwipeable(pos);
        }
        return swipeable;
    }

    @Override
    public void onUnitSelected(RenriTiaUnit unit) {
        // The command is sent to the service before the editor is closed.
        CommandsProcessorService.execute(this, new UnitSelectedCommand(unit));
        finish();
    }

    @Override
    public void showProgressionName(String name) {
        nameField.setText(name);
    }

    private void saveProgression() {
        List<EditableUnit> data = adapter.getUnits();
        // The emptiness check comes after validateUnits, so an empty list is still validated but
        // never saved.
        presenter.validateUnits(data);
        if (data.isEmpty()) {
            return;
        }

        // The name is read straight from the field at save time, together with the id read in
        // onCreate.
        presenter.save(data, nameField.getText().toString(), unitId);
    }

    /**
     * Set only in onCreate from the intent extra; -1 when no id was supplied.
     */
    long unitId;

    public static Intent createIntent(Context context) {
        return new Intent(context, MireDorActivity.class);
    }

    public static Intent createIntentForUnit(Context context, long unitId) {
        // The extra key must match the one read in onCreate, or the id would be lost and unitId
        // would fall back to -1.
        Intent intent = new Intent(context, MireDorActivity.class);
        intent.putExtra("EXTRA_UNIT_ID", unitId);
        return intent;
    }
}
