package animation;

import app.di2.AppComponentFactory;
import app.instrument.InstrumentRepository;
import app.settings.AppPrefs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obraria.musiciankit.model.EntityId;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import v3.InstrumentAnalytics;

/**
 * Helper class for setting up default instruments during onboarding.
 */
public final class InstrumentSetupHelper {

    private final InstrumentAnalytics analytics;
    private final Context context;
    private final InstrumentRepository instrumentRepository;

    /**
     * Constructs a helper for configuring instruments.
     *
     * @param context Application context
     */
    public InstrumentSetupHelper(@NonNull Context context) {
        this.context = context;
        // Each helper builds its own repository and analytics objects.
        instrumentRepository = new InstrumentRepository(context);
        analytics = new InstrumentAnalytics();
    }

    /**
     * Records the standard guitar choice and passes its id to the instrument repository.
     *
     * @param continuation Continuation for coroutine support
     * @return Unit, or the coroutine suspension marker if the call suspended
     */
    public Object addGuitarStandard(@NonNull Continuation continuation) {
        // Analytics is recorded before the repository call, so it runs even if that call suspends
        // or throws.
        analytics.trackInstrument("guitar_standard");

        // Offline mode passes a numeric id; otherwise a string path id is used. Both branches
        // return the same way.
        if (AppComponentFactory.instance.isOfflineAllowed(context)) {
            Object result = instrumentRepository.showInstrument(new EntityId(1L), continuation);
            // The suspension marker must be returned unchanged so the caller is resumed later.
            // Returning Unit here would end the call early.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        }

        Object result = instrumentRepository.showInstrument(new EntityId("Instruments/guitar_standard"), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Marks the onboarding setup as seen in preferences.
     */
    public void markSetupDone() {
        AppPrefs.GeneralPrefs.setOnboardingSeen(context, true);
    }

    /**
     * Records the piano choice and passes its id to the instrument repository.
     *
     * @param continuation Continuation for coroutine support
     * @return Unit, or the coroutine suspension marker if the call suspended
     */
    public Object addPiano(@NonNull Continuation continuation) {
        analytics.trackInstrument("piano");

        if (AppComponentFactory.instance.isOfflineAllowed(context)) {
            // The offline id is 0 here and 1 for the standard guitar. Apart from the tracked name,
            // these ids are all that differ between the two methods.
            Object result = instrumentRepository.showInstrument(new EntityId(0L), continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        }

        Object result = instrumentRepository.showInstrument(new EntityId("Instruments/piano"), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
