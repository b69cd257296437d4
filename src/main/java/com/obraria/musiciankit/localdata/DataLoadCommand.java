/*
 * Loads the app's data container either from the bundled data.json asset or from a server,
 * retrying server failures with doubling delays. loadData picks the source. The server path checks
 * for cancellation, then builds an Inventory from the purchased products stored in the local
 * database and posts it with the language and app version through a Retrofit CourseApi. The
 * cancellation checker is consulted before the request and again after each failed attempt. A null
 * container from either source becomes an IllegalStateException.
 */
package com.obraria.musiciankit.localdata;

import app.network.CourseApi;

import billing.PurchaseMapper;

import config.ApiStrings;

import retrofit2.converter.moshi.MoshiConverterFactory;

import metadata.MetadataStore;

import app.course2.IabProduct;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.dto.AppDataContainer;
import com.obraria.musiciankit.dto.Inventory;
import com.obraria.musiciankit.dto.ProductPurchase;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class DataLoadCommand {

    private static final String logTag = "#LoadDataCommand";

    /**
     * When true, requests go through postAppDataWithFlag and carry forceUpdateReason; otherwise
     * postAppDataSync is used.
     */
    private boolean forceUpdate;

    private String forceUpdateReason;

    /**
     * Returns true when loading should stop; loadData invokes it before the server path, and
     * loadFromServer invokes it after every failed attempt.
     */
    private Function0<Boolean> cancellationChecker;

    private Context context;

    public DataLoadCommand(Context context, boolean forceUpdate, String forceUpdateReason,
            Function0<Boolean> cancellationChecker) {
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.forceUpdateReason = forceUpdateReason;
        this.cancellationChecker = cancellationChecker;
    }

    /**
     * Parses the asset with a default Moshi adapter; try-with-resources closes both the asset
     * stream and the buffered source, even when parsing throws.
     */
    private AppDataContainer loadFromAssets(Context ctx) throws IOException {
        try (InputStream stream = ctx.getAssets().open("data.json")) {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<AppDataContainer> dataContainerJsonAdapter = moshi.adapter(AppDataContainer.class);
            try (BufferedSource jsonData = Okio.buffer(Okio.source(stream))) {
                return dataContainerJsonAdapter.fromJson(jsonData);
            }
        }
    }

    /**
     * Retry arithmetic: each failure decrements rounds and throws once it goes below zero. With 5
     * rounds and a 4000 ms start, up to 6 attempts are made, with waits of 4, 8, 16, 32 and 64
     * seconds between them, about 124 seconds in all.
     */
    private AppDataContainer loadFromServer(Context ctx, String language, Inventory inventory)
            throws IOException {

        String apiUrl = ctx.getString(ApiStrings.baseUrl);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build();

        long backoff = 4000L;
        int rounds = 5;

        // Retries with an exponential back-off until the rounds run out or loading is cancelled
        while (true) {
            try {
                Integer appVersion = MetadataStore.getAppVersionCode(ctx);
                // A stored version code of 0 is replaced by null before it is passed to the API.
                if (appVersion.intValue() == 0) {
                    appVersion = null;
                }
                // The Retrofit instance is built once outside the loop, but a new CourseApi proxy
                // is created for each attempt.
                CourseApi courseApi = retrofit.create(CourseApi.class);

                Call<AppDataContainer> remote;
                Response<AppDataContainer> response;
                if (this.forceUpdate) {
                    remote = courseApi.postAppDataWithFlag(inventory, language, appVersion,
                            this.forceUpdateReason);
                } else {
                    remote = courseApi.postAppDataSync(inventory, language, appVersion);
                }
                response = remote.execute();
                // Non-2xx HTTP codes are turned into IOException so they take the same retry path
                // as network errors.
                if (!response.isSuccessful()) {
                    throw new IOException("Failed requesting application data: "
                            + response.code());
                }
                // The body may be null; loadData turns a null result into an
                // IllegalStateException.
                return response.body();
            } catch (IOException e) {
                // The cancellation checker is consulted only after a failure; when it reports
                // cancellation the error is rethrown with no further retries.
                boolean shouldCancel = cancellationChecker.invoke();
                if (shouldCancel) {
                    throw e;
                }
                int n = rounds - 1;
                rounds = n;
                if (n < 0) {
                    Log.d("PerfectEar", "#LoadDataCommand: "
                            + "No back-offs left");
                    throw e;
                }
                Log.d("PerfectEar", "#LoadDataCommand: "
                        + "Trying backoff in " + backoff);
                backoffSleep(backoff);
                // backoffSleep restores the interrupt flag, and this check then stops retrying and
                // rethrows the last error.
                if (Thread.currentThread().isInterrupted()) throw e;
                backoff *= 2;
            }
        }
    }

    private static String getLogTag() {
        return logTag;
    }

    /**
     * Maps every product stored by the training DAO to a ProductPurchase. Order id and purchase
     * token come from the billing Purchase built by PurchaseMapper, while type, JSON, signature
     * and SKU are copied from the stored product. An empty table yields an Inventory with an empty
     * purchase list.
     */
    private Inventory buildInventory(Context context) throws JSONException {
        PerfectEarDatabase database = PerfectEarDatabase.FACTORY.getInstance(context);
        List<IabProduct> purchases = database.getTrainingDao().getProducts();
        Inventory inventory = new Inventory();
        List<IabProduct> list = purchases;
        Iterable<IabProduct> iterable = (Iterable<IabProduct>) list;

        // Kotlin's collectionSizeOrDefault gives the list's size, or 10 for an iterable that is
        // not a Collection.
        ArrayList<ProductPurchase> products = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));

        for (IabProduct purchase : iterable) {
            ProductPurchase productPurchase = new ProductPurchase();
            Purchase purchase2 = PurchaseMapper.INSTANCE.toPurchase(purchase);
            productPurchase.setItemType(purchase.getType());
            productPurchase.setOrderId(purchase2.getOrderId());
            productPurchase.setOriginalJson(purchase.getJson());
            productPurchase.setSignature(purchase.getSignature());
            productPurchase.setSku(purchase.getSku());
            productPurchase.setToken(purchase2.getPurchaseToken());
            products.add(productPurchase);
        }
        inventory.setPurchases(products);
        return inventory;
    }

    /**
     * An interrupt ends the current wait early and is restored, so the retry loop stops.
     */
    private void backoffSleep(long backoff) {
        try {
            Thread.sleep(backoff);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * When forcedAssetsLoad is true, the asset is read and the cancellation check, inventory and
     * network are skipped. Otherwise a cancellation reported up front raises
     * DataInitializationException, and IOException or JSONException from the database or network
     * propagate.
     */
    public final AppDataContainer loadData(boolean forcedAssetsLoad, String language)
            throws LoadDataManager.DataInitializationException, IOException,
            JSONException {

        AppDataContainer container;

        if (forcedAssetsLoad) {
            container = loadFromAssets(context);
        } else {
            boolean cancelled = this.cancellationChecker.invoke();
            if (cancelled) {
                throw new LoadDataManager.DataInitializationException("Cancelled.");
            }
            Context ctx = this.context;
            Inventory inventory = buildInventory(ctx);

            container = loadFromServer(ctx, language, inventory);
        }


        // Both sources can produce null: Moshi's fromJson on a JSON null, or an empty response
        // body.
        if (container == null) {
            throw new IllegalStateException("Data must not be null!!");
        } else {
            return container;
        }
    }
}
