/*
 * Renders a course achievement item as a card: createView inflates the layout and keeps its
 * binding, and bindModel then fills title, description and image from the model. The Object
 * overloads required by ViewBinder cast the model and delegate to typed methods. Only bindModel
 * does work, while events, callbacks and payloads go to the ViewBinderDefaults no-op helpers.
 * Locked items get a disabled root and a grayscale image.
 */
package app.chapters.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.CardItemBinding;

import com.obraria.musiciankit.pearlets.courses.chapters.CourseItem;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChapterCardHolder implements ViewBinder {
/**
 * Set by createView, so any bind call before it fails with a NullPointerException.
 */
private CardItemBinding binding;

    // Applied to the image of locked items.
    private final Lazy grayscaleFilter = LazyKt.lazy(() -> createGrayscaleFilter());


/**
 * The lazy builds the filter on first use, so one instance serves every later locked bind of this
 * holder.
 */
private ColorMatrixColorFilter getGrayscaleFilter() {
    return (ColorMatrixColorFilter) this.grayscaleFilter.getValue();
}


private static final ColorMatrixColorFilter createGrayscaleFilter() {
    ColorMatrix colorMatrix = new ColorMatrix();
    // Saturation 0 drops all color, leaving each pixel's gray level.
    colorMatrix.setSaturation(0.0F);
    return new ColorMatrixColorFilter(colorMatrix);
}

    @Override
    public void bindModel(Object model) {
        // Throws ClassCastException if the model is another item type.
        bindModel((CourseItem.CourseAchievementItem) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindModelWithHandler((CourseItem.CourseAchievementItem) model, eventHandler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the returned root is not added to parent here.
        binding = CardItemBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindModelWithListener((CourseItem.CourseAchievementItem) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List list) {
        bindModelWithPayloads((CourseItem.CourseAchievementItem) model, list);
    }


    public void bindModelWithHandler(CourseItem.CourseAchievementItem model, EventHandler eventHandler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, eventHandler);
    }


    public void bindModelWithListener(CourseItem.CourseAchievementItem model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }


    public void bindModel(CourseItem.CourseAchievementItem model) {
        Intrinsics.checkNotNullParameter(model, "model");

        binding.subtitle.setText(model.getDescription());
        binding.title.setText(model.getTitle());
        binding.getRoot().setEnabled(model.isUnlocked());
        binding.image.setImageResource(model.getDrawableResId());
        // Clearing the filter matters when this holder was last bound to a locked item, since the
        // grayscale filter would otherwise stay on the image.
        if (model.isUnlocked()) {
            binding.image.setColorFilter(null);
        } else {
            binding.image.setColorFilter(getGrayscaleFilter());
        }
    }


    public void bindModelWithPayloads(CourseItem.CourseAchievementItem model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }
}
