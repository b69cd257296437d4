/*
 * Shows a course checkpoint as a clickable row. createView inflates the row layout and keeps its
 * binding. bindModel puts the checkpoint name in the label and enables the label only once the
 * checkpoint is reached. bindEvents makes a click on the root report ViewEvent.CLICK, with the
 * checkpoint and the clicked view, to the given handler. createView must run first, since the bind
 * methods read the stored binding; the callback and payload overloads pass straight to
 * ViewBinder.ViewBinderDefaults.
 */
package app.ui.tasks;

import app.ui.layout.DividerRowBinding;
import com.obraria.musiciankit.pearlets.courses.tasks.CourseItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class TaskRowDelegate implements ViewBinder {
    private DividerRowBinding binding;

    /**
     * Bridges a view click to the handler; checkNotNull throws if the listener is ever given a
     * null view, so the handler always receives one.
     */
    private static final void onRowClick(EventHandler handler, CourseItem.Checkpoint item, View view) {
        ViewEvent viewEvent = ViewEvent.CLICK;
        Intrinsics.checkNotNull(view);
        handler.handle(viewEvent, item, view);
    }

    @Override
    public void bindModel(Object model) {
        this.bindModel((CourseItem.Checkpoint) model);
    }

    @Override
    public ConstraintLayout createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with the parent's context and not attached, so the caller adds the returned
        // root; each call replaces the stored binding.
        DividerRowBinding binding = DividerRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        this.binding = binding;
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload payloads) {
        this.bindWithListener((CourseItem.Checkpoint) model, payloads);
    }

    @Override
    public void bindEvents(Object model, EventHandler handler) {
        this.bindHandler((CourseItem.Checkpoint) model, handler);
    }

    @Override
    public void bindItems(Object model, List items) {
        this.bindWithPayloads((CourseItem.Checkpoint) model, items);
    }

    public void bindHandler(CourseItem.Checkpoint model, EventHandler handler) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(handler, "handler");
        DividerRowBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Each bind sets a new listener on the same root and replaces the previous one, so after
        // rebinding, a click reports the checkpoint this lambda captured rather than an earlier
        // one.
        binding.getRoot().setOnClickListener((v) -> onRowClick(handler, model, v));
    }

    public void bindWithListener(CourseItem.Checkpoint model, ItemPayload payloads) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payloads);
    }

    /**
     * An unreached checkpoint keeps its name visible but shows its label disabled; both steps read
     * the same stored binding.
     */
    public void bindModel(CourseItem.Checkpoint model) {
        Intrinsics.checkNotNullParameter(model, "model");
        DividerRowBinding binding = this.binding;
        DividerRowBinding binding2 = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.label.setText(model.getName());
        binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.label.setEnabled(model.getReached());
    }

    public void bindWithPayloads(CourseItem.Checkpoint model, List items) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items);
    }
}
