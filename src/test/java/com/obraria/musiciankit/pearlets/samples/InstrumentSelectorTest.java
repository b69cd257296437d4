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
import com.obraria.musiciankit.StartRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AlertDialog;
import android.app.DownloadManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.MediaPlayer;

import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.instruments.samples.download.LorriTorDownloadedHandlerService;
import com.obraria.musiciankit.pearlets.samples.model.LorriTor;
import com.obraria.musiciankit.pearlets.samples.model.SamplePack;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

import app.instrument2.InstrumentSamplePackDomain;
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

    /** The system installs the manifest's providers at start; Robolectric makes one on first use (Picasso.get() needs its). */
    @org.junit.Before
    public void installPicassoProvider() {
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.obraria.musiciankit.com.squareup.picasso").close();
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
        for (int i = 0; i < 50 && StartRun.row(chooser.getWindow().getDecorView(), "Guitar") == null; i++) {   // the list loads in the background
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        StartRun.row(chooser.getWindow().getDecorView(), "Guitar").performClick();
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

        assertTrue(StartRun.until(() -> StartRun.row(root, "Guitar") != null));   // the list loads from the database
        StartRun.row(root, "Guitar").performClick();
        for (int i = 0; i < 200 && !item(host, "Guitar").isSelected(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(item(host, "Guitar").isSelected());
        StartRun.row(root, "Piano").performClick();   // the piano again: the choice outlives the test
        assertTrue(StartRun.until(() -> item(host, "Piano").isSelected()));

        ofType(StartRun.row(root, "Piano"), ImageButton.class).performClick();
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

    /** Opens the piano's sample packs as the selector does (the piano card's edit button) and waits for the four packs. */
    private static InstrumentSelectorHostActivity openPianoPacks() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openInstrumentSelector(from);
        InstrumentSelectorHostActivity host = Robolectric.buildActivity(InstrumentSelectorHostActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list loads from Room on another thread.
        for (int i = 0; i < 200 && ofType(StartRun.row(host.getWindow().getDecorView(), "Piano"), ImageButton.class) == null; i++) settle();
        ofType(StartRun.row(host.getWindow().getDecorView(), "Piano"), ImageButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && packs(host).getAdapter().getItemCount() < 4; i++) settle();
        return host;
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView packs(InstrumentSelectorHostActivity host) {
        return (RecyclerView) ofType(host.getWindow().getDecorView(), RecyclerView.class);
    }

    private static StoreItem.SamplesItem pack(InstrumentSelectorHostActivity host, String sku) {
        for (Object model : ((ModelListAdapter) packs(host).getAdapter()).getModels()) {
            if (sku.equals(((StoreItem.SamplesItem) model).getSku())) return (StoreItem.SamplesItem) model;
        }
        throw new AssertionError(sku);
    }

    /** Clicks the button of the pack's card. */
    private static void click(InstrumentSelectorHostActivity host, String sku, int button) {
        RecyclerView list = packs(host);
        int position = ((ModelListAdapter) list.getAdapter()).getModels().indexOf(pack(host, sku));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    private static void awaitState(InstrumentSelectorHostActivity host, String sku, InstrumentSamplePackDomain.DownloadState state)
            throws InterruptedException {
        for (int i = 0; i < 200 && pack(host, sku).getDownloadStatus() != state; i++) settle();
        assertEquals(state, pack(host, sku).getDownloadStatus());
    }

    /** The id of DownloadManager's request for the url. */
    private static long requestFor(Activity host, String url) {
        DownloadManager manager = (DownloadManager) host.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE);
        for (long id = 0; id < 100; id++) {
            DownloadManager.Request request = shadowOf(manager).getRequest(id);
            if (request != null && shadowOf(request).getUri().toString().equals(url)) return id;
        }
        throw new AssertionError(url);
    }

    /**
     * A pack is bought through the store's flow; its download is handed to DownloadManager (the pack's url, into the samples folder);
     * when DownloadManager reports it complete, the file of the right size is renamed to the pack's
     * file, the pack is downloaded and the screen says so; deleting it removes the file.
     */
    @Test
    public void boughtPackIsDownloadedFinishedAndDeleted() throws Exception {
        // The device's external storage is mounted, with room for the pack.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        InstrumentSelectorHostActivity host = openPianoPacks();
        String sku = "sample_pack_piano_jazz";
        SamplePack samplePack = LorriTor.findBySku(sku);
        // Buy: the store's purchase flow starts for the pack; the store completes it.
        click(host, sku, R.id.button_buy);
        for (int i = 0; i < 40 && TestPurchases.lastFlowProductId() == null; i++) settle();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(shown == null ? null : String.valueOf(((TextView) shown.findViewById(android.R.id.message)).getText()), sku, TestPurchases.lastFlowProductId());
        TestPurchases.make(sku);
        for (int i = 0; i < 200 && !pack(host, sku).isOwned(); i++) settle();
        assertTrue(pack(host, sku).isOwned());

        click(host, sku, R.id.button_download_item);
        awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.Downloading);
        String url = samples.LorriTor.getDownloadUrl(host, samplePack);
        assertTrue(url, url.startsWith(host.getString(config.ApiStrings.baseUrl) + "sample-packs.example/piano_jazz_"));
        long id = requestFor(host, url);
        DownloadManager.Request request = shadowOf((DownloadManager) host.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(id);
        File samplesDir = host.getExternalFilesDir("samples");
        assertEquals(new File(samplesDir, sku).getAbsolutePath(), shadowOf(request).getDestination().getPath());

        // DownloadManager's part: the file (sparse, of the pack's size) and the completion broadcast.
        try (RandomAccessFile file = new RandomAccessFile(new File(samplesDir, sku), "rw")) {
            file.setLength(samples.LorriTor.getSizeBytesForSampleRate(samplePack));
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSystemService(JobScheduler.class).getPendingJob(1001));
        // The system runs the enqueued work, off the main thread.
        LorriTorDownloadedHandlerService service = Robolectric.buildService(LorriTorDownloadedHandlerService.class).create().get();
        Thread work = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("DOWNLOAD_ID", id))));
        work.start();
        work.join();
        awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.Downloaded);
        assertTrue(new File(samplesDir, samplePack.getFileName()).exists());
        assertTrue(!new File(samplesDir, sku).exists());
        assertEquals(host.getString(R.string.sample_pack_download_succeeded, host.getString(samplePack.getNameResId())),
                ShadowToast.getTextOfLatestToast());

        click(host, sku, R.id.button_delete);
        AlertDialog deleteDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete the downloaded samples of " + host.getString(samplePack.getNameResId()) + "?",
                String.valueOf(((TextView) deleteDialog.findViewById(android.R.id.message)).getText()));
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && new File(samplesDir, samplePack.getFileName()).exists(); i++) settle();
        assertTrue(!new File(samplesDir, samplePack.getFileName()).exists());
        host.getSystemService(JobScheduler.class).cancel(1001);
        StartRun.forgetPurchases();
    }

    /** The toolbar menu holds Refresh, and the fragment handles it (it reloads the store's purchases). */
    @Test
    public void refreshIsInTheToolbarMenu() throws Exception {
        InstrumentSelectorHostActivity host = openPianoPacks();
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) ofType(host.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_refresh, 0));
        settle();
        StartRun.forgetPurchases();
    }

    /** A running download is cancelled from its card: DownloadManager drops it and the pack is not downloaded. */
    @Test
    public void runningDownloadIsCancelled() throws Exception {
        InstrumentSelectorHostActivity host = openPianoPacks();
        String sku = "sample_pack_piano_ht";
        TestPurchases.make(sku);
        for (int i = 0; i < 200 && !pack(host, sku).isOwned(); i++) settle();
        click(host, sku, R.id.button_download_item);
        awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.Downloading);
        long id = requestFor(host, samples.LorriTor.getDownloadUrl(host, LorriTor.findBySku(sku)));

        click(host, sku, R.id.button_download);
        awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.NotDownloaded);
        assertEquals(null, shadowOf((DownloadManager) host.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(id));
        StartRun.forgetPurchases();
    }

    /** At start, every download that finished while the app was away is taken: each pack's file is renamed and the pack is downloaded. */
    @Test
    public void finishedDownloadsAreAllTakenAtStart() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        InstrumentSelectorHostActivity host = openPianoPacks();
        DownloadManager manager = (DownloadManager) host.getApplicationContext().getSystemService(Activity.DOWNLOAD_SERVICE);
        String[] skus = {"sample_pack_piano_jazz", "sample_pack_piano_ht"};
        for (String sku : skus) {
            TestPurchases.make(sku);
            for (int i = 0; i < 200 && !pack(host, sku).isOwned(); i++) settle();
            click(host, sku, R.id.button_download_item);
            awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.Downloading);
            long id = requestFor(host, samples.LorriTor.getDownloadUrl(host, LorriTor.findBySku(sku)));
            try (RandomAccessFile file = new RandomAccessFile(new File(host.getExternalFilesDir("samples"), sku), "rw")) {
                file.setLength(samples.LorriTor.getSizeBytesForSampleRate(LorriTor.findBySku(sku)));
            }
            shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        com.obraria.musiciankit.instruments.samples.download.LorriTorDownloadedHandlerServiceCompat service = Robolectric.buildService(
                com.obraria.musiciankit.instruments.samples.download.LorriTorDownloadedHandlerServiceCompat.class).create().get();
        Thread work = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("CHECK_DOWNLOADS", true))));
        work.start();
        work.join();
        for (String sku : skus) {
            awaitState(host, sku, InstrumentSamplePackDomain.DownloadState.Downloaded);
            File file = new File(host.getExternalFilesDir("samples"), LorriTor.findBySku(sku).getFileName());
            click(host, sku, R.id.button_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 200 && file.exists(); i++) settle();
        }
        StartRun.forgetPurchases();
    }

    /** A pack's preview is fetched from the server at the base URL, kept in the cache and played; a second tap plays the cached file. */
    @Test
    public void previewIsFetchedFromTheServerAndPlays() throws Exception {
        InstrumentSelectorHostActivity host = openPianoPacks();
        // The screen's preview player (its PreviewPlayerViewModel's MediaPlayer) and its cache folder: that of the
        // ViewModel's Application, which after other tests in this JVM is an earlier test's (androidx.lifecycle keeps
        // one AndroidViewModelFactory per process, made with the first Application).
        androidx.fragment.app.Fragment packsScreen = ((NavHostFragment) host.getSupportFragmentManager()
                .findFragmentById(ViewIds.navHostFragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        app.lorritor.PreviewPlayerViewModel previewPlayer = new androidx.lifecycle.ViewModelProvider(packsScreen)
                .get(app.lorritor.PreviewPlayerViewModel.class);
        File preview = new File(previewPlayer.getApplication().getCacheDir(), "preview_sample_pack_piano_classic.ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String path = "/sample-packs.example/preview_classical_pack.ogg";
        okhttp3.mockwebserver.MockWebServer server = com.obraria.musiciankit.ContentServer.start(host, path, "OggS");
        try {
            MediaPlayer player = ReflectionHelpers.getField(previewPlayer, "player");
            click(host, "sample_pack_piano_classic", R.id.button_preview);
            for (int i = 0; i < 200 && !player.isPlaying(); i++) settle();
            assertNotNull(com.obraria.musiciankit.ContentServer.take(server, path, 1000));
            assertEquals("OggS", new String(java.nio.file.Files.readAllBytes(preview.toPath())));
            assertEquals(DataSource.toDataSource(preview.getAbsolutePath()), shadowOf(player).getDataSource());
            assertTrue(player.isPlaying());

            player.stop();
            click(host, "sample_pack_piano_classic", R.id.button_preview);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(player.isPlaying());
            assertEquals(null, com.obraria.musiciankit.ContentServer.take(server, path, 200));
        } finally {
            server.shutdown();
            preview.delete();
        }
    }

    /**
     * The custom fretboard editor (the selector's add button): frets page, Next, tuning page; saving
     * needs the custom-editor upgrade (else the upgrade dialog leads to the store); once bought, Save
     * stores the new fretboard and returns to the instrument list, which shows it.
     */
    @Test
    public void customFretboardIsCreated() throws Exception {
        StartRun.forgetPurchases();   // unpaid, whatever earlier tests bought
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new AppNavigatorImpl().openInstrumentSelector(from);
        InstrumentSelectorHostActivity host = Robolectric.buildActivity(InstrumentSelectorHostActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();
        int instruments = ((RecyclerView) ofType(root, RecyclerView.class)).getAdapter().getItemCount();
        ofType(root, FloatingActionButton.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.fretboardEditorDestination, destination(host));

        host.findViewById(ViewIds.rightButton).performClick();   // Next: the tuning page
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(ViewIds.rightButton).performClick();   // Save, not bought
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.obraria.musiciankit.upgrade.store.UpgradeStoreActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        try {
            TestPurchases.make("upg_custom");
            // The app's inventory refresh reads the store's purchases (its own listener may be gone after a reset).
            com.obraria.musiciankit.PromoWindows.getAppComponent(host).billingConnection().startQueryInventory();
            for (int i = 0; i < 200 && destination(host) == R.id.fretboardEditorDestination; i++) {
                if (i % 20 == 0) host.findViewById(ViewIds.rightButton).performClick();   // Save, once the upgrade is seen
                settle();
            }
            assertTrue(destination(host) != R.id.fretboardEditorDestination);
            RecyclerView list = (RecyclerView) ofType(root, RecyclerView.class);
            for (int i = 0; i < 200 && list.getAdapter().getItemCount() <= instruments; i++) settle();
            assertTrue(list.getAdapter().getItemCount() > instruments);   // the new fretboard (and its section's header, the first time)
        } finally {
            StartRun.forgetPurchases();
            CustomInstruments.deleteAll(org.robolectric.RuntimeEnvironment.getApplication());
        }
    }
}
