/*
 * Answers a restrictions query with a list holding one boolean entry, restrict_iap. The entry
 * defaults to false, and its title comes from a string resource. onReceive calls goAsync, builds
 * the bundle on a new thread, then sets an OK result with that bundle and finishes.
 */
package com.obraria.musiciankit.receivers;

import app.resourceids.StyleIds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * RestrictionEntry and EXTRA_RESTRICTIONS_LIST need API 18, which is JELLY_BEAN_MR2.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RestrictedProfilesProvider extends BroadcastReceiver {

	private ArrayList<RestrictionEntry> buildRestrictionEntries(Context context) {
		ArrayList<RestrictionEntry> restrictions = new ArrayList<RestrictionEntry>();
		RestrictionEntry restrictIAP = new RestrictionEntry("restrict_iap", false);
		restrictIAP.setType(RestrictionEntry.TYPE_BOOLEAN);
		restrictIAP.setTitle(context.getString(StyleIds.app_iap_restriction));
		restrictions.add(restrictIAP);

		return restrictions;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		// goAsync keeps the broadcast open after onReceive returns, and finish must run on the
		// thread or the broadcast stays pending.
		final PendingResult pendingResult = goAsync();
		Thread thread = new Thread() {

			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList(Intent.EXTRA_RESTRICTIONS_LIST, buildRestrictionEntries(context));
				// The result string is null, and the entries travel in the result extras bundle.
				pendingResult.setResult(Activity.RESULT_OK, null, bundle);
				pendingResult.finish();
			}
		};
		thread.start();
	}
}
