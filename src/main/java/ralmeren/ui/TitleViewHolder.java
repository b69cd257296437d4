/*
 * Shows a Header item as a single label. createView inflates the layout and stores the binding
 * that bindModel reads, so it must run first; bindModel then writes the header's label text. The
 * event and payload binds pass straight to the ViewBinderDefaults helpers and set nothing on the
 * view themselves.
 */
package ralmeren.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding3.LabelBinding;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.Header;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;

import java.util.List;

public final class TitleViewHolder implements ViewBinder {

	private LabelBinding binding;

	/**
	 * The cast to Header means any other item type throws ClassCastException.
	 */
	@Override
	public void bindModel(final Object model) {
		bindModel((Header) model);
	}

	@Override
	public void bindEvents(final Object model, final EventHandler handler) {
		bindWithHandler((Header) model, handler);
	}

	@Override
	public View createView(final Context context, final ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		this.binding = LabelBinding.inflate(inflater, parent, false);
		LabelBinding inflated = this.binding;
		// throwUninitializedPropertyAccessException always throws, so a null binding stops here
		// and the null assignment after it is never reached.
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
		bindWithPayloads((Header) model, payload);
	}

	@Override
	public void bindItems(final Object model, final List payloads) {
		bindWithPayloadList((Header) model, payloads);
	}

	public void bindWithHandler(Header model, EventHandler handler) {
		ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, handler);
	}

	public void bindWithPayloads(Header model, ItemPayload payload) {
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
	}

	public void bindModel(Header model) {
		Intrinsics.checkNotNullParameter(model, "model");
		LabelBinding current = this.binding;
		if (current == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			current = null;
		}

		// Each bind replaces the text, so a recycled label shows only the header bound to it most
		// recently.
		current.label.setText(model.getLabel());
	}

	public void bindWithPayloadList(Header model, List payloads) {
		ViewBinder.ViewBinderDefaults.noopBindItems(this, model, payloads);
	}
}
