/*
 * Screen for editing a chord progression: a name field, a list of chord, rest and action rows, and
 * an options menu. The view model delivers a Progression, which goes first to the presenter, for
 * the name text, and then to the adapter, for the rows. Each row change reaches
 * onProgressionChanged, which has the presenter regenerate the text and refreshes the menu. Saving
 * has the presenter build a unit, which onUnitReady enqueues as a command before the screen
 * closes.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.service.CommandsProcessorService;

import java.util.List;

import app.command.UnitCommand;
import app.core.ResourceIdGroup4;
import app.core.ResourceIdGroup5;
import app.core.ResourceIdGroup6;
import app.miredor.Progression;
import app.miredor.MireDorViewModel;

public class MireDorActivity extends AppCompatActivity implements ProgressionPresenter.ProgressionView
{
    /**
     * Null when the screen is started through createIntent(Context); saveProgression then falls
     * back to EntityId(-1L).
     */
    private EntityId unitId;
    private ProgressionAdapter adapter;
    private ProgressionPresenter presenter;
    private TextView nameView;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, MireDorActivity.class);
    }

    public static Intent createIntent(Context context, EntityId unitId)
    {
        Intent intent = new Intent(context, MireDorActivity.class);
        // onCreate reads this back with getParcelableExtra under the same key, so both sides must
        // use the same key string.
        intent.putExtra("EXTRA_UNIT_ID", unitId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MireDorViewModel viewModel = new ViewModelProvider(this).get(MireDorViewModel.class);
        // Created before the listeners below are registered, because they call into it.
        presenter = new ProgressionPresenter(this);
        setContentView(ResourceIdGroup5.resourceId4);
        setSupportActionBar((Toolbar) findViewById(ResourceIdGroup4.resourceIdCap24));

        unitId = getIntent().getParcelableExtra("EXTRA_UNIT_ID");
        nameView = findViewById(ResourceIdGroup4.resourceIdCap6);
        nameView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Typing and programmatic setText both land here with fromUser true. When the
                // presenter writes its generated text, that text equals progressionText, so no
                // pending change is recorded.
                presenter.onInputChanged(s.toString(), adapter.getItems(), true);
            }
        });
        // Leaving the name field regenerates the text; the presenter writes it back unless a
        // user-typed name is pending.
        nameView.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));

        RecyclerView recyclerView = findViewById(ResourceIdGroup4.resourceIdCap7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MireDorActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter calls onProgressionChanged through ChangeListener after every add, remove,
        // spinner pick and setData.
        adapter = new ProgressionAdapter(this, this::onProgressionChanged);
        recyclerView.setAdapter(adapter);

        // A swipe left or right removes the row; dragging is off, since dragDirs is 0 and onMove
        // returns false.
        ItemTouchHelper.SimpleCallback swipeHandler = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
        {
            @Override
            public boolean isItemViewSwipeEnabled()
            {
                // Swiping is disabled at two or fewer non-action rows, so swipes never take the
                // list below two rows.
                return adapter.countSlots() > 2;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                // Rows that fail isDraggable get makeMovementFlags(0, 0) in place of the inherited result.
                return isDraggable(viewHolder) ? super.getMovementFlags(recyclerView, viewHolder) : ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                adapter.removeItem(viewHolder.getAdapterPosition());
            }
        };
        new ItemTouchHelper(swipeHandler).attachToRecyclerView(recyclerView);

        // Observed last, so the adapter and presenter already exist when the first value arrives.
        viewModel.getProgressionId(unitId).observe(this, progression -> onDataLoaded((Progression) progression));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(ResourceIdGroup6.resourceId1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, whatever its id, triggers a save.
        saveUnit();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // onProgressionChanged invalidates the menu, so this visibility follows canCompact after
        // each change.
        menu.findItem(ResourceIdGroup4.resourceId24).setVisible(adapter.canCompact());
        return super.onPrepareOptionsMenu(menu);
    }

    private void onNameFocusChanged(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            presenter.onChordsChanged(adapter.getItems());
        }
    }

    private boolean isDraggable(RecyclerView.ViewHolder viewHolder)
    {
        int position = viewHolder.getAdapterPosition();
        // Action rows are never swiped away; chord rows only when removable.
        boolean draggable = viewHolder.getItemViewType() != ProgressionItem.TYPE_ACTIONS;
        // Rest rows keep the default of true set above.
        if (viewHolder.getItemViewType() == ProgressionItem.TYPE_CHORD)
        {
            draggable = adapter.isRemovable(position);
        }

        return draggable;
    }

    private void onProgressionChanged()
    {
        presenter.onChordsChanged(adapter.getItems());
        // Makes the framework call onPrepareOptionsMenu again.
        androidx.core.app.ActivityCompat.invalidateOptionsMenu(this);
    }

    private void onDataLoaded(Progression progression)
    {
        presenter.onProgressionLoaded(progression);
        // The presenter sees the loaded name first. When setData's change notification then
        // regenerates the text, a stored name that differs from it and is longer than two
        // characters is kept instead of being overwritten.
        adapter.setData(progression);
    }

    private void saveUnit()
    {
        List<ProgressionItem> items = adapter.getItems();
        presenter.onChordsChanged(items);
        // The name text is refreshed before the empty check, so it happens even when nothing is
        // saved.
        if (items.isEmpty())
        {
            return;
        }

        // The presenter hands the finished unit back through onUnitReady.
        presenter.saveProgression(items, nameView.getText().toString(), unitId);
    }

    @Override
    public void showText(String text)
    {
        nameView.setText(text);
    }

    @Override
    public void onUnitReady(RenriTiaUnit unit)
    {
        UnitCommand action = new UnitCommand(unit);
        // The unit is passed to CommandsProcessorService as a UnitCommand, and the screen closes
        // right after enqueueing.
        CommandsProcessorService.enqueueCommand(this, action);
        finish();
    }
}
