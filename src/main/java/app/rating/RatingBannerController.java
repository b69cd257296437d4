/*
 * Drives a rating banner view from the state kept in a RatingPrompt built on the view's own
 * context. refresh() asks the prompt whether the banner should show and sets its visibility to
 * match, returning that choice. Each on* handler first records the choice in the prompt. It then
 * logs the choice through AppPreferences.AnalyticsTracker and, for rate and feedback, starts an
 * outside activity. Last, it hides the banner, so the prompt's state has already changed even when
 * the activity cannot open.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.resourceids.StyleIds;

import com.obraria.musiciankit.pearlets.scorescreen.ratingbanner.RatingBannerView;

import kotlin.jvm.internal.Intrinsics;

import v3.AppPreferences;

public final class RatingBannerController {
    private final RatingBannerView banner;
    private final Context context;
    private final RatingPrompt ratingPrompt;

    /**
     * The context is taken from the banner view and kept for the controller's whole life. It
     * serves analytics calls, the subject string lookup and starting activities.
     */
    public RatingBannerController(RatingBannerView ratingBannerView) {
        Intrinsics.checkNotNullParameter(ratingBannerView, "ratingBannerView");
        this.banner = ratingBannerView;
        Context context = ratingBannerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        this.context = context;
        this.ratingPrompt = new RatingPrompt(context);
    }

    /**
     * Returns true only when the banner is shown, and showBanner also logs a shown event, so every
     * call that returns true records one such event.
     */
    public final boolean refresh() {
        if (this.ratingPrompt.shouldShow()) {
            showBanner();
            return true;
        }
        hideBanner();
        return false;
    }

    public final void onDismiss() {
        this.ratingPrompt.dismiss();
        AppPreferences.AnalyticsTracker.trackDismiss(this.context);
        hideBanner();
    }

    public final void onFeedback() {
        this.ratingPrompt.feedback();
        sendFeedbackEmail();
        hideBanner();
    }

    public final void onRemindLater() {
        this.ratingPrompt.remindLater();
        AppPreferences.AnalyticsTracker.trackRemindLater(this.context);
        hideBanner();
    }

    public final void onRate() {
        this.ratingPrompt.rate();
        openStoreListing();
        hideBanner();
    }

    private final void showBanner() {
        AppPreferences.AnalyticsTracker.trackShown(this.context);
        this.banner.setVisibility(0);
    }

    private final void hideBanner() {
        this.banner.setVisibility(8);
    }

    private final void openStoreListing() {
        AppPreferences.AnalyticsTracker.trackRate(this.context);
        Context context = this.context;
        // The store URI is built from the running app's own package name, so it points at this
        // app's listing.
        String packageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.addFlags(524288);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // No store app installed: fall back to the web listing.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    private final void sendFeedbackEmail() {
        // The analytics event is logged before the intent is sent, so feedback is recorded even
        // when no mail app can take it.
        AppPreferences.AnalyticsTracker.trackFeedback(this.context);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.addFlags(524288);
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getString(StyleIds.feedbackEmailSubject));
        // On a device with no matching app nothing opens, and onFeedback still hides the banner.
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // No app that handles e-mail messages is installed.
        }
    }
}
