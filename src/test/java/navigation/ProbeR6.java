package navigation;

import android.app.Activity;
import android.app.Application;
import com.obraria.musiciankit.StartRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeR6 {
    void go(String name, java.util.function.Consumer<Activity> open) {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            open.accept(app);
            android.content.Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("PROBE " + name + " intent " + next);
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            a = StartRun.follow(a);
            ShadowLooper.idleMainLooper();
            System.out.println("PROBE " + name + " OK " + a.getClass().getSimpleName() + " " + StartRun.texts(a));
        } catch (Throwable t) {
            System.out.println("PROBE " + name + " FAIL " + t);
            t.printStackTrace(System.out);
        }
    }
    @Test public void ralmeRen() { go("ralmeren", c -> new AppNavigatorImpl().openRalmeRen(c)); }
    @Test public void singing() { go("singing", c -> new AppNavigatorImpl().openRalmeRenAlt(c)); }
    @Test public void sight() { go("sight", c -> new AppNavigatorImpl().openSightReading(c)); }
    @Test public void fret() { go("fret", c -> new AppNavigatorImpl().openFretboardTrainer(c)); }
    @Test public void circle() { go("circle", c -> new AppNavigatorImpl().openCircleOfFifths(c)); }
}
