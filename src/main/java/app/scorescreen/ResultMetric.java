/*
 * Immutable header content for the score screen: a title resource id, a display string and an icon
 * resource id, compared by value. A second set of getters returns the same three fields as image,
 * title and message.
 */
package app.scorescreen;

import kotlin.jvm.internal.Intrinsics;

public final class ResultMetric {
    private final int titleRes;
    private final String value;
    private final int iconRes;

    public ResultMetric(int titleRes, String value, int iconRes) {
        // value is the only reference field. This null check lets hashCode call value.hashCode
        // without a guard.
        Intrinsics.checkNotNullParameter(value, "value");
        this.titleRes = titleRes;
        this.value = value;
        this.iconRes = iconRes;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResultMetric)) return false;
        ResultMetric resultMetric = (ResultMetric) other;
        if (this.titleRes != resultMetric.titleRes) return false;
        if (!Intrinsics.areEqual(this.value, resultMetric.value)) return false;
        if (this.iconRes != resultMetric.iconRes) return false;
        return true;
    }

    public int hashCode() {
        // Example: title 2, value "a" (hash 97) and icon 3 give (2*31 + 97)*31 + 3 = 4932.
        return (((Integer.hashCode(this.titleRes) * 31) + this.value.hashCode()) * 31) + Integer.hashCode(this.iconRes);
    }

    public String toString() {
        return "ResultMetric(titleRes=" + this.titleRes + ", value=" + this.value + ", iconRes=" + this.iconRes + ")";
    }

    // The score screen's names for the header: image, title and message.

    public final int getImageRes() {
        return this.iconRes;
    }

    public final int getTitle() {
        return this.titleRes;
    }

    public final String getMessage() {
        return this.value;
    }
}
