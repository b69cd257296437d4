/*
 * Replaces the stored in-app purchase rows with the given list when a sync is forced or the number
 * of purchases differs from what is stored. execute loads the saved purchases and compares the
 * counts. It then applies one batch that clears iab_products, inserts each purchase and, unless
 * skipUpgrade is set, adds a metadata row. After that it refreshes AppServices and may queue a
 * LoadDataCommand. afterExecute sends the local finished broadcast whether or not anything was
 * stored. The list and both flags travel through the parcel in a fixed order.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.util.ColorBlender;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.ParcelByteArrays;
import com.obraria.musiciankit.iab.util.Purchase;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.CommandsProcessorService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UpdateInventoryCommand extends BaseCommand {

    private List<Purchase> purchases;
    private boolean skipUpgrade;
    private boolean forceSync;

    public UpdateInventoryCommand(List<Purchase> inventory) {
        this(inventory, false, false);
    }

    /**
     * Acts like the three-argument form with forceSync false.
     */
    public UpdateInventoryCommand(List<Purchase> inventory, boolean silent) {
        this(inventory, silent, false);
        purchases = inventory;
        skipUpgrade = silent;
    }

    public UpdateInventoryCommand(List<Purchase> inventory, boolean silent, boolean forceSync) {
        this.purchases = inventory;
        this.skipUpgrade = silent;
        this.forceSync = forceSync;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void afterExecute(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_FINISHED_UPDATING_INVENTORY"));
    }

    @Override
    public void execute(Context context) {
        Logger.info("Updating inventory");

        ArrayList<Purchase> savedPurchases = loadSavedPurchases(context);
        // Only the sizes are compared, so a list with the same count but different purchases
        // counts as unchanged, and a null inventory never counts as changed.
        boolean productListChanged = isListChanged(purchases, savedPurchases);

        if (forceSync || productListChanged) {
            Logger.info("Product list has changed.");
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();
            // A delete with no selection clears the whole table, so the inserts that follow
            // replace the stored set instead of merging into it.
            batch.add(ContentProviderOperation.newDelete(MKProvider.tableUri("iab_products")).build());

            for (Purchase p : purchases) {
                batch.add(ContentProviderOperation.newInsert(MKProvider.tableUri("iab_products"))
                        .withValues(ColorBlender.toContentValues(p, false)).build());
            }

            // skipUpgrade suppresses both the md_need_upgrade row and the follow-up
            // LoadDataCommand.
            if (!skipUpgrade) {
                ContentValues mdValues = new ContentValues();
                mdValues.put("name", "md_need_upgrade");
                mdValues.put("value", 1);
                batch.add(ContentProviderOperation.newInsert(MKProvider.tableUri("metadata"))
                                 .withValues(mdValues).build());
            }

            try {
                // The operations run in list order, so the clear comes before the inserts. If
                // applyBatch throws, the error is logged and neither the refresh nor the follow-up
                // load runs.
                context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", batch);
                AppServices.getInstance(context).refresh();

                if (!skipUpgrade) {
                    CommandsProcessorService.start(context, new LoadDataCommand(true, forceSync));
                }
            } catch (RemoteException | OperationApplicationException e) {
                Logger.error("Failed storing inventory", e);
            }
        } else {
            Logger.info("Product list has not changed, no sync is required");
        }
    }

    private boolean isListChanged(List<Purchase> inventory, ArrayList<Purchase> savedPurchases) {
        // With 2 stored rows and 3 given purchases this returns true; with 3 and 3, or with a null
        // inventory, it returns false.
        return inventory != null && inventory.size() != savedPurchases.size();
    }

    /**
     * Public and static so other code can read the stored purchases. It returns an empty list when
     * the provider gives no cursor, and it returns the rows read so far if a row's JSON fails to
     * parse.
     */
    public static ArrayList<Purchase> loadSavedPurchases(Context context) {
        ArrayList<Purchase> purchases = new ArrayList<>();
        Cursor cursor = context.getContentResolver()
                .query(MKProvider.queryUri("iab_products"), null, null, null, null);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Purchase purchase = new Purchase(
                            cursor.getString(cursor.getColumnIndex("purchase_type")),
                            cursor.getString(cursor.getColumnIndex("original_json")),
                            cursor.getString(cursor.getColumnIndex("signature"))
                    );
                    // Only a sync value of exactly 1 marks the purchase as synced; any other value
                    // leaves it unsynced.
                    purchase.setSynced(cursor.getInt(cursor.getColumnIndex("sync")) == 1);
                    purchases.add(purchase);
                }
            } catch (JSONException e) {
                Logger.error("Failed reading saved mPurchases", e);
            } finally {
                cursor.close();
            }
        }

        return purchases;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the parcel constructor: the list, then
        // skipUpgrade, then forceSync.
        dest.writeTypedList(purchases);
        ParcelByteArrays.writeBoolean(dest, skipUpgrade);
        ParcelByteArrays.writeBoolean(dest, forceSync);
    }

    private UpdateInventoryCommand(Parcel in) {
        purchases = new ArrayList<>();
        in.readTypedList(purchases, Purchase.CREATOR);
        skipUpgrade = ParcelByteArrays.readBoolean(in);
        forceSync = ParcelByteArrays.readBoolean(in);
    }

    public static final Creator<UpdateInventoryCommand> CREATOR = new Creator<UpdateInventoryCommand>() {
        @Override
        public UpdateInventoryCommand createFromParcel(Parcel source) {
            return new UpdateInventoryCommand(source);
        }

        @Override
        public UpdateInventoryCommand[] newArray(int size) {
            return new UpdateInventoryCommand[size];
        }
    };
}
