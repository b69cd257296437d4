/*
 * Saves a Result and yields a ResultScreenModel; saveResult is a Kotlin suspend function seen from
 * Java.
 */
package app.ralmeren.result;

import com.obraria.musiciankit.pearlets.pitchtrainers.result.Result;
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel;

public interface PitchResultStore {
    /**
     * Returns either the ResultScreenModel or the coroutine suspension marker, with the
     * continuation resumed later.
     */
    Object saveResult(Result result, kotlin.coroutines.Continuation<? super ResultScreenModel> continuation);
}
