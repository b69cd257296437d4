/*
 * Creates and fills a thumbnail row for a theory chapter of a course list. createView inflates the
 * row and stores the binding. bindModel writes the chapter title and a fixed theory label, then
 * greys the row out when the chapter's access is not free; bindClickHandler forwards taps to the
 * event handler as CLICK events. The untyped ViewBinder methods cast the model to TheoryChapter
 * and delegate to the typed ones. Both bind methods depend on createView having run first on the
 * same instance.
 */
package app.ui.tasks;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.StyleIds;
import app.ui.layout.ThumbnailRowBinding;
import com.obraria.musiciankit.pearlets.courses.tasks.Access;
import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

public final class TaskItemWire implements ViewBinder {
    /**
     * Set by createView; reading it earlier throws through the uninitialized-property check.
     */
    private ThumbnailRowBinding binding;
    /**
     * Built on first use, then reused for every later bind by this instance, so the thumbnail and
     * its background share one filter object.
     */
    private final Lazy grayscaleFilterLazy = LazyKt.lazy(() -> createGrayscaleFilter());

    private final ColorMatrixColorFilter getGrayscaleFilter() {
        return (ColorMatrixColorFilter) grayscaleFilterLazy.getValue();
    }

    private static final ColorMatrixColorFilter createGrayscaleFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and leaves each pixel's luminance, giving grayscale.
        matrix.setSaturation(0.0f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Sends CLICK with the chapter model and the tapped view; checkNotNull rejects a null view.
     */
    private static final void notifyClick(EventHandler eventHandler, CourseItem.TheoryChapter theoryChapter, View view) {
        ViewEvent vtEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        eventHandler.handle(vtEvent, theoryChapter, view);
    }

    @Override
    public void bindModel(Object model) {
        bindModel((CourseItem.TheoryChapter) model);
    }

    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindClickHandler((CourseItem.TheoryChapter) model, eventHandler);
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindWithPayloads((CourseItem.TheoryChapter) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List payloads) {
        bindWithPayloadList((CourseItem.TheoryChapter) model, payloads);
    }

    @Override
    public ConstraintLayout createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The inflater uses the parent's context, not the context argument.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ThumbnailRowBinding inflated = ThumbnailRowBinding.inflate(inflater, parent, false);
        binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public void bindClickHandler(CourseItem.TheoryChapter model, EventHandler handler) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(handler, "handler");
        ThumbnailRowBinding thumbnailRowBinding = binding;
        if (thumbnailRowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnailRowBinding = null;
        }
        // Setting the listener replaces any earlier one, so a rebound view reports the model from
        // its latest bind.
        thumbnailRowBinding.getRoot().setOnClickListener(view -> notifyClick(handler, model, view));
    }

    public void bindWithPayloads(CourseItem.TheoryChapter model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }

    public void bindModel(CourseItem.TheoryChapter model) {
        Intrinsics.checkNotNullParameter(model, "model");
        ThumbnailRowBinding thumbnailRowBinding = binding;
        if (thumbnailRowBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnailRowBinding = null;
        }
        // The chapter title goes into detailText, while titleText gets the fixed theory label from
        // resources.
        thumbnailRowBinding.detailText.setText(model.getTitle());
        TextView textView = thumbnailRowBinding.titleText;
        ThumbnailRowBinding thumbnailRowBinding3 = binding;
        if (thumbnailRowBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            thumbnailRowBinding3 = null;
        }
        Context context = thumbnailRowBinding3.getRoot().getContext();
        textView.setText(context.getString(StyleIds.theoryLabel));
        // Only Access.Free counts as open; any other access type disables both texts and applies
        // the grayscale filter.
        boolean isFree = model.getAccess() instanceof Access.Free;
        thumbnailRowBinding.titleText.setEnabled(isFree);
        thumbnailRowBinding.detailText.setEnabled(isFree);
        if (isFree) {
            // Filters are cleared explicitly so a view bound earlier to a locked chapter does not
            // keep its grey when rebound to a free one.
            thumbnailRowBinding.thumbnail.setColorFilter(null);
            // The background may be null, so it is filtered only when present; image and
            // background always get the same treatment.
            Drawable background = thumbnailRowBinding.thumbnail.getBackground();
            if (background != null) {
                background.setColorFilter(null);
                return;
            }
            return;
        }
        // Locked items are shown in grayscale
        thumbnailRowBinding.thumbnail.setColorFilter(getGrayscaleFilter());
        Drawable background2 = thumbnailRowBinding.thumbnail.getBackground();
        if (background2 != null) {
            background2.setColorFilter(getGrayscaleFilter());
        }
    }

    public void bindWithPayloadList(CourseItem.TheoryChapter model, List<? extends Object> items) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items);
    }
}
