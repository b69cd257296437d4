/*
 * Gates opening the custom exercise editor behind the app's feature access state.
 * checkPurchaseThenLaunch observes the store LiveData with the activity as lifecycle owner. Each
 * emission either shows the purchase dialog or starts the editor intent and then stops observing.
 * showPurchase is the entry point without an entity id, and the stateless singleton only forwards
 * to the private intent starter.
 */
package app.purchase;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.obraria.musiciankit.PromoWindows;
import com.obraria.musiciankit.model.EntityId;

import app.core.FeatureAccess;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseNavigator {
    public static final PurchaseNavigator instance = new PurchaseNavigator();

    private PurchaseNavigator() {
    }

    public static final void launchIntent(PurchaseNavigator purchaseNavigator, Context context, int category, EntityId entityId) {
        purchaseNavigator.startActivity(context, category, entityId);
    }

    private final void startActivity(Context context, int category, EntityId entityId) {
        // The editor intent comes from the app component's navigator, with the category and the
        // possibly null entity id passed straight through.
        context.startActivity(PromoWindows.getAppComponent(context).getNavigator().createCustomExerciseEditorIntent(context, category, entityId));
    }

    public static final void showPurchase(AppCompatActivity activity, int category) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Mask 4 marks the entity id as defaulted, so the editor receives a null id.
        checkPurchaseThenLaunch$default(activity, category, null, 4, null);
    }

    public static final void checkPurchaseThenLaunch(final AppCompatActivity activity, final int category, final EntityId entityId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final LiveData featureAccess = PromoWindows.getAppComponent(activity).getAppComponents().getStore();
        // Bound to the activity lifecycle, so LiveData drops the observer when the activity is
        // destroyed, even if access never allows a launch.
        featureAccess.observe(activity, new Observer() {
            @Override
            public void onChanged(Object obj) {
                onAccessChanged((FeatureAccess) obj);
            }

            // Without access the purchase dialog is shown and the observer stays registered.
            public void onAccessChanged(FeatureAccess value) {
                Intrinsics.checkNotNullParameter(value, "value");
                if (!value.isOfflineMode()) {
                    PurchaseDialog.Companion.create().show(activity.getSupportFragmentManager(), "purchase-custom");
                    return;
                }
                launchIntent(instance, activity, category, entityId);
                // Removing the observer after launching keeps later emissions from starting the
                // editor again.
                featureAccess.removeObserver(this);
            }
        });
    }

    public static void checkPurchaseThenLaunch$default(AppCompatActivity appCompatActivity, int category, EntityId entityId, int mask, Object unused) {
        // Only bit 4 is checked; the other mask bits and the last argument are ignored.
        if ((mask & 4) != 0) {
            entityId = null;
        }
        checkPurchaseThenLaunch(appCompatActivity, category, entityId);
    }
}
