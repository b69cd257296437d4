/*
 * Renders a sample pack row in the store list and forwards its clicks. createView inflates the
 * layout and keeps the binding, which every later call reads. bindModel does a full render.
 * bindItems does a partial one, where a Boolean first payload from DiffCallback decides whether
 * selection changes are animated. Both paths run bindPack, which derives ownership, pending,
 * selection, download and trial state from the item and uses it to set the image, filter, status
 * text, indicator, button visibility and action button. Each of these is set in every branch, so a
 * recycled row keeps no state from an earlier pack.
 */
package app.samples.list;

import app.binding.SamplePackItemBinding;
import app.instrument2.InstrumentSamplePackDomain.DownloadState;
import app.resource.refs.DrawableRefs;
import app.resourceids.StyleIds;
import app.samples.ui.ImageAnimator;
import app.trial.StoreItem;
import app.ui.DrawableIds;
import app.ui.StringIds;
import app.util2.ViewVisibility;

import samples.LorriTor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import presenter.EventHandler;
import presenter.ItemPayload;
import presenter.ViewBinder;
import presenter.ViewEvent;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraria.musiciankit.pearlets.samples.model.SamplePack;
import com.obraria.musiciankit.views.RichMediaImageView;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class SamplePackDelegate implements ViewBinder {

/**
 * Set by createView; reading it before createView has run throws
 * UninitializedPropertyAccessException.
 */
private SamplePackItemBinding binding;

	// A non-null true selectionChanged comes from a partial rebind and animates the selection change.
	private final void bindPack(final StoreItem.SamplesItem pack, Boolean selectionChanged) {
		final SamplePack sampleSet = pack.getSamplePack();
		// isOwned and isPending are combined below. A pending pack hides playButton, and a pending
		// pack that is not yet owned disables actionButton.
		final boolean isOwned = pack.isOwned();
		final boolean isPending = pack.isPending();
		boolean isSelected = pack.isSelected();
		// At most one of the three download flags is true for a given status.
		boolean notDownloaded = pack.getDownloadStatus() == DownloadState.NotDownloaded;
		boolean isDownloaded = pack.getDownloadStatus() == DownloadState.Downloaded;
		boolean isDownloading = pack.getDownloadStatus() == DownloadState.Downloading;
		// Trial availability and days left are used separately: the first decides playButton, the
		// second decides whether countText is shown and what it says.
		boolean isTrialsEnabled = pack.getTrial().isTrialAvailable();
		int trialsCount = pack.getTrial().getTrialDaysLeft();
		SamplePackItemBinding binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.nameText.setText(sampleSet.getNameResId());
		// The MIDI pack shows its bundled image directly.
		if (Intrinsics.areEqual("midi", sampleSet.getSku())) {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			// The image is set directly without Picasso, so no placeholder is shown for this pack.
			binding.samplePackImage.setImageResource(sampleSet.getImageResId());
		} else {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			// Other packs load their image through Picasso and show the pack's placeholder color
			// until it arrives.
			RequestCreator picassoWithImage = Picasso.get().load(sampleSet.getImageResId()).placeholder(new ColorDrawable(sampleSet.getPlaceholderColor()));
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			picassoWithImage.into(binding.samplePackImage);
		}

		// Only owned packs reflect selection in the image: deselected is grayscale and selected
		// has no filter, and with selectionChanged true the change is animated. Packs that are not
		// owned always get the lighting filter, whatever their selection.
		if (isOwned) {
			if (selectionChanged != null && selectionChanged) {
				ImageAnimator animator = ImageAnimator.INSTANCE;
				binding = this.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					binding = null;
				}

				RichMediaImageView samplePackImage = binding.samplePackImage;
				Intrinsics.checkNotNullExpressionValue(samplePackImage, "samplePackImage");
				animator.animateGrayscale(samplePackImage, isSelected);
			} else {
				binding = this.binding;
				if (binding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					binding = null;
				}

				binding.samplePackImage.setColorFilter(!isSelected ? ColorFilters.INSTANCE.getGrayscaleFilter() : null);
			}
		} else {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.samplePackImage.setColorFilter(ColorFilters.INSTANCE.getLightingFilter());
		}

		// Size in megabytes.
		int size = MathKt.roundToInt(LorriTor.getSizeBytesForSampleRate(sampleSet) / 1024.0F / 1024.0F);
		// For example, 52,428,800 bytes gives 50.0 before roundToInt. The downloaded and
		// not-downloaded texts include the size; the downloading text does not.
		if (isDownloaded) {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			TextView statusText = binding.statusText;
			SamplePackItemBinding rootBinding = this.binding;
			if (rootBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				rootBinding = null;
			}

			// size fills the format argument. For example, a pack of 1,572,864 bytes is 1.5 MB
			// here and shows as 2.
			String status = rootBinding.getRoot().getContext().getString(StyleIds.styleUpperD0, size);
			statusText.setText(status);
		} else if (isDownloading) {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			TextView statusText = binding.statusText;
			SamplePackItemBinding rootBinding = this.binding;
			if (rootBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				rootBinding = null;
			}

			String status = rootBinding.getRoot().getContext().getString(StyleIds.styleUpperE0);
			statusText.setText(status);
		} else {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			TextView statusText = binding.statusText;
			SamplePackItemBinding rootBinding = this.binding;
			if (rootBinding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				rootBinding = null;
			}

			// Reached for NotDownloaded and for any status that is neither Downloaded nor
			// Downloading.
			String status = rootBinding.getRoot().getContext().getString(StyleIds.styleUpperC0, size);
			statusText.setText(status);
		}


		// The indicator is updated, animated or not, even when it is hidden below. A row that
		// later becomes visible therefore already shows the right image.
		if (selectionChanged != null && selectionChanged) {
			ImageAnimator animator = ImageAnimator.INSTANCE;
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			ImageView selectionIndicator = binding.selectionIndicator;
			Intrinsics.checkNotNullExpressionValue(selectionIndicator, "selectionIndicator");
			animator.animateIndicator(selectionIndicator, isSelected);
		} else {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.selectionIndicator.setImageResource(isSelected ? DrawableRefs.drawableEnd : DrawableIds.drawableIdThird);
		}

		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// downloadProgress and downloadButton share one condition and are visible only while
		// downloading.
		ViewVisibility.setVisibleOrGone(binding.downloadProgress, isDownloading);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		ViewVisibility.setVisibleOrGone(binding.downloadButton, isDownloading);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// Example: an owned, downloaded pack with no pending purchase hides priceLabel and shows
		// openButton and selectionIndicator. It hides infoButton, and it shows playButton only if
		// a trial is available.
		ViewVisibility.setVisibleOrGone(binding.priceLabel, !isOwned);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// A pending pack hides playButton even when a trial is available.
		ViewVisibility.setVisibleOrGone(binding.playButton, isTrialsEnabled && !isPending);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// openButton and infoButton never show together. An owned downloaded pack gets openButton,
		// an owned pack that is not downloaded gets infoButton, and a downloading pack gets
		// neither.
		ViewVisibility.setVisibleOrGone(binding.openButton, isOwned && isDownloaded);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		ViewVisibility.setVisibleOrGone(binding.infoButton, isOwned && notDownloaded);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// selectionIndicator follows the same condition as openButton, so only owned, downloaded
		// packs show a selection mark.
		ViewVisibility.setVisibleOrGone(binding.selectionIndicator, isOwned && isDownloaded);
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		// countText shows only when more than zero days are left, but its text is still set below
		// when the count is zero.
		ViewVisibility.setVisibleOrGone(binding.countText, trialsCount > 0);
		// A pending purchase of a pack not yet owned disables actionButton and switches its text.
		// In every other case the button is re-enabled with StringIds.stringIdSecond, because a
		// recycled row may still carry the disabled state.
		if (!isOwned && isPending) {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.actionButton.setText(StringIds.stringIdNinth);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.actionButton.setEnabled(false);
		} else {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.actionButton.setText(StringIds.stringIdSecond);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.actionButton.setEnabled(true);
		}

		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		TextView countText = binding.countText;
		SamplePackItemBinding buttonBinding = this.binding;
		if (buttonBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			buttonBinding = null;
		}

		// Formatted with trialsCount as its argument, so 3 days left fills the label with 3. The
		// context comes from actionButton, which belongs to the same inflated layout.
		String countLabel = buttonBinding.actionButton.getContext().getString(StyleIds.styleUpperU1, trialsCount);
		countText.setText(countLabel);
		// The MIDI pack has no download controls and its image fills the card.
		if (Intrinsics.areEqual("midi", sampleSet.getSku())) {
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			// This must come after the setVisibleOrGone calls above, which would otherwise show
			// openButton or infoButton again for an owned pack.
			binding.statusText.setVisibility(View.GONE);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.openButton.setVisibility(View.GONE);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.infoButton.setVisibility(View.GONE);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.settingsButton.setVisibility(View.GONE);
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.samplePackImage.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// This branch restores statusText and settingsButton, which a MIDI pack bound earlier
			// to this recycled row may have hidden. openButton and infoButton need no reset here
			// because setVisibleOrGone has already set them above.
			binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				binding = null;
			}

			binding.samplePackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			binding.statusText.setVisibility(View.VISIBLE);
			binding.settingsButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * All seven click handlers send the same CLICK event with the same pack, so the receiving
	 * handler can tell them apart only by the clicked view. checkNotNull throws if that view is
	 * null.
	 */
	private static final void onItemClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onPlayClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onInfoClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onOpenClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onPurchaseClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onDownloadClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	private static final void onSettingsClick(EventHandler eventHandler, StoreItem.SamplesItem pack, View view) {
		ViewEvent clickEvent = ViewEvent.CLICK;
		Intrinsics.checkNotNull(view);
		eventHandler.handle(clickEvent, pack, view);
	}

	/**
	 * These overrides cast the model, which throws ClassCastException for anything but a
	 * SamplesItem. SampleItemFactory pairs this delegate only with view type 0, which it gives to
	 * SamplesItem.
	 */
	@Override
	public void bindModel(Object model) {
		this.bindModel((StoreItem.SamplesItem)model);
	}

	@Override
	public void bindEvents(Object model, EventHandler eventHandler) {
		this.bindClickListeners((StoreItem.SamplesItem)model, eventHandler);
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false, so the list attaches the returned root itself.
		this.binding = SamplePackItemBinding.inflate(inflater, parent, false);

		MaterialCardView root = this.binding.getRoot();
		Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
		return root;
	}

	@Override
	public void bindCallbacks(Object model, ItemPayload payload) {
		this.dispatchEvent((StoreItem.SamplesItem) model, payload);
	}

	@Override
	public void bindItems(Object model, List<?> payloads) {
		this.bindWithPayloads((StoreItem.SamplesItem) model, payloads);
	}

	/**
	 * Every listener captures model, so this must run again whenever the row shows a different
	 * pack. Each setOnClickListener call replaces the previous listener on that view.
	 */
	public void bindClickListeners(StoreItem.SamplesItem model, final EventHandler eventHandler) {
		Intrinsics.checkNotNullParameter(model, "model");
		Intrinsics.checkNotNullParameter(eventHandler, "handler");
		SamplePackItemBinding binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.getRoot().setOnClickListener((view) -> onItemClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.playButton.setOnClickListener((view) -> onPlayClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.infoButton.setOnClickListener((view) -> onInfoClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.openButton.setOnClickListener((view) -> onOpenClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.actionButton.setOnClickListener((view) -> onPurchaseClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.downloadButton.setOnClickListener((view) -> onDownloadClick(eventHandler, model, view));
		binding = this.binding;
		if (binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			binding = null;
		}

		binding.settingsButton.setOnClickListener((view) -> onSettingsClick(eventHandler, model, view));
	}

	public void dispatchEvent(StoreItem.SamplesItem model, ItemPayload payload) {
		// Hands the callback to the shared default in ViewBinder.ViewBinderDefaults, with no
		// handling of its own.
		ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload);
	}

	public void bindModel(StoreItem.SamplesItem model) {
		Intrinsics.checkNotNullParameter(model, "model");
		// A full bind passes null, so nothing is animated.
		this.bindPack(model, null);
	}

	/**
	 * Only a Boolean first payload selects animation. A null list or any other result passes null,
	 * which renders the end state without animation.
	 */
	public void bindWithPayloads(StoreItem.SamplesItem model, List<?> payloads) {
		Intrinsics.checkNotNullParameter(model, "model");
		Object firstPayload;
		if (payloads != null) {
			// An empty payload list, as RecyclerView passes for a full rebind, also yields null
			// here.
			firstPayload = CollectionsKt.firstOrNull(payloads);
		} else {
			firstPayload = null;
		}

		// True animates both the grayscale change and the indicator. False renders the end state
		// directly, the same as null.
		this.bindPack(model, firstPayload instanceof Boolean ? (Boolean)firstPayload : null);
	}
}
