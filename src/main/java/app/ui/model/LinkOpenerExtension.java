/*
 * Markwon plugin that replaces link handling: each tapped link becomes an ACTION_VIEW intent,
 * first offered as a local broadcast and otherwise started as an activity.
 */
package app.ui.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.view.View;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;

import kotlin.jvm.internal.Intrinsics;

final class LinkOpenerExtension extends AbstractMarkwonPlugin {

    public LinkOpenerExtension() {}

    private static final void openLink(View view, String link) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(link, "link");
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Tags the intent with this app's package name so that a browser can tell which app sent
        // it.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        // In-app links (perfectear://) go to the local receiver that registered for them, as the
        // exercise intro does; any other link opens in the browser.
        if (!androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            try {
                // Reached only when sendBroadcast finds no matching local receiver; if no activity
                // handles the link either, the exception is caught and nothing happens.
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Every link click in text rendered with this plugin goes through openLink instead of
        // Markwon's default resolver.
        builder.linkResolver((view, link) -> {
            openLink(view, link);
        });
    }
}
