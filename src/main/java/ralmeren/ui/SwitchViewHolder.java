/*
 * Binds an IgnoreOctave item to a label with a toggle. createView inflates the layout and must run
 * before any other method, since all of them read the stored binding. bindWithHandler wires both a
 * row click and a toggle change to the handler, and each reaches it as a CLICK event with the
 * model and the view. bindModel sets the toggle from the model's ignore flag after removing the
 * toggle listener, while bindWithPayloadList sets it with the listener left in place.
 */
package ralmeren.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding3.LabelSwitchBinding;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.IgnoreOctave;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class SwitchViewHolder implements ViewBinder {

	private LabelSwitchBinding binding;

	private static final void notifyClick(EventHandler handler, IgnoreOctave model, View it) {
		ViewEvent event = ViewEvent.CLICK;
		Intrinsics.checkNotNull(it);
		handler.handle(event, model, it);
	}

	/**
	 * isChecked is not forwarded, so a toggle change reaches the handler as the same CLICK event a
	 * row click sends, with the toggle as the view.
	 */
	private static final void notifyCheckedChange(
			EventHandler handler,
			IgnoreOctave model,
			CompoundButton it,
			boolean isChecked
	) {
		ViewEvent event = ViewEvent.CLICK;
		Intrinsics.checkNotNull(it);
		handler.handle(event, model, it);
	}

	/**
	 * Each Object-typed override casts to IgnoreOctave, so any other item type throws
	 * ClassCastException.
	 */
	@Override
	public void bindModel(final Object model) {
		bindModel((IgnoreOctave) model);
	}

	@Override
	public void bindEvents(final Object model, final EventHandler handler) {
		bindWithHandler((IgnoreOctave) model, handler);
	}

	@Override
	public View createView(final Context context, final ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		this.binding = LabelSwitchBinding.inflate(inflater, parent, false);
		LabelSwitchBinding inflated = this.binding;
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
		bindWithPayloads((IgnoreOctave) model, payload);
	}

	@Override
	public void bindItems(final Object model, final List payloads) {
		bindWithPayloadList((IgnoreOctave) model, payloads);
	}

	public void bindWithHandler(IgnoreOctave model, EventHandler handler) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(handler, "handler");
		LabelSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		View
				root =
				current.getRoot();
		root.setOnClickListener((View.OnClickListener) (new
										View.OnClickListener()
										{
											public final void onClick(
													View it
											) {
												SwitchViewHolder.notifyClick(
														handler, model, it
												);
											}
										}));
		current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// Setting a new listener on each bind means the toggle reports only the model bound to
		// this view most recently.
		current.toggle.setOnCheckedChangeListener((compoundButton, isChecked) -> notifyCheckedChange(handler, model, compoundButton, isChecked));
	}

	public void bindWithPayloads(IgnoreOctave model, ItemPayload payload) {
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
	}

	/**
	 * The listener from bindWithHandler is cleared first, so a state change made by setChecked
	 * here does not reach the handler.
	 */
	public void bindModel(IgnoreOctave model) {
		Intrinsics.checkNotNullParameter(model, "model");
		LabelSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// The listener is not restored afterwards, so toggle changes reach the handler only if
		// bindEvents runs after this method.
		current.toggle.setOnCheckedChangeListener(null);
		current.toggle.setChecked(model.getIgnore());
	}

	public void bindWithPayloadList(IgnoreOctave model, List payloads) {
		Intrinsics.checkNotNullParameter(model, "model");
		LabelSwitchBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// Any listener set by bindWithHandler stays attached here, so if this call changes the
		// checked state, the handler receives a CLICK event.
		current.toggle.setChecked(model.getIgnore());
	}

}
