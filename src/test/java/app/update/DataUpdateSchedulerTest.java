package app.update;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Periodic data refresh: at process start, androidx.startup runs UpdateSchedulerInitializer (from the
 * manifest), which enqueues UpdateDataWorker once under "updateDataWork".
 */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateSchedulerTest {

    @Test
    public void startSchedulesTheDataUpdate() throws Exception {
        // The system creates the manifest's startup provider when the process starts.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.obraria.musiciankit.androidx-startup");
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("updateDataWork").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
