/*
 * Contract for sample-pack storage: suspending calls save, refresh, delete and update download
 * state by SKU, while lookup by id and type-filtered flows read records synchronously or
 * reactively.
 */
package app.instrument2;

import app.instrument.InstrumentType2;

import com.obraria.musiciankit.pearlets.samples.model.SamplePack;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface SamplePackRepository {
    Object deleteSamplePack(String sku, Continuation continuation);

    InstrumentSamplePackDomain getSamplePack(long id);

    List getLorriTor();

    Flow<List<InstrumentSamplePackDomain>> observeLorriTor(InstrumentType2 type);

    Object refreshSamplePack(String sku, Continuation<? super InstrumentSamplePackDomain> continuation);

    /**
     * Takes the library's SamplePack model, not the app.instrument one used by the mapper.
     */
    Object saveSamplePack(SamplePack samplePack, Continuation continuation);

    Object updateDownloadState(String sku, Long downloadId, InstrumentSamplePackDomain.DownloadState downloadState, Continuation continuation);

    /**
     * Same arguments as updateDownloadState but without Continuation, and returns void.
     */
    void updateDownloadStateBlocking(String sku, Long downloadId, InstrumentSamplePackDomain.DownloadState downloadState);
}
