/*
 * Binds an AchievementSummary.Progress model to a MaterialCardBinding card. createView inflates
 * the card and stores the binding. bindModel and bindEvents read that stored binding, so
 * createView must run first or they throw NullPointerException. bindModel writes an unlocked/total
 * count into the title. bindEvents wires the action button to report ViewEvent.CLICK to the
 * handler. Payload callbacks and item changes go to the ViewBinderDefaults no-op helpers.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import achievements.summary.AchievementSummary;
import app.binding2.MaterialCardBinding;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class CountCardBinder implements ViewBinder {

  /**
   * Replaced on every createView call, so later binds affect only the most recently created card.
   */
  private MaterialCardBinding binding;

  @Override
  public void bindModel(Object model) {
    // The cast means the resolver must route only Progress models to this binder. Any other model
    // throws ClassCastException.
    showCount((AchievementSummary.Progress) model);
  }

  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {
    bindClick((AchievementSummary.Progress) model, eventHandler);
  }

  @Override
  public View createView(Context context, ViewGroup parent) {
    MaterialCardBinding b =
        MaterialCardBinding.inflate(LayoutInflater.from(context), parent, false);
    binding = b;

    return binding.getRoot();
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {
    bindPayloads((AchievementSummary.Progress) model, itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindChanges((AchievementSummary.Progress) model, payloads);
  }

  private static final void dispatchClick(
      EventHandler eventHandler, AchievementSummary.Progress progress, View view) {
    // Passes the model captured at bind time, not the current model, so rebinding is needed to
    // report newer data.
    eventHandler.handle(ViewEvent.CLICK, progress, view);
  }

  public void bindClick(final AchievementSummary.Progress model,
      final EventHandler handler) {
    MaterialCardBinding viewBinding = binding;
    // Setting a new listener replaces the previous one, so rebinding a reused card does not stack
    // click handlers.
    viewBinding.actionButton.setOnClickListener(
        view -> dispatchClick(handler, model, view));
  }

  public void bindPayloads(final AchievementSummary.Progress progress,
      final ItemPayload callbacks) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, progress, callbacks);
  }

  public void showCount(final AchievementSummary.Progress model) {
    MaterialCardBinding viewBinding = binding;
    // Joins the two counts with a slash. For example, 3 unlocked out of 10 total shows "3/10", and
    // 0 of 0 shows "0/0".
    viewBinding.titleText.setText(
        model.getUnlocked() + "/" + model.getTotal());
  }

  public void bindChanges(final AchievementSummary.Progress progress,
      final List<?> changes) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, progress, changes);
  }
}
