package com.obraria.musiciankit;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.core.FeatureAccess;
import com.android.billingclient.api.TestPurchases;
import app.settings.AppPrefs;
import com.obraria.musiciankit.exercise.ExerciseStart;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the system would: Robolectric creates the application from the manifest, the
 * launcher is started (with -Dstart.data as a shortcut's data), every started activity is
 * followed, -Dstart.taps="A,B" taps visible texts in order; the front screen's texts are printed
 * and it is drawn to build/app/target/start.png. A started activity whose class is not built yet
 * (still in left-out.txt) is named and the run stops at the activity that started it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class StartRun {

    static final String APPLICATION = "com.obraria.musiciankit.MKMultiDexApplication";
    static final String LAUNCHER = "com.obraria.musiciankit.pearlets.launcher.LauncherActivity";
    static final Class<LauncherActivity> LAUNCHER_CLASS = LauncherActivity.class;

    @Test
    public void run() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ExerciseStart.decodeMidi();
        Class<? extends Activity> launcher = built(LAUNCHER);
        if (launcher == null) return;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher);
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) launch.setData(Uri.parse(data));
        Activity front = follow(started(Robolectric.buildActivity(launcher, launch)));
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            View shown = front.getWindow().getDecorView(); // a screen's first loads (a coroutine on IO) show and enable its controls
            until(() -> find(shown, tap.trim()) != null && find(shown, tap.trim()).isEnabled());
            View view = find(shown, tap.trim());
            if (view == null) throw new AssertionError("no visible text \"" + tap + "\" in " + texts(front));
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent(); // a touch goes to the clickable parent
            view.performClick();
            for (int i = 0; i < 20; i++) { // lets background work (a coroutine on IO) and animations end
                Thread.sleep(20);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            front = follow(front);
        }
        System.out.println("Front: " + front.getClass().getName() + "\nTexts: " + texts(front));
        File png = new File("target/start.png").getAbsoluteFile();
        shot(front, png);
        System.out.println("Screen: " + png);
    }

    /** A later run (onboarding seen) from the launcher: the dashboard, with its first loads settled. */
    public static Activity dashboard() throws InterruptedException {
        return dashboard(null);
    }

    /** As dashboard(), launched with data (a shortcut's, e.g. "com.obraria.musiciankit/drills") when not null. */
    public static Activity dashboard(String data) throws InterruptedException {
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LAUNCHER_CLASS);
        if (data != null) launch.setData(Uri.parse(data));
        Activity dashboard = follow(Robolectric.buildActivity(LAUNCHER_CLASS, launch).setup().get());
        settle();
        return dashboard;
    }

    /** Lets background loads (coroutines on IO, Room) post their results and the main looper run them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Idles the main looper until the condition holds (background threads deliver meanwhile); false after 20 s. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** What the account's purchases unlock, as the app's product repository has it now. */
    public static FeatureAccess access() {
        try {
            return (FeatureAccess) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    FlowKt.first(PromoWindows.getAppComponent(RuntimeEnvironment.getApplication()).getAppComponents().getRepository(), continuation));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's billing reloads the store's purchases (its database outlives a test); true once nothing is owned. After
     * TestPurchases.reset() this makes the app unpaid again.
     */
    public static boolean unpaid() throws InterruptedException {
        PromoWindows.getAppComponent(RuntimeEnvironment.getApplication()).billingConnection().startQueryInventory();
        return until(() -> access().isTrialActive());
    }

    /** The store forgets the test's purchases and the app's product table is synced to that (both outlive a test). */
    public static void forgetPurchases() throws InterruptedException {
        TestPurchases.reset();
        BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, continuation) ->
                new app.data.SamplePackRepository(RuntimeEnvironment.getApplication()).updatePermissions(java.util.Collections.emptyList(), false, true, continuation));
    }

    /** Runs the scheduled job in a new service of its class, as the system would; true once the job called jobFinished. */
    public static boolean runJob(JobInfo job) throws Exception {
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, job.getId()), ClassParameter.from(PersistableBundle.class, job.getExtras()),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
        JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
        if (!service.onStartJob(params)) return false;
        return until(() -> shadowOf(service).getIsJobFinished());
    }

    /** Waits until the app's start has put the bundled data into Room (AppDataInitializer's first, local pass). */
    public static void awaitAppData(android.content.Context context) throws InterruptedException {
        for (int i = 0; i < 200 && metadata.MetadataStore.getLoadedVersion(context) == 0; i++) Thread.sleep(50);
    }

    /** The activity class of that name, or null (printed) when it is not built yet. */
    static Class<? extends Activity> built(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Not built yet: " + name);
            return null;
        }
    }

    /** Starts each activity the given one started, until none is started or its class is not built; returns the front one. */
    public static Activity follow(Activity activity) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            System.out.println("Started: " + next);
            Class<? extends Activity> type = built(next.getComponent().getClassName());
            if (type == null) break;
            activity = started(Robolectric.buildActivity(type, next));
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Sets the activity up; one that finishes in onCreate (the launcher) is ended there and never shown, as the system does. */
    static Activity started(ActivityController<? extends Activity> controller) {
        Activity activity = controller.create().get();
        if (activity.isFinishing()) controller.destroy();
        else controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        return activity;
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The first view (depth first) showing text, or, inside a list, the list's row holding it; null if none. */
    public static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null) return group instanceof RecyclerView ? group.getChildAt(i) : found;
        }
        return null;
    }

    /** The first view of that type in view's tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void shot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
