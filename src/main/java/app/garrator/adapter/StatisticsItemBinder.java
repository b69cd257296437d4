/*
 * Binds a CategorySummaryCard to a card showing the category's display name, a circular
 * success-rate view, correct and incorrect counts, and a details button. createView inflates the
 * layout and keeps the five views that bindModel and setDetailsClickListener fill; calling either
 * one earlier throws through throwUninitializedPropertyAccessException. The Object overrides from
 * ViewBinder cast to CategorySummaryCard and forward to the typed methods. A click on the details
 * button reaches the handler as ViewEvent.CLICK.
 */
package app.garrator.adapter;

import kotlin.jvm.internal.Intrinsics;

import app.allevik.CategoryNames;
import app.resources9.LayoutIds;
import app.resources9.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obraria.musiciankit.pearlets.garrator.view.CircularStatisticsView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import stats.CategorySummaryCard;

import java.util.List;

public final class StatisticsItemBinder implements ViewBinder {
  private CircularStatisticsView statsView;

  private TextView wrongAnswers;

  private TextView correctAnswers;

  private Button detailsButton;

  private TextView titleTextView;

  /**
   * checkNotNull throws if the listener receives a null view; otherwise the handler gets the model
   * captured at bind time.
   */
  private static void onDetailsClick(EventHandler handler, CategorySummaryCard model, View view) {
    ViewEvent event = ViewEvent.CLICK;
    Intrinsics.checkNotNull(view);
    handler.handle(event, model, view);
  }

  @Override
  public void bindModel(Object model) {
    // A model of another type throws ClassCastException.
    CategorySummaryCard categorySummaryCard=(CategorySummaryCard)model;
    bindModel(categorySummaryCard);
  }
  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {
    setDetailsClickListener((CategorySummaryCard)model,eventHandler);
  }

  @Override
  public android.view.View createView(Context context, ViewGroup parent) {
    View view;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // The layout is inflated without attaching it to parent, and the caller adds it.
    view = LayoutInflater.from(context).inflate(LayoutIds.layoutNine, parent, false);
    this.titleTextView = (TextView)view.findViewById(ViewIds.viewFour);
    this.correctAnswers = (TextView)view.findViewById(ViewIds.viewEight);
    this.wrongAnswers = (TextView)view.findViewById(ViewIds.viewThirtyTwo);
    this.detailsButton = (Button)view.findViewById(ViewIds.viewTwo);
    this.statsView = (CircularStatisticsView)view.findViewById(ViewIds.viewFive);
    Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
    return view;
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {

    bindWithCallback((CategorySummaryCard)model,itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindPayloads((CategorySummaryCard)model,payloads);
  }

  /**
   * Unlike the practice card, this listener is set on each call regardless of state, and each call
   * replaces the previous listener and captures the current model.
   */
  public void setDetailsClickListener(CategorySummaryCard model, EventHandler handler) {
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(handler, "handler");
    Button button=this.detailsButton;
    if (button == null) {
      Intrinsics.throwUninitializedPropertyAccessException("detailsButton");
    }
    button.setOnClickListener(view -> onDetailsClick(handler, model, view));
  }

  /**
   * Delegates to the ViewBinder default for callbacks.
   */
  public void bindWithCallback(CategorySummaryCard model, ItemPayload itemPayload) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, itemPayload);
  }

  public void bindModel(CategorySummaryCard model) {
    Intrinsics.checkNotNullParameter(model, "model");
    TextView textView=this.titleTextView;
    if (textView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
    }
    // The title view's context resolves the category into a display name through CategoryNames.
    TextView textView2=this.titleTextView;
    if (textView2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
    }
    textView.setText(CategoryNames.getName(textView2.getContext(), model.getCategory()));
    CircularStatisticsView statsView=this.statsView;
    if (statsView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("statsView");
    }
    // The success rate goes straight to the circular view, with no conversion here.
    statsView.setPercentage(model.getSuccessRate());
    TextView correctAnswers=this.correctAnswers;
    if (correctAnswers == null) {
      Intrinsics.throwUninitializedPropertyAccessException("correctAnswers");
    }
    // String.valueOf is needed because TextView.setText with an int treats it as a string resource
    // id, not as a number to show.
    correctAnswers.setText(String.valueOf(model.getCorrect()));
    TextView wrongAnswers=this.wrongAnswers;
    if (wrongAnswers == null) {
      Intrinsics.throwUninitializedPropertyAccessException("wrongAnswers");
    }
    wrongAnswers.setText(String.valueOf(model.getIncorrect()));
  }

  /**
   * Delegates to the ViewBinder default; payloads are not read here.
   */
  public void bindPayloads(CategorySummaryCard model, List payloads) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
  }
}
