/*
 * Shows a section header as a single TextView. createView inflates the text layout and stores its
 * binding, and bindModel copies the header's title into that root TextView. The Object-typed
 * ViewBinder hooks cast to CourseItem.Header, so any other model type fails with
 * ClassCastException. The event, callback and payload overloads pass straight to
 * ViewBinder.ViewBinderDefaults.
 */
package app.ui.tasks;

import app.ui.layout.TextItemBinding;
import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class HeaderTextDelegate implements ViewBinder {
    /**
     * Written only by createView; calling bindModel before it throws
     * UninitializedPropertyAccessException rather than a NullPointerException.
     */
    private TextItemBinding binding;

    @Override
    public void bindModel(Object model) {
        this.bindModel((CourseItem.Header) model);
    }

    @Override
    public TextView createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated from the parent's context without attaching, so the caller adds the returned
        // TextView; each call replaces the stored binding.
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        this.binding = binding;
        TextView root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payloads) {
        this.bindWithListener((CourseItem.Header) model, payloads);
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        this.bindWithHandler((CourseItem.Header) model, handler);
    }

    @Override
    public void bindItems(Object model, List items) {
        this.bindWithPayloads((CourseItem.Header) model, items);
    }

    public void bindWithHandler(CourseItem.Header model, EventHandler handler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
    }

    public void bindWithListener(CourseItem.Header model, ItemPayload payloads) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payloads);
    }

    public void bindModel(CourseItem.Header model) {
        Intrinsics.checkNotNullParameter(model, "model");
        TextItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The layout's root is the TextView itself, so the title is set on it directly with no
        // child lookup.
        binding.getRoot().setText(model.getTitle());
    }

    public void bindWithPayloads(CourseItem.Header model, List items) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items);
    }
}
