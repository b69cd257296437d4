/*
 * Binds a ListModel.SecondaryLabel item into a TextView and renders its text as Markdown.
 * createView inflates the TextBinding and stores it in binding. applyModel reads binding twice:
 * once to build the lazily created Markwon, which carries LinkOpenerExtension, and once to set the
 * text. createView therefore has to run before any bindModel call, or the binding check throws
 * UninitializedPropertyAccessException.
 */
package app.ui.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.exercise.resources.ListModel;
import app.view.TextBinding;

import io.noties.markwon.Markwon;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class ContentModelBinder implements ViewBinder {

  private TextBinding binding;
  // Markwon instance, built on first use from the bound view's context.
  private final kotlin.Lazy presenter = LazyKt.lazy(() -> {
    TextBinding binding = this.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      binding = null;
    }
    return Markwon.builder(binding.getRoot().getContext())
        .usePlugin(new LinkOpenerExtension())
        .build();
  });

  @Override
  public void bindModel(Object model) {
    // The cast throws ClassCastException for any model other than SecondaryLabel;
    // ModelBinderFactory pairs this binder with view type 1.
    applyModel((ListModel.SecondaryLabel) model);
  }

  @Override
  public void bindEvents(Object model, EventHandler handler) {
    // The cast selects the typed overload below, so this is not a recursive call.
    bindEvents((ListModel.SecondaryLabel) model, handler);
  }

  @Override
  public View createView(Context context, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflated with parent for layout params but not attached; the returned root is left for the
    // caller to add.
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
    applyPayload((ListModel.SecondaryLabel) model, payload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    applyPayloads((ListModel.SecondaryLabel) model, payloads);
  }

  public void bindEvents(ListModel.SecondaryLabel model, EventHandler handler) {
    ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
  }

  public void applyPayload(ListModel.SecondaryLabel model, ItemPayload payload) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
  }

  public void applyModel(app.exercise.resources.ListModel.SecondaryLabel model) {
    Intrinsics.checkNotNullParameter(model, "model");
    // Runs before the binding check below, so on first use the lazy block's own binding check is
    // the one that fires.
    Markwon markwon = getPresenter();
    TextBinding textBinding = binding;
    if (textBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      textBinding = null;
    }
    TextView root = textBinding.getRoot();
    markwon.setMarkdown(root, model.getText());
  }

  public void applyPayloads(ListModel.SecondaryLabel model, List payloads) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
  }

  private final Markwon getPresenter() {
    return (Markwon) presenter.getValue();
  }
}
