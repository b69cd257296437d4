/*
 * Immutable state for one rendering of the score screen: the calculated score, the header metric,
 * an optional caption resource id and five display flags. equals and hashCode cover all eight
 * fields. The getters at the end rename these fields for the screen. Two of those getters derive
 * their value: full access is the negation of the upsell flag, and the badge follows the score's
 * new-record flag.
 */
package app.scorescreen;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreScreenModel {
    private final CalculatedScore calculatedScore;
    private final Integer captionStringResId;
    private final boolean iosBannerShown;
    private final boolean pointsShown;
    private final ResultMetric resultMetric;
    private final boolean resultMetricVisible;
    private final boolean ratingBannerShown;
    private final boolean upsellingEnabled;

    public ScoreScreenModel(CalculatedScore calculatedScore, ResultMetric resultMetric, boolean pointsShown, Integer captionStringResId, boolean resultMetricVisible, boolean ratingBannerShown, boolean upsellingEnabled, boolean iosBannerShown) {
        // The two object arguments are required, while captionStringResId is a nullable Integer
        // and may be null.
        Intrinsics.checkNotNullParameter(calculatedScore, "calculatedScore");
        Intrinsics.checkNotNullParameter(resultMetric, "resultMetric");
        this.calculatedScore = calculatedScore;
        this.resultMetric = resultMetric;
        this.pointsShown = pointsShown;
        this.captionStringResId = captionStringResId;
        this.resultMetricVisible = resultMetricVisible;
        this.ratingBannerShown = ratingBannerShown;
        this.upsellingEnabled = upsellingEnabled;
        this.iosBannerShown = iosBannerShown;
    }

    public final CalculatedScore getCalculatedScore() {
        return this.calculatedScore;
    }

    public final Integer getCaptionStringResId() {
        return this.captionStringResId;
    }

    public final ResultMetric getResultMetric() {
        return this.resultMetric;
    }

    public final boolean isIosBannerShown() {
        return this.iosBannerShown;
    }

    public final boolean isPointsShown() {
        return this.pointsShown;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreScreenModel)) return false;
        ScoreScreenModel scoreScreenModel = (ScoreScreenModel) other;
        // CalculatedScore does not override equals, so this check compares identity. Two models
        // built from separate score objects with equal figures are therefore unequal.
        if (!Intrinsics.areEqual(this.calculatedScore, scoreScreenModel.calculatedScore)) return false;
        if (!Intrinsics.areEqual(this.resultMetric, scoreScreenModel.resultMetric)) return false;
        if (this.pointsShown != scoreScreenModel.pointsShown) return false;
        if (!Intrinsics.areEqual(this.captionStringResId, scoreScreenModel.captionStringResId)) return false;
        if (this.resultMetricVisible != scoreScreenModel.resultMetricVisible) return false;
        if (this.ratingBannerShown != scoreScreenModel.ratingBannerShown) return false;
        if (this.upsellingEnabled != scoreScreenModel.upsellingEnabled) return false;
        if (this.iosBannerShown != scoreScreenModel.iosBannerShown) return false;
        return true;
    }

    public final boolean isRatingBannerShown() {
        return this.ratingBannerShown;
    }

    public final boolean isResultMetricVisible() {
        return this.resultMetricVisible;
    }

    public final boolean isUpsellingEnabled() {
        return this.upsellingEnabled;
    }

    public int hashCode() {
        // Uses the same field order as equals. calculatedScore contributes its identity hash, and
        // on the next line a null caption contributes 0.
        int result = ((((this.calculatedScore.hashCode() * 31) + this.resultMetric.hashCode()) * 31) + Boolean.hashCode(this.pointsShown)) * 31;
        Integer num = this.captionStringResId;
        return ((((((((result + (num == null ? 0 : num.hashCode())) * 31) + Boolean.hashCode(this.resultMetricVisible)) * 31) + Boolean.hashCode(this.ratingBannerShown)) * 31) + Boolean.hashCode(this.upsellingEnabled)) * 31) + Boolean.hashCode(this.iosBannerShown);
    }

    public String toString() {
        // The labels here (showPoints, showRatingBanner, shouldShowIOSBanner) differ from the
        // getter names, which matters when searching logs.
        return "ScoreScreenModel(calculatedScore=" + this.calculatedScore + ", resultMetric=" + this.resultMetric + ", showPoints=" + this.pointsShown + ", captionStringResId=" + this.captionStringResId + ", isResultMetricVisible=" + this.resultMetricVisible + ", showRatingBanner=" + this.ratingBannerShown + ", isUpsellingEnabled=" + this.upsellingEnabled + ", shouldShowIOSBanner=" + this.iosBannerShown + ")";
    }

    // The score screen's names.

    public final CalculatedScore getScore() {
        return this.calculatedScore;
    }

    public final boolean getHasScore() {
        // Reads pointsShown, the same flag that isPointsShown returns.
        return this.pointsShown;
    }

    /** Users offered no upsell have the full access status shown instead. */
    public final boolean getHasFullAccess() {
        // Always the opposite of getShowUpsell, because both read upsellingEnabled.
        return !this.upsellingEnabled;
    }

    public final ResultMetric getHeader() {
        return this.resultMetric;
    }

    public final boolean getShowBadge() {
        // Asks the score instead of keeping a flag of its own, so it always matches
        // calculatedScore.isNewRecord().
        return this.calculatedScore.isNewRecord();
    }

    public final Integer getCaptionRes() {
        return this.captionStringResId;
    }

    public final boolean getShowIosBanner() {
        return this.iosBannerShown;
    }

    public final boolean getShowUpsell() {
        return this.upsellingEnabled;
    }
}
