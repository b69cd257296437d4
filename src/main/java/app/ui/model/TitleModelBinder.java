/*
 * Binds a ListModel.PrimaryLabel item into a single TextView as plain text. createView inflates a
 * TextBinding and keeps it in binding. applyModel later writes the model's text into that
 * binding's root, so createView has to run first. ModelBinderFactory asks for this binder for view
 * type 0.
 */
package app.ui.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.exercise.resources.ListModel;
import app.view.TextBinding;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class TitleModelBinder implements ViewBinder {

  private TextBinding binding;

  @Override
  public void bindModel(Object model) {
    // The cast throws ClassCastException for a model that is not a PrimaryLabel.
    applyModel((ListModel.PrimaryLabel) model);
  }

  @Override
  public void bindEvents(Object model, EventHandler handler) {
    // Overload resolution picks the typed bindEvents below, so this does not call itself.
    bindEvents((ListModel.PrimaryLabel) model, handler);
  }

  @Override
  public View createView(Context context, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // parent only supplies layout params; the view is returned unattached for the caller to add.
    binding = TextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    TextBinding textBinding = binding;
    if (textBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      textBinding = null;
    }
    TextView root = textBinding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
    return root;
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload payload) {
    applyPayload((ListModel.PrimaryLabel) model, payload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    applyPayloads((ListModel.PrimaryLabel) model, payloads);
  }

  public void bindEvents(ListModel.PrimaryLabel model, EventHandler handler) {
    ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
  }

  public void applyPayload(ListModel.PrimaryLabel model, ItemPayload payload) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
  }

  public void applyModel(app.exercise.resources.ListModel.PrimaryLabel model) {
    Intrinsics.checkNotNullParameter(model, "model");
    TextBinding textBinding = binding;
    // Reached when applyModel runs before createView; Kotlin's
    // UninitializedPropertyAccessException is thrown instead of a plain NullPointerException.
    if (textBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      textBinding = null;
    }
    TextView root = textBinding.getRoot();
    // Unlike ContentModelBinder, this sets the text as-is, with no Markdown rendering.
    root.setText(model.getText());
  }

  public void applyPayloads(ListModel.PrimaryLabel model, List payloads) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
  }
}
