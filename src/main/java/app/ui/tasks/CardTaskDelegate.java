/*
 * Shows one achievement card. createView inflates the card layout and keeps its binding. bindModel
 * writes the achievement's title and description into the two text views and enables the card only
 * when the achievement is unlocked. It also sets the icon, greying it with a lazily built
 * saturation-zero filter while the achievement is locked. The Object-typed ViewBinder hooks cast
 * the model and forward to typed overloads, and the event, callback and payload overloads pass
 * straight to ViewBinder.ViewBinderDefaults.
 */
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
    /**
     * Set only by createView and replaced on each call, so this delegate binds into the most
     * recently created card; while it is null, every read throws
     * UninitializedPropertyAccessException.
     */
    private CardItemBinding binding;
    /**
     * Built on the first locked bind and then reused, so all locked icons bound by this delegate
     * share one filter instance.
     */
    private final Lazy colorFilter$delegate = LazyKt.lazy(() -> createGrayscaleFilter());

    private final ColorMatrixColorFilter getColorFilter() {
        return (ColorMatrixColorFilter) this.colorFilter$delegate.getValue();
    }

    /**
     * Saturation 0 turns every colour into the grey of equal luminance, so the icon keeps its
     * shape and shading but loses its hue.
     */
    private static final ColorMatrixColorFilter createGrayscaleFilter() {
        ColorMatrix grayscale = new ColorMatrix();
        grayscale.setSaturation(0.0F);
        return new ColorMatrixColorFilter(grayscale);
    }

    /**
     * The model must be a CourseItem.Achievement; any other type fails the cast.
     */
    @Override
    public void bindModel(Object model) {
        this.bindModel((CourseItem.Achievement) model);
    }

    @Override public void bindEvents(Object model, EventHandler handler) {
         this.bindWithHandler((CourseItem.Achievement) model, handler);
    }

    /**
     * The context argument is only null-checked. Inflation uses the parent's context with
     * attachToRoot false, leaving it to the caller to add the returned root to the parent.
     */
    @Override public MaterialCardView createView(Context context, ViewGroup parent) {
           Intrinsics.checkNotNullParameter(context, "context");
           Intrinsics.checkNotNullParameter(parent, "parent");
           CardItemBinding inflated = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
           this.binding = inflated;
           MaterialCardView root = inflated.getRoot();
           Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
           return root;

    }

    @Override public void bindCallbacks(Object model, ItemPayload payload) {
            this.bindWithListener((CourseItem.Achievement) model, payload);
    }

    @Override public void bindItems(Object model, List payloads) {
            this.bindWithPayloads((CourseItem.Achievement) model, payloads);
    }

    public void bindWithHandler(CourseItem.Achievement model, EventHandler handler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
    }

    public void bindWithListener(CourseItem.Achievement model, ItemPayload payload) {
       ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    /**
     * The title goes to subtitleText and the description to titleText. Each read is re-checked,
     * and throwUninitializedPropertyAccessException always throws, so the null assignments after
     * it never run.
     */
    public void bindModel(CourseItem.Achievement model) {
        Intrinsics.checkNotNullParameter(model, "model");
        CardItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.subtitleText.setText(model.getTitle());
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.titleText.setText(model.getDescription());
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // The enabled state tracks unlocked, so a locked achievement's card is shown disabled.
        binding.getRoot().setEnabled(model.getUnlocked());
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.imageView.setImageResource(model.getIconResId());
        // The filter is cleared explicitly because a view bound earlier to a locked achievement
        // would otherwise keep its grey icon after being rebound to an unlocked one.
        if (model.getUnlocked()) {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.imageView.setColorFilter(null);
            return;
        }

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.imageView.setColorFilter(this.getColorFilter());
    }

    public void bindWithPayloads(CourseItem.Achievement model, List payloads) {
       ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }
}
