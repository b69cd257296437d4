package app.core;

import com.obraria.musiciankit.R;

/** Strings of the purchase dialog. */
public abstract class BillingStrings {

    public static int purchaseDialogMessage = R.string.purchaseDialogMessage;
}
