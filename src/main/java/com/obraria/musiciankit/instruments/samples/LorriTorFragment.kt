/*
 * Shows an instrument's sample packs in a grid and lets the user preview, buy, download, prefetch,
 * delete or select them, plus two switches that store download settings. The view model's uiState
 * list feeds the adapter, and taps come back through onItemAction, which either calls the view
 * model or enters the purchase path. That path runs in order: requestPurchase checks the
 * connection, whether a purchase is pending and free storage; startPurchase queries the product;
 * the result is moved to the main thread; launchBillingFlow opens the flow; and onPurchasesUpdated
 * records the outcome. Local broadcasts report finished downloads and inventory refreshes as
 * toasts.
 */
package com.obraria.musiciankit.instruments.samples

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.activity.ActivityListeners
import app.samples.list.DiffingListProperty
import app.samples.list.SampleItemFactory
import app.billing.BillingConnection
import app.billing.BillingConnection.ConnectionState
import presenter.BinderFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.obraria.musiciankit.PromoWindows as Injector
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import com.obraria.musiciankit.pearlets.samples.model.LorriTor
import com.google.android.material.transition.MaterialSharedAxis
import common.R as CommonR
import app.binding.SwitchListBinding
import app.di2.AppComponentFactory
import app.instrument2.InstrumentSamplePackDomain
import samples.download.SampleDownloader
import app.instrument.InstrumentRepository
import app.instrument.InstrumentType2
import instruments.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.Log2
import samples.LorriTor.getSizeBytesForSampleRate
import preferences.AppPreferences
import app.lorritor.PreviewPlayerViewModel
import app.lorritor.LorriTorFragmentArgs
import app.samples.ui.SampleStorage
import app.trial.StoreItem
import app.trial.TrialChecker
import app.toolbar.ToolbarNavigator
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import app.listbinding.ObservableListProperty
import presenter.BinderBuilder
import presenter.ViewEvent
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Wraps ToolbarNavigator's untyped callback so the caller can configure the ActionBar with a typed
 * lambda; the callback casts its argument, so anything other than an ActionBar would throw
 * ClassCastException.
 */
private fun Fragment.setupToolbar(toolbar: Toolbar, configure: ActionBar.() -> Unit) =
    ToolbarNavigator.setupToolbar(this, toolbar, true, { bar: Any? -> (bar as ActionBar).configure() }, null, null)
/**
 * Adapts the binder's untyped event callback by casting each argument; an item that is not a
 * StoreItem, or an event that is not a ViewEvent, throws ClassCastException instead of being
 * ignored.
 */
private fun BinderBuilder.withClickListener(handler: (ViewEvent, StoreItem, View) -> Unit) =
    setEventHandler { event: Any?, item: Any?, view: Any? -> handler(event as ViewEvent, item as StoreItem, view as View) }
private fun BinderBuilder.withDiffer(differ: ObservableListProperty) = setNotifier(differ)
private fun BillingConnection.setPurchasesUpdatedListener(listener: PurchasesUpdatedListener?) = setPurchaseUpdatesListener(listener)

class LorriTorFragment : Fragment() {

    // Holds the view binding only from onCreateView until onDestroyView; the getter below throws
    // if used outside that window.
    private var _binding: SwitchListBinding? = null
    private val binding get() = _binding!!
    private val args by navArgs<LorriTorFragmentArgs>()

    // Created lazily on first use, so requireContext() is only called once the fragment is
    // attached.
    private val storageInfo by lazy { createStorageInfo() }
    private val preferences by lazy { createPreferences() }
    private val previewPlayer by viewModels<PreviewPlayerViewModel>()
    // The factory lambda runs only when the view model is first created, which needs navArgs and
    // an attached activity.
    private val lorriTorViewModel by viewModels<LorriTorViewModel> { createViewModelFactory() }

    // Mirrors the billing connection LiveData and is checked before any purchase or reconnect
    // attempt.
    private var billingConnected = false
    private val billingManager by lazy { createBillingManager() }
    // True from just before a billing flow opens until onPurchasesUpdated runs; while true,
    // requestPurchase silently ignores further taps.
    private var purchasePending = false

    // Built once per fragment instance, so it outlives each view and keeps its models when the
    // view is recreated; every click is routed to onItemAction.
    private val adapter =
        BinderFactory.newBuilder()
            .withClickListener({ _, item, view -> onItemAction(item, view) })
            .withDiffer(DiffingListProperty())
            .build(SampleItemFactory())

    // Registered in onCreate and removed in onDestroy, so download results arrive even while the
    // fragment is stopped.
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleDownloadBroadcast(intent)
        }
    }

    // Registered only between onStart and onStop, so inventory updates that arrive while the
    // fragment is hidden are not shown.
    private val inventoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_FINISHED_UPDATING_INVENTORY" -> {
                    showInventoryUpdated()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(inventoryReceiver, IntentFilter("ACTION_FINISHED_UPDATING_INVENTORY"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(inventoryReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val instrument = args.instrument

        val toolbar = binding.toolbar
        // Only guitars get a custom title; every other instrument type keeps the toolbar's default
        // title.
        setupToolbar(toolbar, configure = {
            if (instrument.type == InstrumentType2.Guitar) {
                setTitle(CommonR.string.guitar_sample_packs)
            }

            setDisplayHomeAsUpEnabled(true)
        })

        val list = binding.list
        // The column count comes from a resource, so the grid width can differ between
        // configurations without code changes.
        val columnCount = resources.getInteger(R.integer.sample_packs_column_count)
        list.adapter = adapter
        // With no item animator, list updates are applied without change animations.
        list.itemAnimator = null
        list.setHasFixedSize(true)
        list.layoutManager = GridLayoutManager(requireContext(), columnCount, RecyclerView.VERTICAL, false)

        // Each new list from the view model replaces the adapter models; observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        lorriTorViewModel.uiState.observe(viewLifecycleOwner, this::submitLorriTor)
        // The listener is cleared again in onDestroyView, so purchase updates never reach a
        // fragment that has no view.
        billingManager.setPurchasesUpdatedListener(this::onPurchasesUpdated)
        billingManager.getState().observe(viewLifecycleOwner, this::updateConnectionState)

        // The listeners pass false to refreshWidgets so they do not set isChecked again, which
        // would fire the same listeners a second time.
        binding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked -> saveWifiSetting(isChecked) }
        binding.secondSwitch.setOnCheckedChangeListener { buttonView, isChecked -> saveRoamingSetting(isChecked) }

        // Passes true on first setup so the switches load their saved checked states.
        refreshWidgets(true)
    }

    private fun submitLorriTor(items: List<StoreItem>) {
        adapter.models = items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEnterTransition(MaterialSharedAxis(MaterialSharedAxis.Y, true))
        setExitTransition(androidx.transition.Fade())
        setHasOptionsMenu(true)

        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(downloadReceiver, IntentFilter("SAMPLE_PACK_DOWNLOAD_COMPLETE"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(downloadReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SwitchListBinding.inflate(inflater)
        this._binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        billingManager.setPurchasesUpdatedListener(null)

        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sample_packs, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The refresh item does not reload the list: when billing is connected it asks the billing
        // connection to connect again, and otherwise it shows the not-connected toast.
        if (item.itemId == R.id.menu_refresh) {
            handleBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun handleBack() {
        if (!billingConnected) {
            showNotConnected()
        } else {
            billingManager.connect()
        }
    }

    private fun saveRoamingSetting(isChecked: Boolean) {
        preferences.edit().putBoolean("roaming", isChecked).apply()
        refreshWidgets(false)
    }

    // A pack with a pending purchase only gets a toast, so the user cannot start a second purchase
    // for it.
    private fun onPackClicked(pack: SamplePack, isPending: Boolean) {
        if (isPending) {
            Toast.makeText(requireActivity(), R.string.purchase_pending, Toast.LENGTH_LONG).show()
        } else {
            requestPurchase(pack)
        }
    }

    // Owned but not yet downloaded gives a toast, owned and downloaded selects the pack, and not
    // owned goes to the purchase path.
    private fun onItemClicked(item: StoreItem.SamplesItem) {
        if (item.isOwned &&
            item.downloadStatus != InstrumentSamplePackDomain.DownloadState.Downloaded) {
            Toast.makeText(requireActivity(), CommonR.string.sample_pack_not_downloaded, Toast.LENGTH_LONG).show()
        } else if (item.isOwned) {
            lorriTorViewModel.selectSamplePack(item.samplePack)
        } else {
            onPackClicked(item.samplePack, item.isPending)
        }
    }

    private fun showDownloadFailed(pack: SamplePack) {
        Toast.makeText(
            requireActivity(),
            getString(CommonR.string.sample_pack_download_failed, getString(pack.nameResId)),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showDownloadSucceeded(pack: SamplePack) {
        Toast.makeText(
            requireActivity(),
            getString(CommonR.string.sample_pack_download_succeeded, getString(pack.nameResId)),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun saveWifiSetting(isChecked: Boolean) {
        preferences.edit().putBoolean("wifi", isChecked).apply()
        refreshWidgets(false)
    }

    // Success shows a success toast, a failure shows a failure toast, and a cancelled download
    // shows nothing. The pack extra is forced non-null, so a completion broadcast without it
    // throws NullPointerException.
    private fun handleDownloadBroadcast(intent: Intent) {
        when (intent.action) {
            "SAMPLE_PACK_DOWNLOAD_COMPLETE" -> {
                val isSuccess = intent.getBooleanExtra("DOWNLOAD_SUCCESS", false)
                val isCancelled = intent.getBooleanExtra("DOWNLOAD_CANCELLED", false)
                val pack = LorriTor.findBySku(intent.getStringExtra("DOWNLOAD_PACK")!!)

                if (isSuccess) {
                    showDownloadSucceeded(pack)
                } else if (!isCancelled) {
                    showDownloadFailed(pack)
                }
            }

            else -> {
                // Do nothing
            }
        }
    }

    // Both switch values live in this private preferences file under the keys "wifi" and
    // "roaming", and both default to false when unset.
    private fun createPreferences(): SharedPreferences {
        return requireActivity().getSharedPreferences("sample_download_settings", Context.MODE_PRIVATE)
    }

    private fun createStorageInfo(): SampleStorage {
        return SampleStorage(requireContext().applicationContext)
    }

    private fun createBillingManager(): BillingConnection {
        return Injector.getAppComponent(requireContext()).billingConnection()
    }

    // A new app component is created for each repository lookup here, three times in all, and both
    // the view model and the purchase code get their billing connection from the app component.
    private fun createViewModelFactory(): LorriTorViewModel.LorriTorViewModelFactory {
        val instrumentRepository = InstrumentRepository(requireActivity().applicationContext)
        val lorriTorRepository = AppComponentFactory.instance.createComponent(requireActivity()).samplePackRepository()

        val instrument = args.instrument
        val trialChecker = TrialChecker(requireContext().applicationContext)
        val permissionRepository = AppComponentFactory.instance.createComponent(requireActivity()).getPreferences()
        val billing = Injector.getAppComponent(requireContext()).billingConnection()
        val downloader = SampleDownloader(
            requireContext().applicationContext,
            SampleStorage(requireContext().applicationContext),
            AppComponentFactory.instance.createComponent(requireActivity()).samplePackRepository()
        )

        return LorriTorViewModel.LorriTorViewModelFactory(
            instrumentRepository,
            lorriTorRepository,
            instrument,
            trialChecker,
            permissionRepository,
            billing,
            downloader
        )
    }

    // Reads both saved flags; updateWidgets controls whether the switches' checked states are
    // overwritten as well as their enabled state.
    private fun refreshWidgets(updateWidgets: Boolean) {
        updateWidgets(
            preferences.getBoolean("wifi", false),
            preferences.getBoolean("roaming", false),
            updateWidgets
        )
    }

    // Taps are routed by the id of the tapped view. The five button ids act only for a
    // SamplesItem, preview works for any item, and every other tap, including those button ids on
    // a PluginItem, falls to the whole-item branch by item type.
    private fun onItemAction(item: StoreItem, view: View) {
        if (view.id == R.id.button_prefetch && item is StoreItem.SamplesItem) {
            showDownloadDialog(item.samplePack)
        } else if (view.id == R.id.button_download_item && item is StoreItem.SamplesItem) {
            lorriTorViewModel.downloadPackItem(item)
        } else if (view.id == R.id.button_delete && item is StoreItem.SamplesItem) {
            showDeleteDialog(item.samplePack)
        } else if (view.id == R.id.button_download && item is StoreItem.SamplesItem) {
            lorriTorViewModel.downloadPack(item.samplePack)
        } else if (view.id == R.id.button_buy && item is StoreItem.SamplesItem) {
            onPackClicked(item.samplePack, item.isPending)
        } else if (view.id == R.id.button_preview) {
            loadSamplePack(item)
        } else {
            when (item) {
                is StoreItem.PluginItem -> {
                    lorriTorViewModel.selectLegacyPlugin()
                }
                is StoreItem.SamplesItem -> {
                    onItemClicked(item)
                }
            }
        }
    }

    // A PluginItem has no pack of its own, so it previews a fixed pack looked up by SKU.
    private fun loadSamplePack(item: StoreItem) {
        when (item) {
            is StoreItem.PluginItem -> {
                previewPlayer.playPreview(LorriTor.findBySku("sample_pack_piano_classic"))
            }
            is StoreItem.SamplesItem -> {
                previewPlayer.playPreview(item.samplePack)
            }
        }
    }

    // The roaming switch is disabled whenever Wi-Fi is checked; for example, Wi-Fi true with
    // roaming true leaves roaming checked but greyed out.
    private fun updateWidgets(wifiChecked: Boolean, roamingChecked: Boolean, updateWidgets: Boolean) {
        binding.secondSwitch.isEnabled = !wifiChecked

        if (updateWidgets) {
            binding.firstSwitch.isChecked = wifiChecked
            binding.secondSwitch.isChecked = roamingChecked
        }
    }

    private fun updateConnectionState(state: ConnectionState?) {
        // Any state other than CONNECTED, including null, counts as disconnected.
        billingConnected = state === ConnectionState.CONNECTED
    }

    private fun showDeleteDialog(pack: SamplePack) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.delete_pack_title)
            .setMessage(getString(R.string.delete_pack_message, getString(pack.nameResId)))
            .setPositiveButton(android.R.string.yes) { _, _ -> deleteSamplePack(pack) }
            .setNegativeButton(CommonR.string.cancel, null)
            .show()
    }

    private fun deleteSamplePack(pack: SamplePack) {
        lorriTorViewModel.deletePack(pack)
    }

    private fun showDownloadDialog(pack: SamplePack) {
        AlertDialog.Builder(requireActivity())
            .setTitle(CommonR.string.prefetch_pack_title)
            .setMessage(getString(CommonR.string.prefetch_pack_message, getString(pack.nameResId)))
            .setPositiveButton(android.R.string.yes) { _, _ -> downloadSamplePack(pack) }
            .setNegativeButton(CommonR.string.cancel, null)
            .show()
    }

    private fun downloadSamplePack(pack: SamplePack) {
        lorriTorViewModel.prefetchPack(pack)
    }

    // Checks run in this order: not connected gives a toast, a pending purchase does nothing,
    // missing storage gives a dialog, and too little free space gives a warning dialog that still
    // lets the user continue.
    private fun requestPurchase(pack: SamplePack) {
        if (!billingConnected) {
            showNotConnected()
        } else if (purchasePending) {
            return
        } else if (!storageInfo.isAvailable()) {
            showNoStorageDialog()
        } else if (storageInfo.freeBytes < pack.sizeBytes[1]) {
            Log2.logMessage("Detected not enough space on disk.")
            showNotEnoughSpaceDialog(pack)
        } else {
            startPurchase(pack)
        }
    }

    private fun showNotConnected() {
        Toast.makeText(requireActivity(), CommonR.string.billing_not_connected, Toast.LENGTH_LONG).show()
    }

    private fun showNotEnoughSpaceDialog(pack: SamplePack) {
        // Integer division drops the remainder before adding one, so 5,500,000 bytes gives 5 + 1 =
        // 6 MB, and an exact 5 MiB (5,242,880 bytes) also gives 6.
        val sizeMb = (getSizeBytesForSampleRate(pack) / 1024L / 1024L + 1).toInt()

        AlertDialog.Builder(requireActivity())
            .setTitle(CommonR.string.not_enough_space_title)
            .setMessage(getString(CommonR.string.not_enough_space_message, getString(pack.nameResId), sizeMb, sizeMb))
            .setPositiveButton(CommonR.string.continue_anyway) { dialog, which -> startPurchase(pack) }
            .setNegativeButton(CommonR.string.cancel, null)
            .show()
    }

    private fun startPurchase(pack: SamplePack) {
        val skuDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(pack.sku).setProductType(BillingClient.ProductType.INAPP).build()))
            .build()

        // The product query runs asynchronously, and its callback may arrive off the main thread.
        billingManager.getBillingClient().queryProductDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
            onSkuDetailsResult(billingResult, skuDetailsList)
        }
    }

    private fun onSkuDetailsResult(billingResult: BillingResult, skuDetailsList: List<ProductDetails>) {
        // Moves handling to the main thread for the dialogs and billing launch; lifecycleScope
        // cancels it if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            onProductDetailsLoaded(billingResult, skuDetailsList)
        }
    }

    private fun onProductDetailsLoaded(billingResult: BillingResult, skuDetailsList: List<ProductDetails>) {
        // Requires an OK response and exactly one product; an empty list or several products also
        // lead to the error dialog.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            skuDetailsList.size == 1) {
            launchBillingFlow(skuDetailsList[0])
        } else {
            showBillingError()
        }
    }

    private fun launchBillingFlow(skuDetails: ProductDetails) {
        AppPreferences.Analytics.trackPurchaseStarted(requireContext())
        // Set before launching, so a second tap while the flow opens is already blocked by
        // requestPurchase.
        purchasePending = true

        val label = ActivityListeners.instance.getLabel()
        val flowParams: BillingFlowParams

        // When a label is available it is attached to the flow as the account id; otherwise the
        // flow is built without one.
        if (label != null) {
            flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()))
                .setObfuscatedAccountId(label)
                .build()
        } else {
            flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()))
                .build()
        }

        val billingResult = billingManager.getBillingClient().launchBillingFlow(requireActivity(), flowParams)
        // Stays pending only if the launch returned response code 0 (OK); any other code clears it
        // at once so the user can try again.
        purchasePending = billingResult.responseCode == 0
    }

    private fun showNoStorageDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(CommonR.string.no_storage_title)
            .setMessage(CommonR.string.no_storage_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun showInventoryUpdated() {
        Toast.makeText(requireActivity(), CommonR.string.inventory_updated, Toast.LENGTH_LONG).show()
    }

    // Always clears the pending flag. On code 0 only a list of exactly one purchase is recorded as
    // a success; a null list or one of another size records nothing.
    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        purchasePending = false

        if (billingResult.responseCode == 0) {
            if (purchases != null && purchases.size == 1) {
                onPurchaseSuccess(purchases[0])
            }
        } else {
            handlePurchaseError(billingResult)
        }
    }

    private fun onPurchaseSuccess(purchase: Purchase) {
        // Records the first product id and the order id with a fixed amount of 0.99, whatever the
        // pack.
        AppPreferences.Analytics.trackPurchase(
            requireContext(),
            purchase.products.first(),
            purchase.getOrderId(),
            0.99
        )
        AppPreferences.Analytics.trackPurchaseCompleted(requireContext())
    }

    private fun handlePurchaseError(billingResult: BillingResult) {
        // A cancel by the user is only recorded; every other error code also shows a toast.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            showPurchaseUnavailable()
            AppPreferences.Analytics.trackPurchaseFailed(requireContext())
        } else {
            AppPreferences.Analytics.trackPurchaseCancelled(requireContext())
        }
    }

    private fun showPurchaseUnavailable() {
        Toast.makeText(requireActivity(), CommonR.string.purchase_failed, Toast.LENGTH_LONG).show()
    }

    private fun showBillingError() {
        AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.billing_error_title))
            .setMessage(getString(R.string.billing_error_message))
            .setPositiveButton(android.R.string.yes, null)
            .show()
    }
}
