/*
 * Binds an AchievementSummary.Loading model to a CardButtonBinding card that shows no model data.
 * createView inflates the card and keeps its binding. bindEvents then attaches a click listener to
 * the card's action button, and createView must already have run or that step throws
 * NullPointerException. A click reports ViewEvent.CLICK to the handler, together with the Loading
 * model and the clicked view. bindModel does nothing. Payload callbacks and item changes go to the
 * ViewBinderDefaults no-op helpers.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import achievements.summary.AchievementSummary;
import app.binding2.CardButtonBinding;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class PlaceholderCardBinder implements ViewBinder {

  /**
   * Overwritten by each createView, so the binder tracks only its latest card.
   */
  private CardButtonBinding binding;

  @Override
  public void bindModel(Object model) {
    // The cast still runs, so a non-Loading model throws ClassCastException even though the body
    // is empty.
    showNothing((AchievementSummary.Loading) model);
  }

  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {
    bindClick((AchievementSummary.Loading) model, eventHandler);
  }

  @Override
  public View createView(Context context, ViewGroup parent) {
    CardButtonBinding b =
        CardButtonBinding.inflate(LayoutInflater.from(context), parent, false);
    binding = b;

    return binding.getRoot();
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {
    bindPayloads((AchievementSummary.Loading) model, itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindChanges((AchievementSummary.Loading) model, payloads);
  }

  private static final void dispatchClick(
      EventHandler eventHandler, AchievementSummary.Loading loading, View view) {
    // The handler receives the Loading model, which lets it tell placeholder clicks apart from
    // clicks on other cards.
    eventHandler.handle(ViewEvent.CLICK, loading, view);
  }

  public void bindClick(final AchievementSummary.Loading model,
      final EventHandler handler) {
    CardButtonBinding viewBinding = binding;
    // A rebind replaces the earlier listener, so one click never dispatches twice.
    viewBinding.actionButton.setOnClickListener(
        view -> dispatchClick(handler, model, view));
  }

  public void bindPayloads(final AchievementSummary.Loading loading,
      final ItemPayload callbacks) {
    // Payload callbacks are forwarded unchanged to the shared default, which this card does not
    // extend.
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, loading, callbacks);
  }

  public void showNothing(final AchievementSummary.Loading model) {
    // The loading card has no model data to show.
  }

  public void bindChanges(final AchievementSummary.Loading loading,
      final List<?> changes) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, loading, changes);
  }
}
