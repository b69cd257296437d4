/*
 * Saves a purchase and, when asked, flags that data needs upgrading. It batches an insert into
 * iab_products and, if needsUpgrade is set, a metadata row md_need_upgrade with value 1. After the
 * batch returns, it signals the change tracker and, for upgrades, submits a LoadDataCommand to the
 * command processor service.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.obraria.musiciankit.ChangeTracker;
import com.obraria.musiciankit.db.DbUris;
import com.obraria.musiciankit.iab.util.Purchase;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.CommandsProcessorService;
import com.obraria.musiciankit.util.AppLog;
import com.obraria.musiciankit.util.PurchaseValues;

import java.util.ArrayList;

public class RegisterPurchaseCommand extends BaseCommand {

    private final Purchase purchase;
    private final boolean needsUpgrade;

    public RegisterPurchaseCommand(Purchase purchase) {
        // Without an explicit flag, a purchase is treated as needing an upgrade.
        this(purchase, true);
    }

    public RegisterPurchaseCommand(Purchase purchase, boolean needsUpgrade) {
        this.purchase = purchase;
        this.needsUpgrade = needsUpgrade;
    }

    @Override
    public void execute(Context context) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        operations.add(ContentProviderOperation.newInsert(MKProvider.tableUri("iab_products"))
                .withValues(PurchaseValues.toContentValues(purchase, false)).build());

        // The metadata row is added only when the flag is set, so without it the batch writes the
        // purchase alone.
        if (needsUpgrade) {
            ContentValues upgradeNeededValue = new ContentValues();
            upgradeNeededValue.put("name", "md_need_upgrade");
            upgradeNeededValue.put("value", 1);
            operations.add(ContentProviderOperation.newInsert(DbUris.uriFor("metadata"))
                    .withValues(upgradeNeededValue).build());
        }


        try {
            context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);

            // Reached only when applyBatch returns, so a failed batch neither signals the tracker
            // nor starts a reload.
            ChangeTracker.get(context).onPurchasesChanged();

            if (needsUpgrade) {
                // The reload is queued through the service as a separate command instead of
                // running inside this one.
                CommandsProcessorService.submit(context, new LoadDataCommand(true, true));
            }
        } catch (RemoteException e) {
            // Both checked failures of applyBatch are only logged, and the command returns
            // normally.
            AppLog.logError("Failed registering purchase", e);
        } catch (OperationApplicationException e) {
            AppLog.logError("Failed registering purchase.", e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The purchase is written as a nested Parcelable and the flag as one byte, 1 for true and
        // 0 for false.
        dest.writeParcelable(this.purchase, flags);
        dest.writeByte(this.needsUpgrade ? (byte) 1 : (byte) 0);
    }

    private RegisterPurchaseCommand(Parcel in) {
        // This command's class loader is used to rebuild the nested Purchase; the flag reads as
        // true only for byte 1.
        this.purchase = in.readParcelable(getClass().getClassLoader());
        this.needsUpgrade = in.readByte() == 1;
    }

    public static final Parcelable.Creator<RegisterPurchaseCommand> CREATOR = new Parcelable.Creator<RegisterPurchaseCommand>() {
        public RegisterPurchaseCommand createFromParcel(Parcel source) {
            return new RegisterPurchaseCommand(source);
        }

        public RegisterPurchaseCommand[] newArray(int size) {
            return new RegisterPurchaseCommand[size];
        }
    };
}
