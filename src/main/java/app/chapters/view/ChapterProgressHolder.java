/*
 * Binds a course chapter item to a stats card showing chapter number, title, description and a
 * percentage label drawn over an arc progress drawable. createView must run before anything else,
 * because both the binding and the lazily built drawable read the inflated root. bindEvents
 * installs a click listener that reports CLICK with the model and view to the supplied
 * EventHandler. Callbacks and payloads use the ViewBinderDefaults no-ops.
 */
package app.chapters.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.CardStatsBinding;
import app.chapters.StringIds;
import app.ui.progress.ProgressArcDrawable;

import com.obraria.musiciankit.pearlets.courses.chapters.CourseItem;

import kotlin.math.MathKt;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ChapterProgressHolder implements ViewBinder {
    private CardStatsBinding binding;
    /**
     * Built on first use from the root's context, so one drawable serves all binds of this holder.
     */
    private final Lazy progressDrawable;

    public ChapterProgressHolder() {
        // Captured for the lambda so the drawable is created from this holder's binding when first
        // read.
        final  ChapterProgressHolder holder = this;
        this.progressDrawable = LazyKt.lazy(() -> createProgressDrawable(holder));
    }

    private static final ProgressArcDrawable createProgressDrawable(ChapterProgressHolder holder) {
        // Reading binding here fails with NullPointerException if the drawable is requested before
        // createView.
        Context context = holder.binding.getRoot().getContext();
        return new ProgressArcDrawable(context);
    }


    private ProgressArcDrawable getProgressDrawable() {
        return (ProgressArcDrawable) progressDrawable.getValue();
    }


    private static final void handleCardClick(EventHandler eventHandler, CourseItem.CourseChapterItem model, View view) {

        ViewEvent viewEvent = ViewEvent.CLICK;
        // Throws NullPointerException if the listener is given a null view.
        Intrinsics.checkNotNull(view);
        eventHandler.handle(viewEvent, model, view);
    }


    @Override
    public void bindModel(Object model) {
        bindModel((CourseItem.CourseChapterItem) model);
    }


    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindClickListener((CourseItem.CourseChapterItem)  model, eventHandler);
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = CardStatsBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object model, ItemPayload itemPayload) {
        bindModelWithListener((CourseItem.CourseChapterItem) model, itemPayload);
    }

    @Override
    public void bindItems(Object model, List list) {
        bindModelWithPayloads((CourseItem.CourseChapterItem) model, list);
    }

    public void bindClickListener(CourseItem.CourseChapterItem model, EventHandler eventHandler) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(eventHandler, "handler");
        // Each bind replaces the listener, so clicks always report the model most recently bound.
        binding.getRoot().setOnClickListener(view -> handleCardClick(eventHandler, model, view));
    }

    public void bindModelWithListener(CourseItem.CourseChapterItem model, ItemPayload payload) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
    }


    public void bindModel(CourseItem.CourseChapterItem model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // The index is formatted through the StringIds.chapterNumberFormat resource string.
        binding.textTwo.setText(binding.getRoot().getResources().getString(StringIds.chapterNumberFormat, model.getIndex()));
        binding.textFour.setText(model.getTitle());
        binding.textOne.setText(model.getDescription());
        // Progress is a fraction, shown as a rounded percentage.
        binding.textThree.setText(MathKt.roundToInt(model.getProgress() != null ? model.getProgress() * 100 : 0) + "%");
        // The same drawable instance is reused as the label background on every bind.
        binding.textThree.setBackground(getProgressDrawable());
        // A progress of 0.456 shows 46% (45.6 rounded) and sets the arc to 0.456, while null gives
        // 0% and 0.
        getProgressDrawable().setProgress(model.getProgress() != null ? model.getProgress() : 0f);
    }


    public void bindModelWithPayloads(CourseItem.CourseChapterItem model, List payloads) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
    }
}
