package com.obraria.musiciankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import app.settings.AppPrefs;
import com.obraria.musiciankit.pearlets.launcher.LauncherActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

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
        Class<? extends Activity> launcher = built(LAUNCHER);
        if (launcher == null) return;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), launcher);
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) launch.setData(Uri.parse(data));
        Activity front = follow(started(Robolectric.buildActivity(launcher, launch)));
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.trim().isEmpty()) continue;
            View view = find(front.getWindow().getDecorView(), tap.trim());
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
        AppPrefs.GeneralPrefs.setOnboardingSeen(RuntimeEnvironment.getApplication(), true);
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LAUNCHER_CLASS);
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
