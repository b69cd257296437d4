/*
 * Binds a Mode item to a row with a fixed timed-mode label and a toggle that is on exactly when
 * the mode is TimeMode.Timed. createView must run first, because every other method reads the
 * binding it stores. bindWithHandler wires row clicks and toggle changes to the handler, both as
 * CLICK events, and keeps the toggle listener in a field. bindModel uses that field to detach the
 * listener while it sets the state and then attach it again. bindWithPayloadList sets the state
 * with the listener still attached.
 */
package ralmeren.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding3.ValueSwitchBinding;
import app.dialog.TimeMode;
import app.permission.StringResIds;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.Mode;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class TimedModeViewHolder implements ViewBinder {

	private ValueSwitchBinding binding;

	/**
	 * Holds the listener built by the last bindWithHandler call; it is null before the first one,
	 * so a bindModel that runs earlier leaves the toggle with no listener.
	 */
	private CompoundButton.OnCheckedChangeListener toggleListener;

	private static final void notifyClick(EventHandler handler, Mode model, View it) {
		ViewEvent event = ViewEvent.CLICK;
		Intrinsics.checkNotNull(it);
		handler.handle(event, model, it);
	}

	private static final void notifyCheckedChange(
			EventHandler handler,
			Mode model,
			CompoundButton it,
			boolean isChecked
	) {
		// isChecked is not forwarded, so a toggle change reaches the handler as the same CLICK
		// event a row click sends, with the toggle as the view.
		ViewEvent event = ViewEvent.CLICK;
		Intrinsics.checkNotNull(it);
		handler.handle(event, model, it);
	}

	@Override
	public void bindModel(final Object model) {
		bindModel((Mode) model);
	}

	@Override
	public void bindEvents(final Object model, final EventHandler handler) {
		bindWithHandler((Mode) model, handler);
	}

	@Override
	public View createView(final Context context, final ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		this.binding = ValueSwitchBinding.inflate(inflater, parent, false);
		ValueSwitchBinding inflated = this.binding;
		if (inflated == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			inflated = null;
		}

		ConstraintLayout root = inflated.getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
		return (View) root;
	}

	@Override
	public void bindCallbacks(final Object model, final ItemPayload payload) {
		bindWithPayloads((Mode) model, payload);
	}

	@Override
	public void bindItems(final Object model, final List payloads) {
		bindWithPayloadList((Mode) model, payloads);
	}

	public void bindWithHandler(Mode model, EventHandler handler) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(handler, "handler");
		ValueSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		View
				root =
				current.getRoot();
		root.setOnClickListener((View.OnClickListener) (new
										View.OnClickListener() {
											public final void onClick(
													View it
											) {
												TimedModeViewHolder.notifyClick(
														handler, model, it
												);
											}
										}));
		current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// Kept in a field as well as attached, so bindModel can put this same listener back after
		// its silent update.
		this.toggleListener = (compoundButton, isChecked) -> notifyCheckedChange(handler, model, compoundButton, isChecked);
		current.toggle.setOnCheckedChangeListener(this.toggleListener);
	}

	public void bindWithPayloads(Mode model, ItemPayload payloads) {
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payloads);
	}

	public void bindModel(Mode model) {
		Intrinsics.checkNotNullParameter(model, "model");
		ValueSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// The label is always the timed_mode string; only the toggle depends on the model.
		current.value.setText(StringResIds.timed_mode);
		current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// The toggle listener is detached while the checked state is set here, so the handler is
		// not notified.
		current.toggle.setOnCheckedChangeListener(null);
		current.toggle.setChecked(model.getMode() == TimeMode.Timed);
		// Reattaching the saved listener means the toggle keeps reporting to the handler after the
		// model is bound, provided bindEvents has run at least once.
		current.toggle.setOnCheckedChangeListener(this.toggleListener);
	}

	public void bindWithPayloadList(Mode model, List payloads) {
		Intrinsics.checkNotNullParameter(model, "model");
		ValueSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		current.value.setText(StringResIds.timed_mode);
		current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// Unlike in bindModel, the listener stays attached here, so a state change made by this
		// call reaches the handler as a CLICK event.
		current.toggle.setChecked(model.getMode() == TimeMode.Timed);
	}
}
