package app.instrument2;

import app.instrument.InstrumentType2;

import com.obraria.musiciankit.pearlets.samples.model.SamplePack;

import Ad.e_2;

import if_.f_2;

import java.util.List;

public interface SamplePackRepository {
    Object deleteSamplePack(String sku, e_2 continuation);

    /**
     * Looks up by numeric id, while the other calls use the sku.
     */
    InstrumentSamplePackDomain getSamplePack(long id);

    List getLorriTor();

    f_2 observeLorriTor(InstrumentType2 type);

    Object refreshSamplePack(String sku, e_2 continuation);

    Object saveSamplePack(SamplePack samplePack, e_2 continuation);

    Object updateDownloadState(String sku, Long downloadId, InstrumentSamplePackDomain.DownloadState downloadState, e_2 continuation);

    /**
     * Same arguments as updateDownloadState but without e_2, and returns void.
     */
    void updateDownloadStateBlocking(String sku, Long downloadId, InstrumentSamplePackDomain.DownloadState downloadState);
}
