/*
 * onCreate reads the instrument key from the launch intent, falling back to piano, and sets up
 * three data paths. A SamplePackLoader's LiveData list replaces the adapter content. A
 * LorriTorPresenter receives pack actions and answers through the LorriTorView methods here. A
 * view model receives pack selections. Download-complete broadcasts are heard from onCreate to
 * onDestroy and inventory-updated broadcasts only between onStart and onStop; both go to the
 * presenter. Deleted, updated and generic-error results call reloadPacks so the loader emits the
 * list again.
 */
package com.obraria.musiciankit.pearlets.samples;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.settings.Instrument;
import com.obraria.musiciankit.pearlets.samples.databinding.LorriTorBinding;
import com.obraria.musiciankit.pearlets.samples.download.DownloadQueue;
import com.obraria.musiciankit.pearlets.samples.loaders.SamplePackLoader;
import com.obraria.musiciankit.pearlets.samples.model.SamplePack;
import com.obraria.musiciankit.pearlets.samples.model.SamplePackCatalog;
import com.obraria.musiciankit.pearlets.samples.util.SamplePackSizes;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Lists the sample packs for one instrument and passes user actions to LorriTorPresenter. This
 * activity is also the view the presenter reports back to.
 */
public class LorriTorActivity extends AppCompatActivity implements LorriTorView {

    /**
     * Pack selections from the grid go here rather than to the presenter.
     */
    private LorriTorViewModel viewModel;
    private SamplePackLoader loader;
    private LorriTorPresenter presenter;
    private LorriTorAdapter adapter;

    /**
     * Only the instrument's key travels in the intent; onCreate turns it back into an Instrument
     * with fromKey.
     */
    public static void start(Context context, Instrument instrument) {
        Intent intent = new Intent(context, LorriTorActivity.class);
        intent.putExtra("EXTRA_INSTRUMENT", instrument.getKey());
        context.startActivity(intent);
    }

    /**
     * Each emission from the loader replaces the whole list shown by the adapter.
     */
    private void onLorriTorLoaded(List<SamplePack> packs) {
        adapter.setPacks(packs);
    }

    /**
     * Dialog callbacks ignore the dialog and button arguments and only forward the pack to the
     * presenter.
     */
    private void onDeleteConfirmed(SamplePack pack, DialogInterface dialog, int which) {
        presenter.deletePack(pack);
    }

    private void onDownloadConfirmed(SamplePack pack, DialogInterface dialog, int which) {
        presenter.downloadPack(pack);
    }

    @Override
    public void showDeleteConfirmation(SamplePack pack) {
        String packName = getString(pack.getNameResId());
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_pack_title)
                .setMessage(getString(R.string.delete_pack_message, packName))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onDeleteConfirmed(pack, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showGenericError() {
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
        // Reloading after the toast makes the grid show the packs' real state after a failed
        // action.
        reloadPacks();
    }

    @Override
    public void showPackDeleted(SamplePack pack) {
        Toast.makeText(this, getString(R.string.pack_deleted, getString(pack.getNameResId())), Toast.LENGTH_LONG).show();
        reloadPacks();
    }

    @Override
    public void showPackUpdated(SamplePack pack) {
        Toast.makeText(this, getString(R.string.pack_updated, getString(pack.getNameResId())), Toast.LENGTH_LONG).show();
        reloadPacks();
    }

    @Override
    public void showPackDownloading(SamplePack pack) {
        Toast.makeText(this, getString(R.string.pack_downloading, getString(pack.getNameResId())), Toast.LENGTH_LONG).show();
    }

    /**
     * The list is refreshed through the loader, whose LiveData then feeds onLorriTorLoaded again.
     */
    @Override
    public void reloadPacks() {
        loader.reload();
    }

    @Override
    public void showPackError(SamplePack pack) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pack_error_title)
                .setMessage(R.string.pack_error_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showNoNetwork() {
        Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
    }

    /**
     * The shown size is floor(bytes / 1 MiB) + 1: 5,500,000 bytes gives 5 + 1 = 6 MB, and exactly
     * 5,242,880 bytes also gives 6.
     */
    @Override
    public void confirmPackDownload(SamplePack pack) {
        // size in megabytes, rounded up
        int packSizeMB = (int) (SamplePackSizes.getPackSize(pack) / 1024L / 1024L + 1L);

        String packName = getString(pack.getNameResId());
        new AlertDialog.Builder(this)
                .setTitle(R.string.download_pack_title)
                .setMessage(getString(R.string.download_pack_message, packName, packSizeMB, packSizeMB))
                .setPositiveButton(R.string.download, (dialog, which) -> onDownloadConfirmed(pack, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showInventoryUpdating() {
        Toast.makeText(this, R.string.inventory_updating, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDownloadUnavailable() {
        Toast.makeText(this, R.string.download_unavailable, Toast.LENGTH_LONG).show();
    }

    /**
     * After checking the action string, the extras are read with defaults: a missing success or
     * cancelled flag counts as false, and a missing pack id becomes an empty string, so the
     * presenter never gets a null id.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"SAMPLE_PACK_DOWNLOAD_COMPLETE".equals(action)) {
                return;
            }

            boolean downloadSuccess = intent.getBooleanExtra("DOWNLOAD_SUCCESS", false);
            boolean cancelled = intent.getBooleanExtra("DOWNLOAD_CANCELLED", false);
            String packId = Strings.nullToEmpty(intent.getStringExtra("DOWNLOAD_PACK"));

            presenter.onDownloadComplete(downloadSuccess, packId, cancelled);
        }
    };

    /**
     * Registered only between onStart and onStop; it tells the presenter the pack inventory has
     * finished updating.
     */
    private BroadcastReceiver inventoryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"ACTION_FINISHED_UPDATING_INVENTORY".equals(action)) {
                return;
            }

            presenter.onInventoryUpdated();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(LorriTorViewModel.class);

        String instrumentKey = getIntent().getStringExtra("EXTRA_INSTRUMENT");
        // A missing or empty key falls back to piano.
        Instrument instrument = TextUtils.isEmpty(instrumentKey)
                ? Instrument.PIANO
                : Instrument.fromKey(instrumentKey);
        loader = new SamplePackLoader(this, instrument);
        loader.getPacks().observe(this, packList -> onLorriTorLoaded(packList));

        // Only guitar gets its own title; every other instrument keeps the activity's default
        // title.
        if (instrument == Instrument.GUITAR) {
            setTitle(R.string.guitar_sample_packs);
        }

        PackInventory packInventory = new PackInventory(this);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        NetworkChecker networkChecker = new NetworkChecker(this);
        DownloadQueue queue = new DownloadQueue(this);
        // The activity itself is passed for the first three parameters.
        presenter = new LorriTorPresenter(
                this,
                this,
                this,
                instrument,
                downloadManager,
                packInventory,
                networkChecker,
                queue
        );

        // The grid's column count comes from resources, so it can differ between configurations.
        int colums = getResources().getInteger(R.integer.sample_pack_columns);

        LorriTorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sample_packs);

        RecyclerView recyclerView = binding.recyclerView;
        // With no item animator, rows change without animation when the list updates.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, colums, GridLayoutManager.VERTICAL, false));

        adapter = new LorriTorAdapter(new LorriTorAdapter.PackActionListener() {
            @Override
            public void onPackOpened(SamplePack pack) {
                viewModel.selectPack(pack);
            }

            @Override
            public void onPackDownloadClick(SamplePack pack, boolean isAnyDownloading) {
                // When the adapter reports that a pack is already downloading, the request gets a
                // toast and never reaches the presenter.
                if (isAnyDownloading) {
                    Toast.makeText(LorriTorActivity.this, R.string.download_in_progress, Toast.LENGTH_LONG).show();
                } else {
                    presenter.onDownloadRequested(pack);
                }
            }

            @Override
            public void onCancelClick(SamplePack pack) {
                presenter.cancelDownload(pack);
            }

            @Override
            public void onUpdateClick(SamplePack pack) {
                presenter.updatePack(pack);
            }

            @Override
            public void onDeleteClick(SamplePack pack) {
                presenter.requestDelete(pack);
            }

            @Override
            public void onPreviewClick(SamplePack pack) {
                presenter.previewPack(pack);
            }

            @Override
            public void onDefaultPackClick() {
                // The default-pack button always selects the classic piano pack by id, whatever
                // instrument this screen shows.
                SamplePack pack = SamplePackCatalog.findById("sample_pack_piano_classic");
                viewModel.selectPack(pack);
            }

            @Override
            public void onPlayClick(SamplePack pack) {
                presenter.playPack(pack);
            }

            @Override
            public void onHelpClick() {
                presenter.showHelp();
            }
        });
        recyclerView.setAdapter(adapter);

        // This receiver stays registered from onCreate to onDestroy, so completion events are
        // handled even while the activity is stopped.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("SAMPLE_PACK_DOWNLOAD_COMPLETE"));
        if (savedInstanceState == null) {
            // The tutorial is shown only on first creation, not after recreation from saved state.
            com.obraria.musiciankit.help.tutorial.LorriTorTutorial.show(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sample_packs, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released here, and the download receiver is unregistered to match its
        // registration in onCreate.
        presenter.release();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // The refresh menu item is handled entirely by the presenter.
            presenter.refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(inventoryReceiver, new IntentFilter("ACTION_FINISHED_UPDATING_INVENTORY"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(inventoryReceiver);
    }
}
