/*
 * Displays one InstrumentRange entry as two labels for a list whose rows are built through
 * ViewBinder. createView must run first, because it inflates the layout and stores the binding
 * that every bind method reads; a bind called before it throws the uninitialized property
 * exception. bindModel writes the instrument name and range description. bindEvents makes a click
 * anywhere on the row report a CLICK event, with the model and the view, to the handler. The two
 * payload binds pass straight to the ViewBinderDefaults helpers.
 */
package ralmeren.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding3.DoubleLabelBinding;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.InstrumentRange;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import java.util.List;

public final class ItemViewHolder implements ViewBinder {

	private DoubleLabelBinding binding;

	/**
	 * Passes the clicked view along with the model so the handler can tell which row fired.
	 */
	private static final void notifyClick(EventHandler handler, InstrumentRange model, View it) {
		ViewEvent event = ViewEvent.CLICK;
		Intrinsics.checkNotNull(it);
		handler.handle(event, model, it);
	}


	/**
	 * Each Object-typed override casts to InstrumentRange, so a model of another type fails with
	 * ClassCastException before anything is bound.
	 */
	@Override
	public void bindModel(final Object model) {
		bindModel((InstrumentRange) model);
	}

	@Override
	public void bindEvents(final Object model, final EventHandler handler) {
		bindWithHandler((InstrumentRange) model, handler);
	}

	@Override
	public View createView(final Context context, final ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		this.binding = DoubleLabelBinding.inflate(inflater, parent, false);
		DoubleLabelBinding inflated = this.binding;
		// throwUninitializedPropertyAccessException always throws, so the null assignment after it
		// is never reached; the same guard comes before each use of binding.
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
		bindWithPayloads((InstrumentRange) model, payload);
	}

	@Override
	public void bindItems(final Object model, final List payloads) {
		bindWithPayloadList((InstrumentRange) model, payloads);
	}

	public void bindWithHandler(InstrumentRange model, EventHandler handler) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(handler, "handler");
		DoubleLabelBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		View
				root =
				current.getRoot();
		// Each call replaces the row's earlier click listener, so a recycled view reports only the
		// model it was bound to last.
		root.setOnClickListener((View.OnClickListener) (new
										View.OnClickListener() {
											public final void onClick(View it) {
												ItemViewHolder.notifyClick(
														handler, model, it
												);
											}
										}));
	}

	public void bindWithPayloads(InstrumentRange model, ItemPayload payloads) {
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payloads);
	}

	/**
	 * Fills both labels from the model.
	 */
	public void bindModel(InstrumentRange model) {
		Intrinsics.checkNotNullParameter(model, "model");
		DoubleLabelBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		current.firstLabel.setText(model.getInstrumentName());
		current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		current.secondLabel.setText(model.getRangeDescription());
	}

	public void bindWithPayloadList(InstrumentRange model, List payloads) {
		ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
	}
}
