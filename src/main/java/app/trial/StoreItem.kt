/*
 * Lists the two kinds of row a store screen shows. A plugin row carries only a selection flag. A
 * sample-pack row carries the pack with its sku, selection, ownership, pending, download and trial
 * state. Each kind overrides toString with a short label that names its selection flag isSelected.
 */
package app.trial

import app.instrument2.InstrumentSamplePackDomain
import com.obraria.musiciankit.pearlets.samples.model.SamplePack

sealed class StoreItem {
    data class PluginItem(val selected: Boolean) : StoreItem() {
        override fun toString(): String = "Plugin(isSelected=$selected)"
    }

    data class SamplesItem(
        val sku: String,
        val samplePack: SamplePack,
        val selected: Boolean,
        val downloadStatus: InstrumentSamplePackDomain.DownloadState,
        val isOwned: Boolean,
        val isPending: Boolean,
        val trial: TrialData
    ) : StoreItem() {
        /** The selection flag under the name the pack card reads (isSelected()). */
        val isSelected: Boolean get() = selected

        override fun toString(): String =
            "Samples(sku=$sku, samplePack=$samplePack, isSelected=$selected, downloadStatus=$downloadStatus, isOwned=$isOwned, isPending=$isPending, trial=$trial)"
    }
}
