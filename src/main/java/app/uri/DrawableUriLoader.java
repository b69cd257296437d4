/*
 * Serves Markwon images for the drawable scheme. It turns the text after the scheme prefix into a
 * drawable resource name in this app's package and wraps the loaded Drawable in an ImageItem.
 */
package app.uri;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import io.noties.markwon.image.ImageItem;
import io.noties.markwon.image.SchemeHandler;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableUriLoader extends SchemeHandler {
    private final Context context;

    public DrawableUriLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public ImageItem handle(String raw, Uri uri) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Resources resources = this.context.getResources();
        // Drops the 11-character scheme prefix to get the resource name.
        String strSubstring = raw.substring(11);
        Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this.context, resources.getIdentifier(strSubstring, "drawable", this.context.getPackageName()));
        // A null drawable stops here with an exception instead of yielding an empty image item.
        Intrinsics.checkNotNull(drawable);
        ImageItem imageItem = ImageItem.withResult(drawable);
        Intrinsics.checkNotNullExpressionValue(imageItem, "withResult(...)");
        return imageItem;
    }

    @Override
    public Collection<String> supportedSchemes() {
        return CollectionsKt.listOf("drawable");
    }
}
