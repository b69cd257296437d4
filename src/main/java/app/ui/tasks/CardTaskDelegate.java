package app.ui.tasks;

import app.ui.layout.CardItemBinding;
import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;
import com.google.android.material.card.MaterialCardView;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

/**
 * Binds a CourseItem.Achievement card; createView must run before any bind call, as every bind
 * reads the binding it stores.
 */
public final class CardTaskDelegate implements ViewBinder {
    private CardItemBinding binding;
    /**
     * Built once on first use, then shared by every locked item this delegate binds.
     */
    private final Lazy colorFilter$delegate = LazyKt.lazy(() -> createGrayscaleFilter());

    private final ColorMatrixColorFilter getColorFilter() {
        return (ColorMatrixColorFilter) this.colorFilter$delegate.getValue();
    }

    private static final ColorMatrixColorFilter createGrayscaleFilter() {
        ColorMatrix grayscale = new ColorMatrix();
        // Saturation 0 drops all colour, leaving a grayscale image.
        grayscale.setSaturation(0.0F);
        return new ColorMatrixColorFilter(grayscale);
    }

    /**
     * The model must be a CourseItem.Achievement; any other type fails the cast.
     */
    @Override
    public void unbind(Object m) {
        this.bindModel((CourseItem.Achievement) m);
    }

    @Override public void bindEvents(Object m, EventHandler h) {
         this.bindWithHandler((CourseItem.Achievement) m, h);
    }

    @Override public MaterialCardView createView(Context c, ViewGroup p) {
           Intrinsics.checkNotNullParameter(c, "context");
           Intrinsics.checkNotNullParameter(p, "parent");
           // The root is returned unattached; the parent only supplies layout params.
           CardItemBinding inflated = CardItemBinding.inflate(LayoutInflater.from(p.getContext()), p, false);
           CardItemBinding binding = inflated;
           this.binding = binding;
           MaterialCardView root = binding.getRoot();
           Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
           return root;

    }

    @Override public void bindCallbacks(Object m, ItemPayload p) {
            this.bindWithListener((CourseItem.Achievement) m, p);
    }

    @Override public void bindItems(Object m, List l) {
            this.bindWithPayloads((CourseItem.Achievement) m, l);
    }

    public void bindWithHandler(CourseItem.Achievement m, EventHandler h) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, m, h);
    }

    public void bindWithListener(CourseItem.Achievement m, ItemPayload p) {
       ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, m, p);
    }

    /**
     * Locked achievements get a disabled card and a grayed icon; unlocked ones get no filter.
     */
    public void bindModel(CourseItem.Achievement m) {
        Intrinsics.checkNotNullParameter(m, "model");
        CardItemBinding b = this.binding;
        // Throws if createView has not run yet; the assignment after it is never reached.
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.subtitleText.setText(m.getTitle());
        b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.titleText.setText(m.getDescription());
        b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.getRoot().setEnabled(m.getUnlocked());
        b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.imageView.setImageResource(m.getIconResId());
        if (m.getUnlocked()) {
            b = this.binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                b = null;
            }

            // Cleared explicitly because the same binding is rebound, and a filter left from a
            // locked item would persist.
            b.imageView.setColorFilter(null);
            return;
        }

        b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }

        b.imageView.setColorFilter(this.getColorFilter());
    }

    public void bindWithPayloads(CourseItem.Achievement m, List p) {
       ViewBinder.ViewBinderDefaults.noopBindItems(this, m, p);
    }
}
