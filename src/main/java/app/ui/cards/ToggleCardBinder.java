/*
 * Binds an AchievementSummary.Enabled model to a CardTextButtonBinding card. createView inflates
 * the card and stores the binding, which bindModel and bindEvents both need, so createView must
 * come first. bindModel picks one of two StringIds values for the title, based on the model's
 * enabled flag. bindEvents makes the action button report ViewEvent.CLICK to the handler, with the
 * model and the view. Payload callbacks and item changes go to the ViewBinderDefaults no-op
 * helpers.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import achievements.summary.AchievementSummary;
import app.binding2.CardTextButtonBinding;
import app.resource.refs.StringIds;
import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class ToggleCardBinder implements ViewBinder {

  /**
   * Holds the binding from the latest createView call. It is null before that call.
   */
  private CardTextButtonBinding binding;

  @Override
  public void bindModel(Object model) {
    // An unchecked cast, so only Enabled models may reach this binder.
    showToggleState((AchievementSummary.Enabled) model);
  }

  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {
    bindClick((AchievementSummary.Enabled) model, eventHandler);
  }

  @Override
  public View createView(Context context, ViewGroup parent) {
    CardTextButtonBinding b =
        CardTextButtonBinding.inflate(LayoutInflater.from(context), parent, false);
    binding = b;

    return binding.getRoot();
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {
    bindPayloads((AchievementSummary.Enabled) model, itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindChanges((AchievementSummary.Enabled) model, payloads);
  }

  private static final void dispatchClick(EventHandler eventHandler,
      AchievementSummary.Enabled enabled, View view) {
    // Sends the Enabled model captured when the listener was set. The title is not changed here;
    // it changes only on the next bindModel.
    eventHandler.handle(ViewEvent.CLICK, enabled, view);
  }

  public void bindClick(final AchievementSummary.Enabled model,
      final EventHandler handler) {
    CardTextButtonBinding viewBinding = binding;
    // Each call replaces the previous listener, so a recycled card reports only its current model.
    viewBinding.actionButton.setOnClickListener(
        view -> dispatchClick(handler, model, view));
  }

  public void bindPayloads(final AchievementSummary.Enabled enabled,
      final ItemPayload callbacks) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, enabled, callbacks);
  }

  public void showToggleState(final AchievementSummary.Enabled model) {
    CardTextButtonBinding viewBinding = binding;
    // A true flag shows StringIds.enabledText and a false flag shows StringIds.disabledText, so
    // the title has only these two values.
    viewBinding.titleText.setText(
        model.getEnabled() ? StringIds.enabledText : StringIds.disabledText);
  }

  public void bindChanges(final AchievementSummary.Enabled enabled,
      final List<?> changes) {
    // Item change lists are ignored, so any change to this card needs a full bindModel call.
    ViewBinder.ViewBinderDefaults.noopBindItems(this, enabled, changes);
  }
}
