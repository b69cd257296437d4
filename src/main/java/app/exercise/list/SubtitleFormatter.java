/*
 * Builds the one-line subtitle for an exercise row from its category and settings, reading
 * localized text through the stored Context. format picks one builder per category. Rhythm
 * categories get a bar count plus optional flag labels, category 8 a formatted tones-and-interval
 * line, category 0 the trait label plus a root label, and every other category the trait label
 * alone. The trait builders share describeTraits, which maps four BitFlags booleans to one label
 * and may append a second.
 */
package app.exercise.list;

import android.content.Context;

import java.util.Locale;

import app.allevik.CategoryNames;
import app.hash.FlagCodec;
import app.resourceids.PluralIds;
import app.resourceids.TextIds;
import app.training.BitFlags;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleFormatter {
    private final Context context;

    public SubtitleFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    private final String buildCountSubtitle(exercise.list.ExerciseListItemModel exercise) {
        Context context = this.context;
        int formatId = TextIds.melodicDictationFormat;
        exercise.list.ExerciseListItemModel.MelodicDictation melodicDictation = exercise.getMelodicDictation();
        // Missing melodic dictation data falls back to 0 tones and a null interval name, and both
        // are still passed as format arguments.
        Integer tonesCount = melodicDictation != null ? melodicDictation.getTonesCount() : 0;
        exercise.list.ExerciseListItemModel.MelodicDictation maxIntervalSource = exercise.getMelodicDictation();
        String string = context.getString(formatId, tonesCount, maxIntervalSource != null ? maxIntervalSource.getMaxIntervalName() : null);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    private final CharSequence buildLabelSubtitle(exercise.list.ExerciseListItemModel exercise) {
        BitFlags directions = exercise.getDirections();
        // Categories routed here need directions; a null value fails at this check instead of
        // producing text.
        Intrinsics.checkNotNull(directions);
        return describeTraits(directions);
    }

    private final CharSequence buildSubtitle(exercise.list.ExerciseListItemModel exercise) {
        String string;
        BitFlags directions = exercise.getDirections();
        Intrinsics.checkNotNull(directions);
        String traits = describeTraits(directions);
        // The root label goes after the traits with a separator, giving traits • root label.
        if (exercise.isCommonRoot()) {
            string = " • " + this.context.getString(TextIds.commonRootLabel);
        } else {
            string = " • " + this.context.getString(TextIds.otherRootLabel);
        }
        return traits + string;
    }

    private final String buildTaskCountSubtitle(exercise.list.ExerciseListItemModel exercise) {
        Integer barCount = exercise.getBarCount();
        // A missing bar count becomes 0, and the count also picks the plural form: 3 selects the
        // form for 3, with 3 as its argument.
        int count = barCount != null ? barCount.intValue() : 0;
        FlagCodec.Flags flags = FlagCodec.fromFlags(exercise.getFlags());
        String quantityString = this.context.getResources().getQuantityString(PluralIds.bars, count, Integer.valueOf(count));
        Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
        // Flag labels are appended in a fixed order, bit1 before bit2, each after its own
        // separator.
        if (flags.bit1Set) {
            quantityString = quantityString + " • " + this.context.getResources().getString(TextIds.bit1Label);
        }
        if (!flags.bit2Set) {
            return quantityString;
        }
        return quantityString + " • " + this.context.getResources().getString(TextIds.bit2Label);
    }

    private final String describeTraits(BitFlags bitFlags) {
        boolean flag1 = bitFlags.getAdaptiveModes();
        boolean flag2 = bitFlags.getAdaptiveHarmonicMinor();
        boolean flag4 = bitFlags.getAdaptiveMelodicMinor();
        boolean flag8 = bitFlags.getInfiniteFreq();
        // Pairs are checked before singles, so flag1 and flag4 without flag2 gives
        // flags1And4Label. flag4 alone has no branch of its own and falls through to the default
        // label.
        String string = flag1 && flag2 && flag4 ? this.context.getString(TextIds.allFlagsLabel) : (flag1 && flag2) ? this.context.getString(TextIds.flags1And2Label) : (flag1 && flag4) ? this.context.getString(TextIds.flags1And4Label) : (flag2 && flag4) ? this.context.getString(TextIds.flags2And4Label) : flag1 ? this.context.getString(TextIds.flag1Label) : flag2 ? this.context.getString(TextIds.flag2Label) : this.context.getString(TextIds.defaultFlagsLabel);
        if (flag8) {
            // Flag 8 alone replaces the label unless all other flags are set.
            if (!flag1 || !flag2 || !flag4) {
                String string2 = this.context.getString(TextIds.flag8Label);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            }
            String string3 = this.context.getString(TextIds.flag8Label);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
            // Lowercased with the default locale, so case rules follow the device language. With
            // all flags set it gives allFlagsLabel • lowercased flag8 label.
            String lowerCase = string3.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return string + " • " + lowerCase;
        }
        return string;
    }

    public final CharSequence format(exercise.list.ExerciseListItemModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        int category = model.getCategory();
        // The rhythm check runs first, so a rhythm category never reaches the numeric checks
        // below.
        if (CategoryNames.isRhythmCategory(category)) {
            return buildTaskCountSubtitle(model);
        }
        if (category == 8) {
            return buildCountSubtitle(model);
        }
        if (category == 0) {
            return buildSubtitle(model);
        }
        return buildLabelSubtitle(model);
    }
}
