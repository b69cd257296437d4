/*
 * Turns a RhythmExerciseAssessment into the title and subtitle shown after a rhythm attempt. The
 * localized strings come from the Context, looked up by HelpStrings resource ids. emptyViewModel
 * supplies a hidden model with blank texts.
 */
package rhythm.exercise;

import android.content.Context;

import app.allevik.HelpStrings;
import app.exercise.option.RhythmExerciseAssessment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class RhythmResultMapper {
    public final RhythmResultViewModel emptyViewModel() {
        return new RhythmResultViewModel(false, "", "");
    }

    public final RhythmResultViewModel toViewModel(Context context, RhythmExerciseAssessment assessment) {
        String title;
        String subtitle;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(assessment, "assessment");
        // Both wrong-count statuses share one title and differ only in subtitle; INACCURATE has
        // its own title and subtitle.
        switch (assessment.getStatus()) {
            case PASS:
                // Within PASS, failed taps take priority over ok taps. A pass with one failed tap
                // and three ok taps shows the failed-taps subtitle; only a pass with neither shows
                // the perfect title and subtitle.
                if (assessment.getFailedTapCount() > 0) {
                    title = context.getString(HelpStrings.passedTitle);
                    // Each getString result is null-checked before use, because the view model
                    // constructor also rejects null texts.
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    subtitle = context.getString(HelpStrings.passedWithFailedTapsSubtitle);
                    Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                } else if (assessment.getOkTapCount() > 0) {
                    title = context.getString(HelpStrings.passedTitle);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    subtitle = context.getString(HelpStrings.passedWithOkTapsSubtitle);
                    Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                } else {
                    title = context.getString(HelpStrings.perfectTitle);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    subtitle = context.getString(HelpStrings.perfectSubtitle);
                    Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                }
                break;
            case NOT_ENOUGH_TAPS:
                title = context.getString(HelpStrings.wrongTapCountTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                subtitle = context.getString(HelpStrings.notEnoughTapsSubtitle);
                Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                break;
            case TOO_MANY_TAPS:
                title = context.getString(HelpStrings.wrongTapCountTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                subtitle = context.getString(HelpStrings.tooManyTapsSubtitle);
                Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                break;
            case INACCURATE:
                title = context.getString(HelpStrings.inaccurateTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                subtitle = context.getString(HelpStrings.inaccurateSubtitle);
                Intrinsics.checkNotNullExpressionValue(subtitle, "getString(...)");
                break;
            // A status outside the four handled ones throws NoWhenBranchMatchedException instead
            // of returning a default view.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Every handled status yields a visible view model.
        return new RhythmResultViewModel(true, title, subtitle);
    }
}
