/*
 * Immutable holder for a result panel's visibility, title and subtitle. The constructor rejects
 * null texts. Equality, hashing and toString all cover the same three fields, so two models with
 * the same content compare equal and hash alike.
 */
package rhythm.exercise;

import kotlin.jvm.internal.Intrinsics;

public final class RhythmResultViewModel {
    private final boolean isVisible;
    private final String subtitle;
    private final String title;

    public RhythmResultViewModel(boolean isVisible, String title, String subtitle) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        this.isVisible = isVisible;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Identity short-circuits first; any other type, including null, is unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RhythmResultViewModel)) {
            return false;
        }
        RhythmResultViewModel rhythmResultViewModel = (RhythmResultViewModel) other;
        if (this.isVisible != rhythmResultViewModel.isVisible || !Intrinsics.areEqual(this.title, rhythmResultViewModel.title) || !Intrinsics.areEqual(this.subtitle, rhythmResultViewModel.subtitle)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the three fields with the multiplier 31 in declaration order, using the same fields as
     * equals.
     */
    @Override
    public int hashCode() {
        return (((Boolean.hashCode(this.isVisible) * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode();
    }

    @Override
    public String toString() {
        boolean visible = this.isVisible;
        String titleText = this.title;
        String subtitleText = this.subtitle;
        return "RhythmResultViewModel(isVisible=" + visible + ", title=" + titleText + ", subtitle=" + subtitleText + ")";
    }
}
