/*
 * Builds the store list of sample packs for one instrument and relays the user's actions on that
 * list. Four flows (the instrument record, the packs for its type, granted permissions and billing
 * state) are combined into a list of StoreItem exposed as LiveData. Every emission rebuilds the
 * whole list, with trial and purchase flags computed against the current clock. Each action method
 * launches a coroutine in viewModelScope that calls the downloader or a repository; none of them
 * edits the list, so uiState changes only when one of the combined flows emits again.
 */
package com.obraria.musiciankit.instruments.samples

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingConnection
import app.billing.IabProduct
import app.core.UserProduct
import app.datalayer.permissions.PermissionRepository2
import app.instrument.InstrumentRepository
import app.instrument.SamplePack as SamplePack2
import app.instrument2.InstrumentSamplePackDomain
import app.instrument2.SamplePackRepository
import app.trial.StoreItem
import app.trial.TrialChecker
import app.trial.TrialData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import com.obraria.musiciankit.pearlets.samples.model.LorriTor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import samples.download.SampleDownloader
import kotlin.math.roundToInt

class LorriTorViewModel(
    private val repository: InstrumentRepository,
    private val lorriTorRepository: SamplePackRepository,
    private val instrument: AudioInstrument,
    private val pluginConfig: TrialChecker,
    purchaseRepository: PermissionRepository2,
    billingManager: BillingConnection,
    private val downloadManager: SampleDownloader
) : ViewModel() {

    private val packsFlow = lorriTorRepository.observeLorriTor(instrument.type)
    private val instrumentPacksFlow = repository.observeById(instrument.id)

    /**
     * combine emits nothing until each of the four flows has emitted at least once, then re-emits
     * on any change; arguments reach combineFlowsIntoSamplePackList in this order, so the
     * instrument flow supplies its instrument parameter.
     */
    val uiState: LiveData<List<StoreItem>> = combine(
        instrumentPacksFlow,
        packsFlow,
        purchaseRepository.observePermissions(),
        billingManager.getBillingState(),
        ::combineFlowsIntoSamplePackList
    ).asLiveData()


    private fun toPackItem(
        item: InstrumentSamplePackDomain,
        noTrialStarted: Boolean,
        instrument: AudioInstrument,
        permissions: List<UserProduct>,
        purchases: List<Purchase>
    ): StoreItem.SamplesItem {
        // Now is read separately for each flag, and if trialEnds equals the clock exactly,
        // trialPending and trialExpired are both false.
        val trialEnds = item.trialEnds
        val trialStarted = trialEnds != null
        val trialPending = if (trialEnds != null) trialEnds > System.currentTimeMillis() else false
        val trialExpired = if (trialEnds != null) trialEnds < System.currentTimeMillis() else false
        // Milliseconds are converted to days and rounded, e.g. 36 hours left gives 1.5, which
        // rounds to 2; a past end is clamped to 0 first, so it gives 0.
        val trialDaysLeft = if (trialEnds != null) {
            ((trialEnds - System.currentTimeMillis()).coerceAtLeast(0L) / 1000f / 60f / 60f / 24f).roundToInt()
        } else 0

        // Owning either this pack's own sku or the IAB_FULL_BLACK_FRIDAY sku counts as a full
        // purchase.
        val fullPurchased =
            permissions.any { it.sku == item.sku } || permissions.any { it.sku == IabProduct.IAB_FULL_BLACK_FRIDAY.sku }
        // A running trial unlocks the pack just as a purchase does.
        val purchased = fullPurchased || trialPending
        // A trial is offered only when no pack in the list has started one, this pack has none and
        // it isn't already bought.
        val trialAvailable = noTrialStarted && (!trialStarted && !fullPurchased)
        val samplePack = LorriTor.findBySku(item.sku)

        val isSelected = instrument.samplePack.packId == item.sku
        return StoreItem.SamplesItem(
            item.sku,
            samplePack,
            isSelected,
            item.downloadState,
            purchased,
            hasPendingPurchase(item, purchases),
            TrialData(trialAvailable, trialStarted, trialExpired, trialDaysLeft)
        )
    }

    /**
     * The first purchase whose first product id equals the sku decides the result: it is pending
     * unless its state is PURCHASED, and no match gives false.
     */
    private fun hasPendingPurchase(
        item: InstrumentSamplePackDomain,
        purchases: List<Purchase>
    ) = purchases.find { it.products.first() == item.sku }?.let { it.purchaseState != PurchaseState.PURCHASED } ?: false

    private fun combineFlowsIntoSamplePackList(
        instrument: AudioInstrument,
        list: List<InstrumentSamplePackDomain>,
        permissions: List<UserProduct>,
        purchases: List<Purchase>
    ): List<StoreItem> {
        val result = ArrayList<StoreItem>()

        val pack = LorriTor.forInstrument(this.instrument)
        // An empty list counts as no trial started, because all() is true on no elements.
        val noTrialStarted = list.all { it.trialEnds == null }
        // The built-in pack always comes first, marked downloaded and purchased with no trial or
        // pending purchase; it is selected when the instrument has SamplePack2.None.
        result.add(
            StoreItem.SamplesItem(
                pack.sku,
                pack!!,
                instrument.samplePack == SamplePack2.None,
                InstrumentSamplePackDomain.DownloadState.Downloaded,
                true,
                false,
                TrialData(false, false, false, 0)
            )
        )
        // The plugin entry appears only when the TrialChecker reports it available, and it is
        // selected when the instrument uses LegacyPlugin.
        if(pluginConfig.isAvailable()) {
            result.add(StoreItem.PluginItem(
                    instrument.samplePack == SamplePack2.LegacyPlugin)
            )
        }
        // Repository packs follow in the order the flow delivered them.
        result.addAll(list.map {
            toPackItem(
                it,
                noTrialStarted,
                instrument,
                permissions,
                purchases
            )
        })

        return result
    }

    fun downloadPack(samplePack: SamplePack): Job {
        return viewModelScope.launch {
            downloadManager.removeDownload(samplePack)
        }
    }

    /**
     * Only the item's samplePack is handed to the downloader; the other flags on the item are
     * ignored.
     */
    fun downloadPackItem(samplePackItem: StoreItem.SamplesItem): Job {
        return viewModelScope.launch {
            downloadManager.enqueueDownload(samplePackItem.samplePack)
        }
    }

    fun deletePack(samplePack: SamplePack): Job {
        return viewModelScope.launch {
            downloadManager.deleteDownloadedFile(samplePack)
        }
    }

    fun selectLegacyPlugin() {
        viewModelScope.launch {
            repository.setSamplePack(instrument, SamplePack2.LegacyPlugin)
        }
    }

    /**
     * The pack's sku is turned into the stored selection by SamplePack2.fromPackId.
     */
    fun selectSamplePack(samplePack: SamplePack) {
        viewModelScope.launch {
            repository.setSamplePack(instrument, SamplePack2.fromPackId(samplePack.sku))
        }
    }

    /**
     * Saves the pack through the pack repository, which feeds packsFlow, so a change there can
     * re-emit uiState.
     */
    fun prefetchPack(samplePack: SamplePack) {
        viewModelScope.launch {
            lorriTorRepository.saveSamplePack(samplePack)
        }
    }

    /**
     * Holds the same seven dependencies as the view model and passes them through by name.
     */
    class LorriTorViewModelFactory(
        private val repository: InstrumentRepository,
        private val lorriTorRepository: SamplePackRepository,
        private val instrument: AudioInstrument,
        private val pluginConfig: TrialChecker,
        private val purchaseRepository: PermissionRepository2,
        private val billingManager: BillingConnection,
        private val downloadManager: SampleDownloader
    ) : ViewModelProvider.Factory {

        /**
         * Always builds a LorriTorViewModel whatever modelClass asks for; the cast is
         * unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LorriTorViewModel(
                repository = repository,
                lorriTorRepository = lorriTorRepository,
                instrument = instrument,
                purchaseRepository = purchaseRepository,
                downloadManager = downloadManager,
                billingManager = billingManager,
                pluginConfig = pluginConfig
            ) as T
        }
    }
}
