/*
 * Shows a course header item's title in a single-text item layout whose root view is the text view
 * itself. createView must run first to set the binding. The Object overloads cast to the header
 * type and delegate, and every binding step except bindModel is handed to the ViewBinderDefaults
 * no-op helpers.
 */
package app.chapters.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.TextItemBinding;

import com.obraria.musiciankit.pearlets.courses.chapters.CourseItem;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class ChapterHeaderHolder implements ViewBinder {
/**
 * Null until createView inflates the layout.
 */
private TextItemBinding binding;


    @Override
    public void bindModel(Object model) {
        // A model of another type fails here with ClassCastException.
        bindModel((CourseItem.CourseHeaderItem) model);
    }


    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindModelWithHandler((CourseItem.CourseHeaderItem) model, eventHandler);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to parent, so placing the returned root is left to the
        // caller.
        binding = TextItemBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindModelWithListener((CourseItem.CourseHeaderItem) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List list) {
        bindModelWithPayloads((CourseItem.CourseHeaderItem) model, list);
    }


    public void bindModelWithHandler(CourseItem.CourseHeaderItem model, EventHandler eventHandler) {
        // Header items take no events, so the default no-op is used.
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, eventHandler);
    }


    public void bindModelWithListener(CourseItem.CourseHeaderItem model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }


    public void bindModel(CourseItem.CourseHeaderItem model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Replaces the text left by any earlier bind.
        binding.getRoot().setText(model.getTitle());
    }

    public void bindModelWithPayloads(CourseItem.CourseHeaderItem model, List list) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, list);
    }
}
