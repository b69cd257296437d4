/*
 * Renders a plugin bundle row in the store list and forwards its clicks. createView inflates the
 * layout and keeps the binding in a field, so it must run before any bind call. bindModel renders
 * the item without animation. bindItems takes the first payload of a partial rebind, which may
 * animate the selection change. Both paths end in renderState, which sets the image filter, loads
 * the image and updates the selection indicator. bindEvents attaches click listeners that report
 * the item and the clicked view to the given handler.
 */
package app.samples.list;

import app.binding.SampleBundleItemBinding;
import app.resource.refs.DrawableRefs;
import app.samples.ui.ImageAnimator;
import app.trial.StoreItem;
import app.ui.DrawableIds;

import kotlin.jvm.internal.Intrinsics;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obraria.musiciankit.views.RichMediaImageView;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class BundleItemDelegate implements ViewBinder {

/**
 * Set by createView, so each delegate instance serves one inflated row. Every method that reads it
 * throws UninitializedPropertyAccessException if createView has not run yet.
 */
private SampleBundleItemBinding binding;

	// A non-null true selectionChanged comes from a partial rebind and animates the selection change.
	private final void renderState(StoreItem.PluginItem item, Boolean selectionChanged) {
		// A deselected item is drawn in grayscale and a selected one without a filter. With
		// selectionChanged true the same change is animated instead of being set at once.
		boolean selected = item.getSelected();
		if (selectionChanged != null && selectionChanged) {
			ImageAnimator animator = ImageAnimator.INSTANCE;
			SampleBundleItemBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			RichMediaImageView samplePackImage = binding.samplePackImage;
			Intrinsics.checkNotNullExpressionValue(samplePackImage, "samplePackImage");
			animator.animateGrayscale(samplePackImage, selected);
		} else {
			SampleBundleItemBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.samplePackImage.setColorFilter(!selected ? ColorFilters.INSTANCE.getGrayscaleFilter() : null);
		}

		SampleBundleItemBinding binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// Every plugin item loads this same drawable, whatever the model holds, and shows a fixed
		// placeholder color while Picasso loads it.
		RequestCreator picassoWithImage = Picasso.get().load(DrawableIds.drawableIdSecond).placeholder(new ColorDrawable(Color.parseColor("#845443")));
		SampleBundleItemBinding target = this.binding;
		if (target == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			target = null;
		}

		picassoWithImage.into(target.samplePackImage);
		// The return after animating stops the indicator image from also being set directly.
		// Without animation the indicator shows DrawableRefs.drawableEnd when selected and
		// DrawableIds.drawableIdThird when not.
		if (selectionChanged != null && selectionChanged) {
			ImageAnimator animator = ImageAnimator.INSTANCE;
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			ImageView selectionIndicator = binding.selectionIndicator;
			Intrinsics.checkNotNullExpressionValue(selectionIndicator, "selectionIndicator");
			animator.animateIndicator(selectionIndicator, selected);
			return;
		}

		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.selectionIndicator.setImageResource(selected ? DrawableRefs.drawableEnd : DrawableIds.drawableIdThird);
	}

	/**
	 * onCardClick and onButtonClick send the same CLICK event with the same item. The handler can
	 * tell them apart only by the view passed in, either the card root or actionButton.
	 * checkNotNull throws if the click delivers a null view.
	 */
	private static final void onCardClick(EventHandler eventHandler, StoreItem.PluginItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onButtonClick(EventHandler eventHandler, StoreItem.PluginItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	/**
	 * The casts in these overrides throw ClassCastException for a model that is not a PluginItem.
	 * SampleItemFactory pairs this delegate only with view type 1, which it assigns to PluginItem.
	 */
	@Override
	public void bindModel(Object model) {
		this.bindModel((StoreItem.PluginItem)model);
	}

	@Override
	public void bindEvents(Object model, EventHandler eventHandler) {
		this.bindClickListeners((StoreItem.PluginItem)model, eventHandler);
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false, so the parent list attaches the returned root itself.
		this.binding = SampleBundleItemBinding.inflate(inflater, parent, false);

		MaterialCardView root = this.binding.getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
		return root;
	}

	@Override
	public void bindCallbacks(Object model, ItemPayload payload) {
		this.dispatchEvent((StoreItem.PluginItem)model, payload);
	}

	@Override
	public void bindItems(Object model, List<?> payloads) {
		this.bindWithPayloads((StoreItem.PluginItem)model, payloads);
	}

	/**
	 * The listeners capture model, so this must run again whenever the row is rebound to another
	 * item. Each setOnClickListener call replaces the previous listener.
	 */
	public void bindClickListeners(StoreItem.PluginItem model, final EventHandler eventHandler) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(eventHandler, "handler");
		SampleBundleItemBinding binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.getRoot().setOnClickListener((view) -> onCardClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.actionButton.setOnClickListener((view) -> onButtonClick(eventHandler, model, view));
	}

	public void dispatchEvent(StoreItem.PluginItem model, ItemPayload payload) {
		// Hands the callback to the shared default in ViewBinder.ViewBinderDefaults, with no
		// handling of its own.
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
	}

	public void bindModel(StoreItem.PluginItem model) {
		Intrinsics.checkNotNullParameter(model, "model");
		this.renderState(model, null);
	}

	/**
	 * Only a Boolean first payload selects animation. A null list or any other result passes null
	 * and renders without animation. DiffCallback falls back to the DiffUtil default payload for
	 * plugin items, so it never yields a Boolean for them.
	 */
	public void bindWithPayloads(StoreItem.PluginItem model, List<?> payloads) {
		Intrinsics.checkNotNullParameter(model, "model");
		Object firstPayload;
		if (payloads != null) {
			// An empty list also gives null here, so a rebind with no payload renders without
			// animation.
			firstPayload = CollectionsKt.firstOrNull(payloads);
		} else {
			firstPayload = null;
		}

		this.renderState(model, firstPayload instanceof Boolean ? (Boolean)firstPayload : null);
	}
}
