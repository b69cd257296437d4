/*
 * Builds the success-rate card and fills it from a ProgressLevelCard on each bind. The rate string
 * comes from a string resource formatted with getAccuracyPercent, and its final character then
 * gets a TextAppearanceSpan; the level goes to the star view. Event, callback and payload binding
 * all delegate to ViewBinder default helpers, so this card sets no click listener of its own.
 */
package app.garrator.adapter;

import kotlin.jvm.internal.Intrinsics;

import app.resourceids.StyleIds;
import app.resources9.LayoutIds;
import app.resources9.StringIds;
import app.resources9.ViewIds;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraria.musiciankit.pearlets.garrator.view.StarsRatingView;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import stats.ProgressLevelCard;

import java.util.List;

/**
 * Binds a ProgressLevelCard as formatted rate text plus a star count. The views come from createView
 * and must exist before binding.
 */
public final class SuccessRateBinder implements ViewBinder {
  /**
   * Both view fields are null until createView runs, and bindModel throws through
   * throwUninitializedPropertyAccessException if it is called earlier.
   */
  private TextView successRateText;

  private StarsRatingView starRatingView;

  @Override
  public void bindModel(Object model) {
    // Any model that is not a ProgressLevelCard throws ClassCastException.
    ProgressLevelCard successRateCard=(ProgressLevelCard)model;
    bindModel(successRateCard);
  }
  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {
    bindWithHandler((ProgressLevelCard)model,eventHandler);
  }

  @Override
  public android.view.View createView(Context context, ViewGroup parent) {
    View view;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // The layout is inflated without attaching it to parent, and the caller adds the returned
    // view.
    view = LayoutInflater.from(context).inflate(LayoutIds.layoutTen, parent, false);
    this.successRateText = (TextView)view.findViewById(ViewIds.viewTwentyTwo);
    this.starRatingView = (StarsRatingView)view.findViewById(ViewIds.viewTwenty);
    Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
    return view;
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {
    bindWithCallback((ProgressLevelCard)model,itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindPayloads((ProgressLevelCard)model,payloads);
  }

  /**
   * No listener is attached here; the default helper receives the handler.
   */
  public void bindWithHandler(ProgressLevelCard model, EventHandler eventHandler) {
    ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, eventHandler);
  }

  public void bindWithCallback(ProgressLevelCard model, ItemPayload itemPayload) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, itemPayload);
  }

  public void bindModel(ProgressLevelCard model) {
    Intrinsics.checkNotNullParameter(model, "model");
    TextView rate=this.successRateText;
    if (rate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("successRateText");
    }
    // The percent is boxed as an Integer argument to the resource's format string, and the rate
    // view's current resources pick the string.
    String contentText=rate.getResources().getString(StringIds.stringOne, Integer.valueOf(model.getAccuracyPercent()));
    // Wrapping the text in a SpannableString lets a style span cover part of it.
    SpannableString spannableString=new SpannableString(contentText);
    rate = this.successRateText;
    if (rate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("successRateText");
    }
    // Only the last character of the rate text gets the separate appearance
    int textStyle = StyleIds.rateSuffixAppearance;
    // For text of length 4, the span covers index 3 to 4. An empty formatted string would give a
    // start of -1, and setSpan would throw.
    spannableString.setSpan(new TextAppearanceSpan(rate.getContext(), textStyle), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    rate = this.successRateText;
    if (rate == null) {
      Intrinsics.throwUninitializedPropertyAccessException("successRateText");
    }

    // The styled text replaces any text from an earlier bind.
    rate.setText(spannableString);
    StarsRatingView starRatingView=this.starRatingView;
    if (starRatingView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("starRatingViewView");
    }

    // The level number is passed unchanged as the star count.
    starRatingView.setStars(model.getLevel());
  }

  /**
   * Payloads are not read; the default helper handles them.
   */
  public void bindPayloads(ProgressLevelCard model, List payloads) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
  }
}
