package app.chapters.view;

import Ld.s_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.viewbinding.CardStatsBinding;
import app.chapters.StringIds;
import app.ui.progress.ProgressArcDrawable;

import com.obraria.musiciankit.pearlets.courses.chapters.CourseItem;

import Nd.b_2;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

import wd.i_2;
import wd.j_2;

/**
 * Binds a CourseChapterItem into a stats card with a progress arc behind the percentage text.
 */
public final class ChapterProgressHolder implements ViewBinder {
    private CardStatsBinding binding;
    private final i_2 progressDrawable;

    public ChapterProgressHolder() {
        final  ChapterProgressHolder holder = this;
        // createProgressDrawable reads holder.binding, so it needs createView to have run before
        // the drawable is first requested.
        this.progressDrawable = j_2.a(() -> createProgressDrawable(holder));
    }

    private static final ProgressArcDrawable createProgressDrawable(ChapterProgressHolder holder) {
        Context context = holder.binding.getRoot().getContext();
        return new ProgressArcDrawable(context);
    }


    /**
     * The cast requires the held value to be the drawable built by createProgressDrawable.
     */
    private ProgressArcDrawable getProgressDrawable() {
        return (ProgressArcDrawable) progressDrawable.getValue();
    }


    private static final void handleCardClick(EventHandler eventHandler, CourseItem.CourseChapterItem model, View view) {

        ViewEvent viewEvent = ViewEvent.CLICK;
        s_2.d(view);
        eventHandler.handle(viewEvent, model, view);
    }


    @Override
    public void unbind(Object model) {
        bindModel((CourseItem.CourseChapterItem) model);
    }


    @Override
    public void bindEvents(Object model, EventHandler eventHandler) {
        bindClickListener((CourseItem.CourseChapterItem)  model, eventHandler);
    }


    @Override
    public View createView(Context context, ViewGroup parent) {
        s_2.g(context, "context");
        s_2.g(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = CardStatsBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void bindCallbacks(Object o, ItemPayload itemPayload) {
        bindModelWithListener((CourseItem.CourseChapterItem) o, itemPayload);
    }

    @Override
    public void bindItems(Object o, List list) {
        bindModelWithPayloads((CourseItem.CourseChapterItem) o, list);
    }

    public void bindClickListener(CourseItem.CourseChapterItem model, EventHandler eventHandler) {
        s_2.g(model, "model");
        s_2.g(eventHandler, "handler");
        // The listener captures this model and handler. Binding another model replaces it, so
        // clicks always report the current item.
        binding.getRoot().setOnClickListener(view -> handleCardClick(eventHandler, model, view));
    }

    public void bindModelWithListener(CourseItem.CourseChapterItem model, ItemPayload payload) {
        ViewBinder.DefaultImpls.bindCallbacks(this, model, payload);
    }


    public void bindModel(CourseItem.CourseChapterItem model) {
        s_2.g(model, "model");
        // The chapter number is produced by formatting the item's index through a string resource.
        binding.textTwo.setText(binding.getRoot().getResources().getString(StringIds.chapterNumberFormat, model.getIndex()));
        binding.textFour.setText(model.getTitle());
        binding.textOne.setText(model.getDescription());
        // Progress is a fraction, shown as a rounded percentage.
        binding.textThree.setText(b_2.e(model.getProgress() != null ? model.getProgress() * 100 : 0) + "%");
        // The same drawable instance is set as the background on every bind.
        binding.textThree.setBackground(getProgressDrawable());
        // A null progress shows an empty arc, matching the 0% text above.
        getProgressDrawable().setProgress(model.getProgress() != null ? model.getProgress() : 0f);
    }


    public void bindModelWithPayloads(CourseItem.CourseChapterItem model, List payloads) {
        ViewBinder.DefaultImpls.bindItems(this, model, payloads);
    }
}
