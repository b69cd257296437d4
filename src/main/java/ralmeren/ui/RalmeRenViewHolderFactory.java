/*
 * Maps each RalmeRenListItem subtype to a numeric view type, and each view type to its ViewBinder.
 * getItemType and binderForType must agree on the numbers: IgnoreOctave is 0 (SwitchViewHolder),
 * SingleLineItem 1 (PitchConfigItemBinder), InstrumentRange 2 (ItemViewHolder), Header 3
 * (TitleViewHolder) and Mode 4 (TimedModeViewHolder). Once register has stored a WireFactory,
 * binders come from it; before that, each call constructs a new binder.
 */
package ralmeren.ui;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem;
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.Header;
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.IgnoreOctave;
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.InstrumentRange;
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.Mode;
import com.obraria.musiciankit.pearlets.pitchtrainers.config.RalmeRenListItem.SingleLineItem;

import presenter.BindingResolver;
import presenter.ViewBinder;
import presenter.WireFactory;

public class RalmeRenViewHolderFactory implements BindingResolver {

	/**
	 * Null until register is called; binderForType checks it on every call, so a later register
	 * takes effect from the next call onward.
	 */
	private WireFactory viewModelFactory;

	@Override
	public void register(final WireFactory viewModelFactory) {
		this.viewModelFactory = viewModelFactory;
	}

	@Override
	public int getItemType(final Object item) {
		return viewTypeOf((RalmeRenListItem) item);
	}

	@Override
	public ViewBinder binderForType(final int type) {
		if (type == 0) {
			return viewModelFactory == null
					? new SwitchViewHolder()
					: viewModelFactory.binderFor(SwitchViewHolder.class);
		}

		if (type == 1) {
			return viewModelFactory == null
					? new PitchConfigItemBinder()
					: viewModelFactory.binderFor(PitchConfigItemBinder.class);
		}

		if (type == 2) {
			return viewModelFactory == null
					? new ItemViewHolder()
					: viewModelFactory.binderFor(ItemViewHolder.class);
		}

		if (type == 3) {
			return viewModelFactory == null
					? new TitleViewHolder()
					: viewModelFactory.binderFor(TitleViewHolder.class);
		}

		if (type == 4) {
			return viewModelFactory == null
					? new TimedModeViewHolder()
					: viewModelFactory.binderFor(TimedModeViewHolder.class);
		}

		// Any type outside 0 to 4 throws here, just as viewTypeOf throws for a model that matches
		// none of the five subtypes.
		throw new IllegalStateException("Cannot wire model with view type: " + type);
	}

	public int viewTypeOf(RalmeRenListItem model) {
		if (model instanceof IgnoreOctave) {
			return 0;
		}

		if (model instanceof SingleLineItem) {
			return 1;
		}

		if (model instanceof InstrumentRange) {
			return 2;
		}

		if (model instanceof Header) {
			return 3;
		}

		if (model instanceof Mode) {
			return 4;
		}
		throw new IllegalStateException("Cannot detect model type for: " + model);
	}
}
