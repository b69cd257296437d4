/*
 * Turns an instrument's configuration into view and lookup models. The two map builders switch on
 * the instrument's range kind: standard ranges use a default map, screen-limited ranges clip the
 * map to the note range saved in the singing preferences, and custom ranges reuse a stored map of
 * the matching type, falling back to the default. getInstrumentType and createInstrumentModel both
 * classify the instrument by matching its id string against the same ordered list of prefixes and
 * numeric ids. Each public function takes the instrument as its first argument.
 */
package app.ralmeren;

import app.dialog.CustomInstrumentData;
import app.domain.InstrumentRange;
import app.fretboard2.FretNoteLookup;
import app.fretboard2.FretSearcher;
import app.fretboard2.IndexedFretSearcher;
import app.instrument.InstrumentType2;
import app.instrument.Tuning;
import app.settings.AppPrefs;

import android.content.Context;
import android.os.Parcelable;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.views.instrument.FretboardActivityMap;
import com.obraria.musiciankit.views.instrument.PianoActivityMap;

import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import ui.themes.ScreenRange;

public abstract class InstrumentMapsKt {

    /**
     * A range that is none of the three known kinds, or a null range, throws
     * NoWhenBranchMatchedException.
     */
    public static final FretboardActivityMap toFretboardMap(Instrument instrument, Context context) {
        Intrinsics.checkNotNullParameter(instrument, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        InstrumentRange range = instrument.getRange();
        FretboardActivityMap map;
        if (range instanceof InstrumentRange.Standard) {
            Tuning tuningConfig = instrument.getTuningConfig();
            // Intrinsics.checkNotNull throws NullPointerException when the instrument has no
            // tuning config.
            Intrinsics.checkNotNull(tuningConfig);
            map = FretboardActivityMap.defaultForInstrument(tuningConfig);
        } else {
            if (range instanceof InstrumentRange.ScreenLimited) {
                Pair screenRange = getScreenRange(context);
                map = buildLimitedFretboard(instrument, (Integer) screenRange.getFirst(), (Integer) screenRange.getSecond());
            } else {
                if (!(range instanceof InstrumentRange.Custom)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Custom range: use the stored parcelable only if it really is a
                // FretboardActivityMap; any other data, or none at all, falls through to the
                // default map for the tuning.
                map = null;
                CustomInstrumentData data = instrument.getCustom();
                if (data != null) {
                    Parcelable parcelable = data.getData();
                    if (parcelable instanceof FretboardActivityMap) {
                        map = (FretboardActivityMap) parcelable;
                    }
                }
                if (map == null) {
                    Tuning tuningConfig = instrument.getTuningConfig();
                    Intrinsics.checkNotNull(tuningConfig);
                    map = FretboardActivityMap.defaultForInstrument(tuningConfig);
                }
            }
        }

        return map;
    }

    public static final PianoActivityMap toPianoMap(Instrument instrument, Context context) {
        Intrinsics.checkNotNullParameter(instrument, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        PianoActivityMap map;
        InstrumentRange range = instrument.getRange();
        if (range instanceof InstrumentRange.Standard) {
            map = PianoActivityMap.standard();
        } else if (range instanceof InstrumentRange.ScreenLimited) {
            // Screen-limited piano: start from the standard map and limit it to the saved note
            // range.
            map = PianoActivityMap.standard();
            Pair screenRange = getScreenRange(context);
            map.limit((Integer) screenRange.getFirst(), (Integer) screenRange.getSecond());
        } else {
            if (!(range instanceof InstrumentRange.Custom)) {
                throw new NoWhenBranchMatchedException();
            }

            // Custom range: use the stored data only when it is a PianoActivityMap, and otherwise
            // fall back to the standard map.
            map = null;
            CustomInstrumentData data = instrument.getCustom();
            if (data != null) {
                Parcelable parcelable = data.getData();
                if (parcelable instanceof PianoActivityMap) {
                    map = (PianoActivityMap) parcelable;
                }
            }
            if (map == null) {
                map = PianoActivityMap.standard();
            }
        }

        return map;
    }

    /**
     * Starts from the tuning's default map and then overwrites every cell for strings 0 to
     * getStrings()-1 and frets 0 to getFrets()-1, setting it to 1 when the fret's note lies in the
     * range and to 0 otherwise.
     */
    private static final FretboardActivityMap buildLimitedFretboard(Instrument instrument, int fromNote, int toNote) {
        Tuning instrumentTuning = instrument.getTuningConfig();
        Intrinsics.checkNotNull(instrumentTuning);
        FretboardActivityMap map = FretboardActivityMap.defaultForInstrument(instrumentTuning);
        Tuning tuningConfig = requireTuningConfig(instrument);
        int stringCount = tuningConfig.getStrings();

        // only frets whose note lies within [fromNote, toNote] stay active
        for(int stringIndex = 0; stringIndex < stringCount; ++stringIndex) {
            int fretCount = tuningConfig.getFrets();

            for(int fretIndex = 0; fretIndex < fretCount; ++fretIndex) {
                byte fretcode = 0;
                int openNoteNumber = tuningConfig.getOpenStrings()[stringIndex];
                // Worked example: an open string of 40 at fret 5 gives note 45, which is active
                // for a range of 45 to 60 and inactive for a range of 46 to 60.
                int noteNumber = fretIndex + openNoteNumber;
                if (fromNote <= noteNumber && noteNumber <= toNote) {
                    fretcode = 1;
                }

                map.getFretboard()[stringIndex][fretIndex] = fretcode;
            }
        }

        Intrinsics.checkNotNullExpressionValue(map, "apply(...)");
        return map;
    }

    /**
     * Matching is case-sensitive and checked in order: "piano" or "0" gives Keyboard,
     * "guitar_standard" or "1" gives Guitar, "violin" or "4" gives Violin, and "bass4"/"2" or
     * "bass5"/"3" give BassGuitar. Worked example: "bass5_low" gives BassGuitar.
     */
    public static final InstrumentType2 getInstrumentType(Instrument instrument) {
        Intrinsics.checkNotNullParameter(instrument, "<this>");
        if (!StringsKt.startsWith(instrument.getId().getStringValue(), "piano", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "0")) {
            if (!StringsKt.startsWith(instrument.getId().getStringValue(), "guitar_standard", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "1")) {
                if (!StringsKt.startsWith(instrument.getId().getStringValue(), "violin", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "4")) {
                    if (!StringsKt.startsWith(instrument.getId().getStringValue(), "bass4", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "2")) {
                        // Any id that matches none of the prefixes or numeric ids falls back to
                        // Guitar.
                        return !StringsKt.startsWith(instrument.getId().getStringValue(), "bass5", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "3") ? InstrumentType2.Guitar : InstrumentType2.BassGuitar;
                    } else {
                        return InstrumentType2.BassGuitar;
                    }
                } else {
                    return InstrumentType2.Violin;
                }
            } else {
                return InstrumentType2.Guitar;
            }
        } else {
            return InstrumentType2.Keyboard;
        }
    }

    /**
     * Reads the saved range bounds from the singing preferences, passes them through
     * ScreenRange.of and returns the start and end note values as an Integer pair, start first.
     */
    private static final Pair getScreenRange(Context context) {
        int rangeFrom = AppPrefs.SingingPrefs.getRangeFrom(context);
        int rangeTo = AppPrefs.SingingPrefs.getRangeTo(context);
        ScreenRange screenRange = ScreenRange.Companion.of(rangeFrom, rangeTo);
        return TuplesKt.to((int) screenRange.start().value(), (int) screenRange.end().value());
    }

    /**
     * Throws IllegalStateException when the instrument has no tuning config.
     */
    private static final Tuning requireTuningConfig(Instrument instrument) {
        Tuning tuningConfig = instrument.getTuningConfig();
        if (tuningConfig == null) {
            throw new IllegalStateException("Not a guitar!");
        } else {
            return tuningConfig;
        }
    }

    /**
     * Uses the same id matching and order as getInstrumentType. Standard-guitar ids get a
     * FretSearcher; violin, bass4 and bass5 ids each get an IndexedFretSearcher over a fixed
     * tuning; and unmatched ids use the instrument's own tuning config.
     */
    public static final FretNoteLookup createInstrumentModel(Instrument instrument) {
        Intrinsics.checkNotNullParameter(instrument, "<this>");
        if (!StringsKt.startsWith(instrument.getId().getStringValue(), "piano", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "0")) {
            if (!StringsKt.startsWith(instrument.getId().getStringValue(), "guitar_standard", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "1")) {
                if (!StringsKt.startsWith(instrument.getId().getStringValue(), "violin", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "4")) {
                    if (!StringsKt.startsWith(instrument.getId().getStringValue(), "bass4", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "2")) {
                        if (!StringsKt.startsWith(instrument.getId().getStringValue(), "bass5", false) && !Intrinsics.areEqual(instrument.getId().getStringValue(), "3")) {
                            return new IndexedFretSearcher(instrument.getTuningConfig());
                        } else {
                            return new IndexedFretSearcher(Tuning.Companion.fiveStringBass());
                        }
                    } else {
                        return new IndexedFretSearcher(Tuning.Companion.fourStringBass());
                    }
                } else {
                    return new IndexedFretSearcher(Tuning.Companion.fourStringBassHigh());
                }
            } else {
                return new FretSearcher();
            }
        } else {
            // Piano ids have no fret model, so callers must not pass a keyboard instrument.
            throw new IllegalStateException("Must never happen!!!");
        }
    }
}
