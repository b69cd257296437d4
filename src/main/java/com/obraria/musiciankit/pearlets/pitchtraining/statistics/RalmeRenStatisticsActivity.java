/*
 * Shows pitch-training statistics for one statistic type, passed in the intent, as a graph and a
 * list. A loader builds the data for that type and the chosen period, which defaults to a week;
 * the graph receives the result. Selecting a graph entry puts that entry's items in the list and
 * toggles the empty text. The menu switches between week and month: it restarts the loader and
 * refreshes the menu so only the other choice shows. The period is saved and restored across
 * recreation.
 */
package com.obraria.musiciankit.pearlets.pitchtraining.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.pearlets.common.statistics.StatisticsData;
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsGraph;
import com.obraria.musiciankit.pearlets.common.statistics.StatisticsPeriod;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingIds;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingLayouts;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingMenus;
import com.obraria.musiciankit.pearlets.pitchtraining.PitchTrainingStrings;
import com.obraria.musiciankit.pearlets.pitchtraining.model.PitchStatistic;

public class RalmeRenStatisticsActivity extends AppCompatActivity {
    private StatisticsAdapter adapter;
    private StatisticsGraph graph;
    private int type;
    private TextView emptyView;
    private StatisticsPeriod period = StatisticsPeriod.WEEK;
    private StatisticsData<PitchStatistic> loadedData;

    /**
     * "EXTRA_TYPE" must match the key read in onCreate, where a missing extra becomes type 0.
     */
    public static void start(Context context, int statisticType) {
        Intent intent = new Intent(context, RalmeRenStatisticsActivity.class);
        intent.putExtra("EXTRA_TYPE", statisticType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PitchTrainingLayouts.activityRalmeRenStatistics);
        type = getIntent().getIntExtra("EXTRA_TYPE", 0);
        // The null check keeps WEEK when no period was saved.
        if (savedInstanceState != null && savedInstanceState.getSerializable("STATE_PERIOD") != null) {
            period = (StatisticsPeriod) savedInstanceState.getSerializable("STATE_PERIOD");
        }

        graph = (StatisticsGraph) findViewById(PitchTrainingIds.statisticsGraph);
        // The graph reports an index into the entries of the last loaded data; showEntry uses it
        // to fill the list.
        graph.setGraphSelectionListener(index -> showEntry(index));
        RecyclerView recyclerView = (RecyclerView) findViewById(PitchTrainingIds.statisticsList);
        emptyView = (TextView) findViewById(PitchTrainingIds.emptyText);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new StatisticsAdapter();
        recyclerView.setAdapter(adapter);

        // initLoader reuses a loader already registered under this id, for example after rotation,
        // instead of loading again.
        getSupportLoaderManager().initLoader(PitchTrainingIds.statisticsLoader, null, loaderCallbacks);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the period, which onCreate restores.
        outState.putSerializable("STATE_PERIOD", period);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(PitchTrainingMenus.ralmeRenStatistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == PitchTrainingIds.actionShowMonth) {
            setPeriod(StatisticsPeriod.MONTH);
            return true;
        } else if (item.getItemId() == PitchTrainingIds.actionShowWeek) {
            setPeriod(StatisticsPeriod.WEEK);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the option for the current period and shows the other one, so the menu always
        // offers a switch.
        if (period == StatisticsPeriod.MONTH) {
            menu.findItem(PitchTrainingIds.actionShowMonth).setVisible(false);
            menu.findItem(PitchTrainingIds.actionShowWeek).setVisible(true);
        }
        if (period == StatisticsPeriod.WEEK) {
            menu.findItem(PitchTrainingIds.actionShowMonth).setVisible(true);
            menu.findItem(PitchTrainingIds.actionShowWeek).setVisible(false);
        }
        return true;
    }

    private void setPeriod(StatisticsPeriod period) {
        // The field is set first because restartLoader calls onCreateLoader, which reads period.
        // invalidateOptionsMenu then reruns onPrepareOptionsMenu.
        this.period = period;
        getSupportLoaderManager().restartLoader(PitchTrainingIds.statisticsLoader, null, loaderCallbacks);
        androidx.core.app.ActivityCompat.invalidateOptionsMenu(this);
    }

    private void showEntry(int index) {
        // The list is replaced with the selected entry's items, and the empty text shows only when
        // there are none.
        StatisticsData.StatisticsResult<PitchStatistic> result = loadedData.getEntries().get(index);
        adapter.setItems(result.getItems());
        if (result.getItems().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(PitchTrainingStrings.statisticsEmpty);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * onCreateLoader reads type and period when it is called, so a restart uses the latest period.
     */
    private LoaderManager.LoaderCallbacks<StatisticsData<PitchStatistic>> loaderCallbacks = new LoaderManager.LoaderCallbacks<StatisticsData<PitchStatistic>>() {
        @Override
        public Loader<StatisticsData<PitchStatistic>> onCreateLoader(int id, Bundle args) {
            return new StatisticsLoader(RalmeRenStatisticsActivity.this, type, period);
        }

        @Override
        public void onLoadFinished(Loader<StatisticsData<PitchStatistic>> loader, StatisticsData<PitchStatistic> data) {
            // Stored first so that showEntry, called from graph selection, indexes the same data
            // the graph now shows.
            loadedData = data;
            graph.setGraphData(data);
        }

        @Override
        public void onLoaderReset(Loader<StatisticsData<PitchStatistic>> loader) {
        }
    };

}
