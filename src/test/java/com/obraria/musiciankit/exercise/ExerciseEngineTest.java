package com.obraria.musiciankit.exercise;

import static com.obraria.musiciankit.exercise.ExerciseStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.StartRun;
import com.android.billingclient.api.TestPurchases;
import com.obraria.musiciankit.exercise.settings.ExerciseConfigActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.exercise4.AnswerGridFragment;
import app.exercise4.IntervalComparisonFragment;
import app.instrument.InstrumentRepository;
import com.obraria.musiciankit.instruments.AudioInstrument;
import app.instrument.InstrumentType2;
import app.instrument.SamplePack;
import app.scale.IntervalDialogFragment;

/**
 * An exercise of a category, opened as the app opens it (navigator -> browse list -> first row ->
 * intro), then started with the intro's action button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class ExerciseEngineTest {

    /** The intro of the first exercise of the category's browse list. */
    static Activity intro(int category) throws Exception {
        return introController(category).get();
    }

    static ActivityController<ExerciseActivity> introController(int category) throws Exception {
        // No media decoder here: MediaPlayer takes any MIDI file as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity browse = ExerciseStart.browse(category);
        RecyclerView list = ExerciseStart.list(browse);
        // The first free exercise (category 3 also lists a paid one).
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        if (StartRun.find(row, "Broken chords") != null) row = list.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class,
                shadowOf(browse).getNextStartedActivity()).setup();
        View action = controller.get().findViewById(R.id.actionButton);
        for (int i = 0; i < 100 && !action.isEnabled(); i++) settle(1);
        settle(5);
        return controller;
    }

    /** The exercise of the category, started: its first question is shown. */
    static Activity started(int category) throws Exception {
        Activity exercise = intro(category);
        exercise.findViewById(R.id.actionButton).performClick();
        for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("1/10"); i++) settle(1);
        return exercise;
    }

    private static Fragment detail(Activity exercise) {
        Fragment host = ((FragmentActivity) exercise).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return host.getChildFragmentManager().findFragmentByTag("tag_detail");
    }

    /** Taps the item, shown once, of the exercise screen's toolbar menu (the overflow of its action bar). */
    private static boolean tapMenu(Activity exercise, int item) {
        android.view.Menu menu = ((Toolbar) exercise.findViewById(R.id.toolbar)).getMenu();
        int times = 0;
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).getItemId() == item) times++;
        assertEquals(1, times);
        assertTrue(menu.findItem(item).isVisible());
        return menu.performIdentifierAction(item, 0);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void introUnitChipOpensItsTheoryDialog() throws Exception {
        Activity exercise = intro(1);
        StartRun.find(exercise.getWindow().getDecorView(), "Minor third").performClick();
        settle(5);
        Fragment dialog = ((FragmentActivity) exercise).getSupportFragmentManager().findFragmentByTag("unit");
        assertEquals(IntervalDialogFragment.class, dialog.getClass());
        // The dialog gets only the unit's interval code, and names it.
        View shownDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = texts(shownDialog);
        assertTrue(shown.toString(), shown.contains("Minor third"));

        // Its buttons play the interval (as a MIDI file through the media player).
        List<Object> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
        StartRun.find(shownDialog, "Ascending").performClick();
        for (int i = 0; i < 100 && played.isEmpty(); i++) settle(1);
        assertEquals(1, played.size());
    }

    /** The page indicator (wrap_content, laid out before the pages arrive) grows to show its circles. */
    @Test
    public void introPageIndicatorTakesItsCirclesHeight() throws Exception {
        View indicator = intro(1).findViewById(R.id.progressIndicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertTrue(indicator.getHeight() > 0);
    }

    @Test
    public void intervalComparisonAsksHigherOrLower() throws Exception {
        Activity exercise = started(0);
        assertEquals(IntervalComparisonFragment.class, detail(exercise).getClass());
        StartRun.find(exercise.getWindow().getDecorView(), "Higher").performClick();
        settle(10);
        assertEquals("Next", ((TextView) exercise.findViewById(R.id.nextButton)).getText().toString());
        exercise.findViewById(R.id.nextButton).performClick();
        for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("2/10"); i++) settle(1);
        assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("2/10"));
    }

    @Test
    public void identificationGridsOfferTheExercisesUnits() throws Exception {
        String[][] units = {{}, {}, {"Major", "Natural minor"}, {"Major triad", "Minor triad"}, {"Minor triad Inversion 1"}};
        for (int category = 2; category <= 4; category++) {
            Activity exercise = started(category);
            assertEquals(AnswerGridFragment.class, detail(exercise).getClass());
            for (String unit : units[category]) {
                assertTrue(category + ": " + StartRun.texts(exercise), StartRun.texts(exercise).contains(unit));
                // The answer button is seen whole on the screen, below the keyboard and stave.
                View answer = StartRun.find(exercise.getWindow().getDecorView(), unit);
                android.graphics.Rect seen = new android.graphics.Rect();
                assertTrue(unit, answer.getHeight() > 0 && answer.getGlobalVisibleRect(seen) && seen.height() == answer.getHeight());
            }
        }
    }

    @Test
    public void nextSkipsAnUnansweredQuestionAndAnAnswerAutoAdvances() throws Exception {
        // AppPrefs keeps the first SharedPreferences it loads; each test has a new application.
        java.lang.reflect.Field cached = app.settings.AppPrefs.class.getDeclaredField("prefs");
        cached.setAccessible(true);
        cached.set(null, null);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("auto_advance", true).commit();
        try {
            Activity exercise = started(1);
            // Skipped: asked again at the same place.
            exercise.findViewById(R.id.nextButton).performClick();
            settle(10);
            assertTrue(StartRun.texts(exercise).contains("1/10"));
            StartRun.find(exercise.getWindow().getDecorView(), "Minor third").performClick();
            settle(2);
            assertTrue(StartRun.texts(exercise).contains("1/10"));
            ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("2/10"); i++) settle(1);
            assertTrue(StartRun.texts(exercise).toString(), StartRun.texts(exercise).contains("2/10"));
        } finally {
            prefs.edit().putBoolean("auto_advance", false).commit();
        }
    }

    @Test
    public void tempoDialogStoresTheTempoAndBackAsksBeforeLeaving() throws Exception {
        Activity exercise = started(1);
        assertTrue(tapMenu(exercise, app.R.id.tempoMenuItem));
        settle(5);
        AlertDialog tempo = (AlertDialog) ShadowDialog.getLatestDialog();
        String before = ((TextView) tempo.findViewById(R.id.tempoLabel)).getText().toString();
        int bpm = Integer.parseInt(before.replace(" BPM", ""));
        tempo.findViewById(R.id.increaseButton).performClick();
        tempo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(5);
        assertTrue(tapMenu(exercise, app.R.id.tempoMenuItem));
        settle(5);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals((bpm + 1) + " BPM", ((TextView) again.findViewById(R.id.tempoLabel)).getText().toString());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        ((androidx.activity.ComponentActivity) exercise).getOnBackPressedDispatcher().onBackPressed();
        settle(5);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(!exercise.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(2);
        assertTrue(exercise.isFinishing());
    }

    /** Turns the category's "Show stave" setting over in the settings screen opened from the exercise menu. */
    private static void toggleStave(ActivityController<ExerciseActivity> exercise) throws Exception {
        assertTrue(tapMenu(exercise.get(), app.R.id.menuSettings));
        exercise.pause();
        Intent intent = shadowOf(exercise.get()).getNextStartedActivity();
        assertEquals(ExerciseConfigActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ExerciseConfigActivity> settings = Robolectric.buildActivity(ExerciseConfigActivity.class, intent).setup();
        ((View) StartRun.find(settings.get().getWindow().getDecorView(), "Show stave").getParent()).performClick();
        settings.pause().stop().destroy();
        exercise.resume();
        settle(2);
    }

    @Test
    public void settingsFromTheMenuHideTheStave() throws Exception {
        ActivityController<ExerciseActivity> exercise = introController(1);
        exercise.get().findViewById(R.id.actionButton).performClick();
        for (int i = 0; i < 100 && !StartRun.texts(exercise.get()).contains("1/10"); i++) settle(1);
        View stave = detail(exercise.get()).requireView().findViewById(app.allevik.ViewIds.staveView);
        boolean shown = stave.getVisibility() == View.VISIBLE;
        toggleStave(exercise);
        assertEquals(!shown, stave.getVisibility() == View.VISIBLE);
        toggleStave(exercise);
        assertEquals(shown, stave.getVisibility() == View.VISIBLE);
    }

    private static Object await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> call) throws InterruptedException {
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, call);
    }

    /** The app's start seeds the instruments on a background thread: waits for them (a JVM's first test can come before). */
    private static AudioInstrument builtInPiano(InstrumentRepository instruments) throws InterruptedException {
        for (Object instrument : (List<?>) await((scope, c) -> kotlinx.coroutines.flow.FlowKt.first(instruments.observeSummaries(),
                (list, next) -> !((List<?>) list).isEmpty(), c))) {
            if (((AudioInstrument) instrument).getType() == InstrumentType2.Keyboard && !((AudioInstrument) instrument).isCustom()) return (AudioInstrument) instrument;
        }
        throw new AssertionError("no piano");
    }

    /** A sample pack zip of stereo 16-bit 44.1 kHz notes "0.wav" .. "127.wav" (each a square wave of amplitude 1000). */
    public static byte[] samplePackZip() throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (int note = 0; note < 128; note++) {
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 4410 * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + 4410 * 4).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4).putShort((short) 16)
                        .put("data".getBytes()).putInt(4410 * 4);
                for (int i = 0; i < 4410 * 2; i++) wav.putShort((short) ((i / 50) % 2 == 0 ? 1000 : -1000));
                zip.putNextEntry(new java.util.zip.ZipEntry(note + ".wav"));
                zip.write(wav.array());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * A question sounds as a MIDI file through the media player. Once the piano's sample pack is
     * bought, downloaded (the finished download's file in the samples folder) and selected, the
     * question's notes are the pack's samples, mixed into an AudioTrack.
     */
    @Test
    @Config(shadows = ExerciseStart.SoundDevice.class)
    public void questionsPlayTheSelectedSamplePackElseMidi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The piano is the instrument (what a tap in the instrument selector sets; an earlier test may have picked another).
        InstrumentRepository instruments = new InstrumentRepository(app);
        AudioInstrument piano = builtInPiano(instruments);
        AudioInstrument before = (AudioInstrument) await((scope, c) -> instruments.loadAll(c));
        String sku = "sample_pack_piano_jazz";
        com.obraria.musiciankit.pearlets.samples.model.SamplePack pack = com.obraria.musiciankit.pearlets.samples.model.LorriTor.findBySku(sku);
        java.io.File file = new java.io.File(app.getExternalFilesDir("samples"), pack.getFileName());
        try {
            await((scope, c) -> instruments.showInstrument(piano.getId(), c));
            List<Object> midi = new ArrayList<>();
            Activity exercise = intro(1);
            ShadowMediaPlayer.setMediaInfoProvider(ds -> { midi.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
            ExerciseStart.SoundDevice.silence();
            exercise.findViewById(R.id.actionButton).performClick();
            for (int i = 0; i < 100 && midi.isEmpty(); i++) settle(1);
            assertEquals(1, midi.size());
            assertEquals(0, ExerciseStart.SoundDevice.loudest());
            ExerciseStart.close(exercise);

            TestPurchases.make(sku);
            PromoWindows.getAppComponent(app).billingConnection().startQueryInventory();
            StartRun.until(() -> StartRun.access().hasSku(sku));
            // The finished download: the pack's file, of its size for this sample rate (sparse, the zip at its end).
            byte[] zip = samplePackZip();
            try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
                out.setLength(samples.LorriTor.getSizeBytesForSampleRate(pack));
                out.seek(out.length() - zip.length);
                out.write(zip);
            }
            // What the packs screen does when the downloaded pack is tapped.
            await((scope, c) -> instruments.setSamplePack(piano, SamplePack.JazzPiano, c));

            midi.clear();
            exercise = intro(1);
            ShadowMediaPlayer.setMediaInfoProvider(ds -> { midi.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
            exercise.findViewById(R.id.actionButton).performClick();
            for (int i = 0; i < 100 && ExerciseStart.SoundDevice.loudest() == 0; i++) settle(1);
            // The pack's samples (square waves of 1000): one note, or the interval's two summed by the mixer.
            int loudest = ExerciseStart.SoundDevice.loudest();
            assertTrue(String.valueOf(loudest), loudest == 1000 || loudest == 2000);
            assertTrue(midi.isEmpty());
            ExerciseStart.close(exercise);
        } finally {
            await((scope, c) -> instruments.setSamplePack(piano, SamplePack.None, c));
            await((scope, c) -> instruments.showInstrument(before.getId(), c));
            file.delete();
            TestPurchases.reset();
            StartRun.unpaid();
        }
    }

    /**
     * The score screen's Next goes on to the category's next exercise: after "Chord identification"
     * comes the paid "Broken chords", so unbought it shows the paywall, bought it runs in the same
     * exercise screen; after the category's last exercise Next goes back.
     */
    @Test
    public void scoreScreensNextGoesOnToTheNextExercise() throws Exception {
        Activity exercise = started(3);
        Intent scoreIntent = ExerciseStart.answerAll(exercise, "Major triad");
        shadowOf(exercise).getNextStartedActivity();
        FragmentActivity score = (FragmentActivity) Robolectric.buildActivity(com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity.class, scoreIntent).setup().get();
        settle(10);
        score.findViewById(R.id.retry_button).performClick();
        settle(2);
        assertTrue(score.getSupportFragmentManager().findFragmentByTag("purchase-paid") != null);
        assertTrue(!score.isFinishing());
        try {
            com.android.billingclient.api.TestPurchases.make("upg_chords");
            StartRun.until(() -> StartRun.access().isUnlocked(3));
            Activity bought = Robolectric.buildActivity(com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity.class, scoreIntent).setup().get();
            settle(10);
            bought.findViewById(R.id.retry_button).performClick();
            settle(2);
            assertEquals(3, shadowOf(bought).getResultCode());
            shadowOf(exercise).receiveResult(scoreIntent, 3, shadowOf(bought).getResultIntent());
            ExerciseViewModel session = ((ExerciseFragment) ((FragmentActivity) exercise).getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer)).provideViewModel();
            for (int i = 0; i < 100 && !StartRun.texts(exercise).contains("1/10"); i++) settle(1);
            assertEquals("Broken chords", session.getCurrentExerciseItem().getName());
            // The category's last exercise: Next goes back (cancelled, which closes the exercise).
            Activity last = Robolectric.buildActivity(com.obraria.musiciankit.pearlets.scorescreen.ExerciseScoreActivity.class,
                    ExerciseStart.answerAll(exercise, "Major triad")).setup().get();
            settle(10);
            last.findViewById(R.id.retry_button).performClick();
            settle(2);
            assertTrue(last.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(last).getResultCode());
        } finally {
            // Unpaid again (the database outlives a test).
            com.android.billingclient.api.TestPurchases.reset();
            StartRun.unpaid();
        }
    }
}
