/*
 * Runs the app's startup work and stores the user's existing in-app purchases, then stops itself.
 * Every start command queues load, purchase-sync and startup commands to CommandsProcessorService.
 * Only the first start opens a BillingClient connection with a BillingConnectionListener.
 * queryInventory queries purchases synchronously and retries until three attempts in total have
 * been made. On success it queues a StorePurchasesCommand, and the service stops whether the query
 * succeeds or fails.
 */
package com.obraria.musiciankit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.obraria.musiciankit.billing.commands.StorePurchasesCommand;
import com.obraria.musiciankit.billing.model.PurchaseMapper;
import com.obraria.musiciankit.modules.startup.commands.StartupCommand;
import com.obraria.musiciankit.service.commands.LoadDataCommand;
import com.obraria.musiciankit.service.commands.SyncPurchasesCommand;
import com.obraria.musiciankit.utils.DebugLog;

import java.util.List;

public class InitialSetupService extends Service implements PurchasesUpdatedListener {

    private BillingClient billingClient;
    private boolean setupStarted;
    /**
     * The attempt count is never reset, so it counts attempts over the whole life of the service.
     */
    private int inventoryQueryCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        BillingClient.Builder clientBuilder = BillingClient.newBuilder(this);
        clientBuilder.setListener(this);
        billingClient = clientBuilder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CommandsProcessorService.execute(this, new LoadDataCommand());
        CommandsProcessorService.execute(this, new SyncPurchasesCommand());
        CommandsProcessorService.execute(this, new StartupCommand());
        // Repeated starts queue the three commands again, but the flag keeps them from opening a
        // second billing connection.
        if (!setupStarted) {
            setupStarted = true;
            billingClient.startConnection(new BillingConnectionListener(this));
        }

        return START_NOT_STICKY;
    }

    final void queryInventory() {
        // The count goes up before the query, so the retry check sees attempts already made. After
        // the third failure the count is 3, 3 < 3 is false, and the service stops.
        inventoryQueryCount++;
        DebugLog.log("#InitialSetupService Querying inventory.");
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
        onInventoryResult(result);
    }

    private void onInventoryResult(Purchase.PurchasesResult result) {
        // Any non-zero response code is a failure, because 0 is the billing library's OK code.
        if (result.getResponseCode() != 0) {
            if (inventoryQueryCount < 3) {
                // This recursion is bounded by inventoryQueryCount and runs at most three queries.
                queryInventory();
            } else {
                DebugLog.log("#InitialSetupService Service has failed querying " +
                        "inventory for 3 times.");
                DebugLog.log("#InitialSetupService Stopping self.");
                stopSelf();
            }
            return;
        }

        DebugLog.log("#InitialSetupService Inventory query successful.");

        List<Purchase> details = result.getPurchasesList();
        StorePurchasesCommand storeCommand = new StorePurchasesCommand(
                PurchaseMapper.Companion.fromPurchases(details), false, false);
        // The application context is passed because it outlives this service, which stops right
        // after.
        CommandsProcessorService.execute(getApplicationContext(),
                storeCommand);
        DebugLog.log("#InitialSetupService Stopping self.");
        stopSelf();
    }

    /**
     * Purchase updates are ignored, and only the inventory query result is stored.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only started.
        return null;
    }
}
