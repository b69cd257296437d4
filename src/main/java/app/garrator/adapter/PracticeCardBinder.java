/*
 * Binds a WeakestUnitsCardModel to a card that shows a title for the unit type, the weakest unit
 * names and a practice button, or an empty-state icon and text when getNonEmpty is false.
 * createView must run first, since it fills the view fields that bindModel and
 * setPracticeClickListener read; before that, each of them throws through
 * throwUninitializedPropertyAccessException. The Object overrides from ViewBinder cast and forward
 * to typed methods, and callback and payload binding go to the ViewBinder default helpers. The
 * model's saving state decides both the button's label and icon and whether clicks reach the
 * handler.
 */
package app.garrator.adapter;

import kotlin.jvm.internal.Intrinsics;

import livedata.StatefulViewModel;

import stats.WeakestUnitsCardModel;

import app.lifecycle.AnimationsKt;
import app.resourceids.StringIds;
import app.resources9.LayoutIds;
import app.resources9.ViewIds;
import icons.AnimatedIcons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class PracticeCardBinder implements ViewBinder {
  /**
   * These view references are set by createView and reused on every bind, and they are null until
   * createView runs.
   */
  private TextView unitNames;
  private View noWeakIntervalsText;
  private TextView title;
  private View noWeakIntervalsIcon;
  private Button buttonPractice;

  /**
   * Reports a click as ViewEvent.CLICK with the bound model and the clicked view; checkNotNull
   * throws if the view is null.
   */
  private static void onPracticeClick(EventHandler handler, WeakestUnitsCardModel model, View view) {
    ViewEvent event = ViewEvent.CLICK;
    Intrinsics.checkNotNull(view);
    handler.handle(event, model, view);
  }

  @Override
  public void bindModel(Object model) {
    // A model of any other type throws ClassCastException here.
    WeakestUnitsCardModel weakestUnitsCardModel=(WeakestUnitsCardModel) model;
    bindModel(weakestUnitsCardModel);

  }

  @Override
  public void bindEvents(Object model, EventHandler eventHandler) {

    setPracticeClickListener((WeakestUnitsCardModel)model,eventHandler);
  }

  @Override
  public android.view.View createView(Context context, ViewGroup parent) {
    View view;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false, so the parent supplies only layout parameters and the caller adds the
    // view itself.
    view = LayoutInflater.from(context).inflate(LayoutIds.layoutEleven, parent, false);
    this.title = (TextView)view.findViewById(ViewIds.viewThirtyOne);
    this.unitNames = (TextView)view.findViewById(ViewIds.viewThirty);
    this.buttonPractice = (Button)view.findViewById(ViewIds.viewThree);
    this.noWeakIntervalsText = view.findViewById(ViewIds.viewFifteen);
    this.noWeakIntervalsIcon =view.findViewById(ViewIds.viewFourteen);
    // Checks that the inflated view is non-null before returning it to the caller.
    Intrinsics.checkNotNullExpressionValue(view, "apply(...)");
    return view;
  }

  @Override
  public void bindCallbacks(Object model, ItemPayload itemPayload) {

    bindWithCallback((WeakestUnitsCardModel)model,itemPayload);
  }

  @Override
  public void bindItems(Object model, List payloads) {
    bindPayloads((WeakestUnitsCardModel)model,payloads);
  }

  /**
   * Called through bindEvents. Whether a listener is attached depends on the saving state at bind
   * time, so a later state change needs another bind to take effect.
   */
  public void setPracticeClickListener(WeakestUnitsCardModel model, EventHandler handler) {
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(handler, "handler");
    // Clicks are only handled while no practice has been started or finished
    if (model.getSavingState() != StatefulViewModel.State.STARTED && model.getSavingState() != StatefulViewModel.State.FINISHED) {
      Button button = this.buttonPractice;
      if (button == null) {
        Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
      }
      button.setOnClickListener(view -> onPracticeClick(handler, model, view));
      return;
    }
    // Setting null removes a listener left from an earlier call, so a started or finished practice
    // cannot be triggered again from this button.
    Button button = this.buttonPractice;
    if (button == null) {
      Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
    }
    button.setOnClickListener(null);
  }

  /**
   * Delegates to ViewBinder.ViewBinderDefaults.noopBindCallbacks with this binder; no
   * card-specific work is done here.
   */
  public void bindWithCallback(WeakestUnitsCardModel model, ItemPayload itemPayload) {
    ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, itemPayload);
  }

  public void bindModel(WeakestUnitsCardModel model) {
    Intrinsics.checkNotNullParameter(model, "model");
    TextView unitNames;
    Button buttonPractice;
    View noWeakIntervalsIcon;
    View noWeakIntervalsText;
    // getNonEmpty picks one of two exclusive states: unit names and button shown with the
    // empty-state icon and text hidden, or the reverse.
    if (model.getNonEmpty()) {
      unitNames = this.unitNames;
      if (unitNames == null) {
        Intrinsics.throwUninitializedPropertyAccessException("unitNames");
      }

      unitNames.setText(model.getUnitNames());
      unitNames = this.unitNames;
      if (unitNames == null) {
        Intrinsics.throwUninitializedPropertyAccessException("unitNames");
      }
      AnimationsKt.show(unitNames);
      buttonPractice = this.buttonPractice;
      if (buttonPractice == null) {
        Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
      }

      AnimationsKt.show(buttonPractice);
      noWeakIntervalsIcon = this.noWeakIntervalsIcon;
      if (noWeakIntervalsIcon == null) {
        Intrinsics.throwUninitializedPropertyAccessException("noWeakIntervalsIcon");
      }
      AnimationsKt.hide(noWeakIntervalsIcon);
      noWeakIntervalsText = this.noWeakIntervalsText;
      if (noWeakIntervalsText == null) {
        Intrinsics.throwUninitializedPropertyAccessException("noWeakIntervalsText");
      }

      AnimationsKt.hide(noWeakIntervalsText);
    } else {
      unitNames = this.unitNames;
      if (unitNames == null) {
        Intrinsics.throwUninitializedPropertyAccessException("unitNames");
      }

      AnimationsKt.hide(unitNames);
      buttonPractice = this.buttonPractice;
      if (buttonPractice == null) {
        Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
      }

      AnimationsKt.hide(buttonPractice);
      noWeakIntervalsIcon = this.noWeakIntervalsIcon;
      if (noWeakIntervalsIcon == null) {
        Intrinsics.throwUninitializedPropertyAccessException("noWeakIntervalsIcon");
      }

      AnimationsKt.show(noWeakIntervalsIcon);
      noWeakIntervalsText = this.noWeakIntervalsText;
      if (noWeakIntervalsText == null) {
        Intrinsics.throwUninitializedPropertyAccessException("noWeakIntervalsText");
      }

      AnimationsKt.show(noWeakIntervalsText);
    }

    TextView title = this.title;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("title");
    }
    // Each unit type selects its own title string resource; switching on a null type throws
    // NullPointerException.
    StatisticsUnitType type = model.getType();
    int titleText;
    switch (type) {
      case INTERVAL:
        titleText = StringIds.weakestIntervalsTitle;
        break;
      case SCALE:
        titleText = StringIds.weakestScalesTitle;
        break;
      case CHORD:
        titleText = StringIds.weakestChordsTitle;
        break;
      default:
        titleText = 0;
        break;
    }
    title.setText(titleText);

    // This is the same STARTED/FINISHED test as in setPracticeClickListener. Changing one without
    // the other would show a Practice label on a button that ignores clicks, or the reverse.
    if (model.getSavingState() != StatefulViewModel.State.STARTED && model.getSavingState() != StatefulViewModel.State.FINISHED) {
      buttonPractice = this.buttonPractice;
      if (buttonPractice == null) {
        Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
      }
      buttonPractice.setText(StringIds.practice);
      buttonPractice = this.buttonPractice;
      if (buttonPractice == null) {
        Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
      }
      // Clears any animated icon that an earlier started-state bind put on this button.
      buttonPractice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      return;
    }
    buttonPractice = this.buttonPractice;
    if (buttonPractice == null) {
      Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
    }
    // In the started or finished state, the label changes and an animated icon is placed at the
    // right edge of the button, then started.
    buttonPractice.setText(StringIds.practiceStarted);
    buttonPractice = this.buttonPractice;
    if (buttonPractice == null) {
      Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
    }
    // A fresh drawable is made on every bind from the button's context.
    AnimatedVectorDrawableCompat animatedDrawable = AnimatedIcons.createAnimatedIcon(buttonPractice.getContext());
    buttonPractice = this.buttonPractice;
    if (buttonPractice == null) {
      Intrinsics.throwUninitializedPropertyAccessException("buttonPractice");
    }
    buttonPractice.setCompoundDrawablesWithIntrinsicBounds(null, null, animatedDrawable, null);
    animatedDrawable.start();
  }

  /**
   * Delegates to the ViewBinder default for payload binding; payloads are not read here.
   */
  public void bindPayloads(WeakestUnitsCardModel model, List payloads) {
    ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
  }
}
