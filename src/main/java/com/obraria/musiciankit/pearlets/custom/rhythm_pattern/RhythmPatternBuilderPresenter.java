/*
 * Keeps an editable list of rhythm pattern items and drives a view from it. All edit state lives
 * in InnerState, which saveState parcels into a Bundle and restoreState swaps back in. Appending
 * and removing end in refresh, which re-shows the items, the formatted duration, the time
 * signatures the pattern fits in, and the remove and save buttons. buildPattern joins every item's
 * bytes into one array sized by beatCount, so beatCount has to equal the summed item sizes.
 * saveUnit writes that array to the content provider on a background thread, inserting or updating
 * by unitId.
 */
package com.obraria.musiciankit.pearlets.custom.rhythm_pattern;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.Unit;
import com.obraria.musiciankit.provider.ProviderValues;
import com.obraria.musiciankit.provider.UriBuilder;
import com.obraria.musiciankit.rhythm.DurationCalculator;
import com.obraria.musiciankit.rhythm.RhythmFormatter;
import com.obraria.musiciankit.rhythm.RhythmSymbol;
import com.obraria.musiciankit.rhythm.TimeSignatureFormatter;

import java.util.ArrayList;
import java.util.List;

public class RhythmPatternBuilderPresenter {

	/**
	 * The Parcel constructor reads beatCount, items, enabled, unitName and unitId in the same
	 * order writeToParcel writes them; changing one side alone breaks restore.
	 */
	private static class InnerState implements Parcelable {
		private String unitName;
		/**
		 * -1 marks a pattern with no stored unit, which makes saveUnit insert instead of update.
		 */
		private long unitId = -1;
		/**
		 * Running total of bytes across all items; it sizes the array in buildPattern.
		 */
		private int beatCount = 0;
		/**
		 * Edit mode flag; flipBit acts only while it is true.
		 */
		private boolean enabled;
		private final List<PatternItem> items = new ArrayList<>();

        InnerState() {
        }

        InnerState(Parcel in) {
            this.beatCount = in.readInt();
            in.readTypedList(this.items, PatternItem.CREATOR);
            this.enabled = in.readByte() != 0;
            this.unitName = in.readString();
            this.unitId = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.beatCount);
            dest.writeTypedList(items);
            dest.writeByte(enabled ? (byte) 1 : (byte) 0);
            dest.writeString(this.unitName);
            dest.writeLong(this.unitId);
        }

        public static final Creator<InnerState> CREATOR = new Creator<InnerState>() {
            public InnerState createFromParcel(Parcel source) {
                return new InnerState(source);
            }

            public InnerState[] newArray(int size) {
                return new InnerState[size];
            }
        };
    }

	private InnerState state = new InnerState();
	private final RhythmPatternBuilderView view;
	private Context context;

	RhythmPatternBuilderPresenter(Context context, RhythmPatternBuilderView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * Replaces the items with the unit's bytes and does not refresh the view itself. A symbol
	 * whose tuplet ratio is 1 or less becomes its own one-byte item. Symbols with a larger ratio
	 * are buffered and emitted together as one item.
	 */
	void applyUnit (Unit unit){
		this.state.unitId = unit.getId();
		this.state.unitName = unit.getName();
		state.items.clear();
		state.beatCount = 0;

		final byte[] data = unit.getData();

		final List<Byte> tupletBuffer = new ArrayList<>();
		
		for (byte symbol : data) {
			final int ratio = RhythmSymbol.getTupletRatio(symbol);
            if (ratio > 1) {
				// Tuplet
				tupletBuffer.add(symbol);
				// The group closes once the buffer holds as many symbols as this symbol's ratio.
				// For example, with a ratio of 3, three symbols in a row become one three-byte
				// item and add 3 to beatCount.
				if (ratio == tupletBuffer.size()) {
					final byte[] tuplet = new byte[tupletBuffer.size()];
					for (int i = 0; i < tupletBuffer.size(); i++) {
						tuplet[i] = tupletBuffer.get(i);
					}

					state.beatCount += tuplet.length;
					state.items.add(new PatternItem("", tuplet));
					tupletBuffer.clear();
				}
			} else {
				state.beatCount++;
				state.items.add(new PatternItem("", new byte[]{ symbol }));
			}
		}
	}

	void saveState(Bundle outState) {
		// The key must match the one restoreState reads.
		outState.putParcelable("inner_state", state);
	}
	
	/**
	 * A null bundle means a fresh start, so the current state is shown. A bundle without the key
	 * leaves the state unchanged and does not refresh.
	 */
	void restoreState(Bundle savedState) {
		if (savedState == null) {
			refresh();
		} else {
			final InnerState savedInnerState = savedState.getParcelable("inner_state");
			if (savedInnerState != null) {
				this.state = savedInnerState;
				refresh();
			}
		}
	}

	public void appendByte(byte value) {
		appendBytes(new byte[]{value});
	}

	/**
	 * The array becomes the item's data directly. beatCount grows by its length so that
	 * buildPattern stays correctly sized.
	 */
	public void appendBytes(byte[] values) {
		PatternItem newItem = new PatternItem("", values);
		state.items.add(newItem);

		state.beatCount += newItem.size();
		refresh();
	}

	public void toggleEditing() {
		state.enabled = !state.enabled;
		view.showEditMode(state.enabled);
	}

	/**
	 * Does nothing when the list is empty.
	 */
	public void removeLast() {
		if (!state.items.isEmpty()){
			final PatternItem lastItem = state.items.remove(state.items.size() -1);
			subtractSize(lastItem);
		}
	}

	public void showUnitName() {
		view.showNameDialog(state.unitName);
	}

	public void showBeats() {
		// The duration is rounded up to whole beats and shown over 4. For example, 2.5 becomes 3,
		// shown as 3/4.
		int beats = (int) Math.ceil(DurationCalculator.calculate(buildPattern()));
		view.showTimeSignature(beats, 4);
	}

	/**
	 * Writes into the item's own array and notifies only that item; duration and hints are not
	 * recomputed. Indices out of range make get or the array access throw.
	 */
	void flipBit(int itemIndex, int bitIndex) {
		if (state.enabled) {
			final PatternItem item = state.items.get(itemIndex);

			final byte value = item.getData()[bitIndex];
			item.getData()[bitIndex] = RhythmSymbol.flip(value);

			view.notifyItemChanged(itemIndex);
		}
	}

	void saveUnit(final String name) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Any exception yields false. onPostExecute then reports the result to the view on
				// the main thread.
				try {
					final ContentValues values = ProviderValues.UnitValues.create(name, null, ProviderValues.UnitValues.UnitType.RHYTHM, buildPattern());
					
					if (state.unitId == -1) {
						context.getContentResolver().insert(UriBuilder.contentUri("unit"), values);
					} else {
						context.getContentResolver().update(UriBuilder.itemUri("unit", state.unitId), values, null, null);
					}
					
					return true;
				} catch (Exception x) {
					com.b.a.a_2.a(x);
					return false;
				}
			}
			@Override
			protected void onPostExecute(Boolean result) {
				view.onSaveFinished(result);
			}
		}.execute();
	}

	private void updateRemoveButton() {
		view.setRemoveEnabled(!state.items.isEmpty());
	}

	private void updateUnitHints() {
		final int[] units = TimeSignatureFormatter.TIME_SIGNATURES;
		
		// Durations are compared in quarter notes. For example, a 6/8 bar is (4/8)*6 = 3, so it
		// fits a pattern of at most 3.
		final double duration = DurationCalculator.calculate(buildPattern());
		
		final int[] validUnits = new int[units.length];
		int validUnitsCount = 0;
		
		for (int unit : units) {
			// length of one bar in quarter notes
			final float unitDuration = (4f / TimeSignatureFormatter.getDenominator(unit)) * TimeSignatureFormatter.getNumerator(unit);
			if (unitDuration >= duration) {
				validUnits[validUnitsCount++] = unit;
			}
		}
		
		if (validUnitsCount == 0) {
			view.showNoFittingTimeSignatures();
		} else if (validUnitsCount == units.length) {
			view.showAllTimeSignaturesFit();
		} else {
			StringBuilder sb = new StringBuilder();
			
			for (int i = 0; i < validUnitsCount; i++) {
				final int unit = validUnits[i];
				sb.append(TimeSignatureFormatter.getNumerator(unit)).append('/').append(TimeSignatureFormatter.getDenominator(unit)).append(',').append(' ');
			}
			
			// Drops the trailing ", ". This branch has at least one entry, so the length is at
			// least 2.
			sb.setLength(sb.length() - 2);
			view.showFittingTimeSignatures(sb.toString());
		}
	}

	
	/**
	 * arraycopy throws if beatCount is smaller than the bytes the items hold.
	 */
	private byte[] buildPattern() {
		final byte[] array = new byte[state.beatCount];
		
		int copyPosition = 0;
		for (PatternItem pi : state.items) {
			final int itemSize = pi.size();
			
			System.arraycopy(pi.getData(), 0, array, copyPosition, itemSize);
			
			copyPosition += itemSize;
		}
		
		return array;
	}

	private void showItems() {
		view.showItems(state.items);
	}

	private void showDuration() {
		view.showDuration(RhythmFormatter.format(buildPattern()));
	}

	private void subtractSize(PatternItem item) {
		state.beatCount -= item.size();
		refresh();
	}
	
	/**
	 * updateValidity runs last, after the hints and the remove button, and decides whether saving
	 * is allowed.
	 */
	private void refresh() {
		showItems();
		showDuration();
		updateUnitHints();
		updateRemoveButton();

		updateValidity();
	}

	/**
	 * Save is enabled only when the pattern is non-empty and fits at least one time signature,
	 * using the same bar-length test as updateUnitHints.
	 */
	private void updateValidity() {
		if (state.items.isEmpty()) {
			view.showEmptyPattern();
			view.setSaveEnabled(false);
		} else {
			double duration = DurationCalculator.calculate(buildPattern());
			boolean valid = false;

			for (int unit : TimeSignatureFormatter.TIME_SIGNATURES) {
				float unitDuration = (4f / TimeSignatureFormatter.getDenominator(unit)) * TimeSignatureFormatter.getNumerator(unit);
				if (unitDuration >= duration) {
					valid = true;
					break;
				}
			}
			view.setSaveEnabled(valid);
		}
	}

	void removeItem(int position) {
		final PatternItem item = state.items.remove(position);
		subtractSize(item);
		view.notifyItemRemoved(position);
	}

	/**
	 * The total byte count is unchanged, so beatCount stays as it is and no refresh is done.
	 */
	void moveItem(int from, int to) {
		final PatternItem item = state.items.remove(from);
		state.items.add(to, item);
		view.notifyItemMoved(from, to);
	}
}
