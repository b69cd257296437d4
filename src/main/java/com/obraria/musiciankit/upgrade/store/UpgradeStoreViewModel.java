/*
 * Runs an in-app upgrade store screen on Google Play Billing. The constructor opens the billing
 * connection, and a successful setup clears any error, queries product details and reads owned
 * purchases. Product details and validated purchases go into two LiveData holders, which
 * getStoreModel passes to LiveDataCombiner together with a separate holder that carries the error
 * state. A failed or dropped connection is retried up to three times before the error state is
 * shown. Purchase updates and restore requests validate purchases again and post the results on
 * the application's event bus.
 */
package com.obraria.musiciankit.upgrade.store;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.obraria.musiciankit.EventBus;
import com.obraria.musiciankit.lifecycle.livedata.LiveDataCombiner;
import com.obraria.musiciankit.upgrade.R;
import com.obraria.musiciankit.upgrade.catalog.ProductIds;
import com.obraria.musiciankit.upgrade.events.PurchaseEvent;
import com.obraria.musiciankit.upgrade.events.PurchasesSyncEvent;
import com.obraria.musiciankit.upgrade.events.UpgradePurchase;
import com.obraria.musiciankit.upgrade.verification.PurchaseValidator;
import com.obraria.musiciankit.upgrade.store.model.LoadedProducts;
import com.obraria.musiciankit.upgrade.store.model.OwnedPurchases;
import com.obraria.musiciankit.upgrade.store.model.StoreErrorState;
import com.obraria.musiciankit.upgrade.store.model.StoreModel;
import com.obraria.musiciankit.upgrade.store.model.StoreModelFactory;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeStoreViewModel extends AndroidViewModel implements BillingClientStateListener {

    /**
     * These are the two inputs to the combined model, and ownedPurchases only ever receives lists
     * that have passed PurchaseValidator.
     */
    private final MutableLiveData<LoadedProducts> loadedProducts = new MutableLiveData<>();
    private final MutableLiveData<OwnedPurchases> ownedPurchases = new MutableLiveData<>();
    private final StoreModelFactory modelProducer;
    /**
     * Holds the error state, or null after a successful setup has cleared it.
     */
    private final MutableLiveData<StoreModel> storeModel = new MutableLiveData<>();
    private final BillingClient billingClient;
    /**
     * Becomes true only when setup reports code 0, and launchPurchaseFlow refuses to start while
     * it is false.
     */
    private boolean billingReady;
    private final RetryCounter retryCounter;


    public UpgradeStoreViewModel(Application application) {
        super(application);

        Context context = application;
        this.modelProducer = new StoreModelFactory(context);
        this.retryCounter = new RetryCounter();

        // The purchase listener is registered before startConnection, so updates from any later
        // billing flow reach onPurchasesUpdated.
        BillingClient build = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .build();
        this.billingClient = build;
        this.billingClient.startConnection(this);
    }

    /**
     * Each call wraps a new StoreModelProducer around the shared factory.
     */
    public final LiveData<StoreModel> getStoreModel() {
        return LiveDataCombiner.merge(storeModel,
                LiveDataCombiner.combine(loadedProducts, ownedPurchases, new StoreModelProducer(modelProducer)));
    }

    /**
     * Code 0 is the billing library's OK response, and a null list is ignored. The owned list is
     * replaced with only this update's accepted purchases, not added to the earlier ones. Only the
     * first accepted purchase is posted as an event.
     */
    private void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == 0 && purchases != null) {
            List<Purchase> accepted = new ArrayList<>();
            for (Purchase candidate : purchases) {
                if (PurchaseValidator.isValid(candidate)) {
                    accepted.add(candidate);
                }
            }
            ownedPurchases.setValue(new OwnedPurchases(accepted));
            Purchase purchase = (Purchase) kotlin.collections.CollectionsKt.firstOrNull(accepted);
            if (purchase != null) {
                EventBus.get(getApplication()).post(new PurchaseEvent(new UpgradePurchase(purchase), false, 2, null));
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Clears readiness before reconnecting, so that purchase flows are refused during the gap.
        billingReady = false;
        retryConnection();
    }

    /**
     * Returns false without contacting Play while not connected, and true only when
     * launchBillingFlow returns OK. The purchase outcome arrives later through onPurchasesUpdated.
     */
    public final boolean launchPurchaseFlow(Activity activity, String skuId) {
        if (!billingReady) {
            return false;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSku(skuId)
                .setType("inapp")
                .build();

        int result = billingClient.launchBillingFlow(activity, billingFlowParams);
        return result == 0;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Code 0 is OK, and code 2 is the library's service-unavailable code, which is retried.
        // Any other code shows the error at once.
        switch (responseCode) {
            case 0:
                billingReady = true;
                // Resetting gives later disconnects the full three retries again.
                retryCounter.reset();
                // Clearing first removes an error state shown by an earlier failed attempt.
                clearStoreModel();
                querySkuDetails();
                // Bit 0 of the mask forces publish to false, so the initial load fills
                // ownedPurchases without posting a sync event.
                forwardLoadOwnedPurchases(this, false, 1, null);
                break;
            case 2:
                billingReady = false;
                retryConnection();
                break;
            default:
                billingReady = false;
                showErrorState();
        }
    }

    /**
     * A worked case: retriesLeft goes 3, 2, 1, 0 across three reconnects, and the fourth failure
     * finds it exhausted and shows the error. The check comes before decrement, so the count never
     * goes below zero.
     */
    private void retryConnection() {
        if (!retryCounter.isExhausted()) {
            retryCounter.decrement();
            billingClient.startConnection(this);
        } else {
            showErrorState();
        }
    }

    private void showErrorState() {
        storeModel.setValue(new StoreErrorState(
                R.string.upg_center_error_title,
                R.string.upg_center_error_message,
                true));
    }

    private void clearStoreModel() {
        storeModel.setValue(null);
    }

    private void querySkuDetails() {
        List<String> skuIds = ProductIds.Companion.getSkuIds();

        SkuDetailsParams.Builder parameters = SkuDetailsParams.newBuilder();
        parameters.setSkusList(skuIds).setType("inapp");
        BillingClient client = billingClient;
        SkuDetailsParams params = parameters.build();
        client.querySkuDetailsAsync(params, this::onSkuDetailsReceived);
    }

    /**
     * A non-OK response keeps the previous products, while an OK response with a null list sets
     * the value to null.
     */
    private void onSkuDetailsReceived(int responseCode, List<SkuDetails> skuDetails) {
        if (responseCode == 0) {
            loadedProducts.setValue(skuDetails != null ? new LoadedProducts(skuDetails) : null);
        }
    }

    /**
     * This is a Kotlin default-argument bridge. When bit 0 of defaultsMask is set, publish takes
     * its default of false whatever value was passed, and the last parameter is unused.
     */
    static void forwardLoadOwnedPurchases(UpgradeStoreViewModel model, boolean publish, int defaultsMask, Object o) {
        if ((defaultsMask & 1) != 0) {
            publish = false;
        }
        model.loadOwnedPurchases(publish);
    }

    /**
     * queryPurchases returns synchronously. A non-OK result leaves ownedPurchases unchanged, and
     * the sync event is posted only when publish is true, which happens only through
     * restorePurchases.
     */
    private void loadOwnedPurchases(boolean publish) {
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
        if (result.getResponseCode() == 0) {
            List<Purchase> purchases = new ArrayList<>();
            for (Purchase candidate : result.getPurchasesList()) {
                if (PurchaseValidator.isValid(candidate)) {
                    purchases.add(candidate);
                }
            }
            ownedPurchases.setValue(new OwnedPurchases(purchases));
            if (publish) {
                publishPurchases(purchases);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the billing connection when the ViewModel is discarded, so that no callback
        // outlives it.
        billingClient.endConnection();
    }

    public final void restorePurchases() {
        // The history list is ignored, and an OK response only triggers a fresh queryPurchases
        // read that publishes its result.
        billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
            @Override
            public final void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases) {
                if (responseCode == 0) {
                    loadOwnedPurchases(true);
                }
            }
        });
    }

    private void publishPurchases(List<? extends Purchase> purchases) {
        // The list's initial capacity is the size of purchases.
        List<UpgradePurchase> upgradePurchases = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchases, 10));
        for (Purchase purchase : purchases) {
            upgradePurchases.add(new UpgradePurchase(purchase));
        }
        PurchasesSyncEvent syncEvent = new PurchasesSyncEvent(upgradePurchases, false, true);
        EventBus.get(getApplication()).post(syncEvent);
    }


    /**
     * Counts the reconnection attempts remaining, starting from three, and is reset after each
     * successful setup.
     */
    private static final class RetryCounter {
        private final int maxRetries;
        private int retriesLeft;

        public RetryCounter() {
            maxRetries = 3;
            retriesLeft = maxRetries;
        }

        public final void reset() {
            retriesLeft = maxRetries;
        }

        public final void decrement() {
            --retriesLeft;
        }

        public final boolean isExhausted() {
            return retriesLeft == 0;
        }
    }
}
