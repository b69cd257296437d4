/*
 * Immutable value holder for the score screen's bottom buttons. It keeps a continue-button title
 * resource id, an optional subtitle and a below-threshold flag, and its equals, hashCode and
 * toString all cover the three fields.
 */
package app.scorescreen;

import kotlin.jvm.internal.Intrinsics;

public final class BottomButtonsData {
    private final int continueTitleRes;
    private final String subtitle;
    private final boolean isBelowThreshold;

    public BottomButtonsData(int continueTitleRes, String subtitle, boolean isBelowThreshold) {
        this.continueTitleRes = continueTitleRes;
        this.subtitle = subtitle;
        this.isBelowThreshold = isBelowThreshold;
    }

    public final boolean isBelowThreshold() {
        return isBelowThreshold;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BottomButtonsData)) return false;
        BottomButtonsData bottomButtonsData = (BottomButtonsData) other;
        if (continueTitleRes != bottomButtonsData.continueTitleRes) return false;
        // The subtitle may be null; areEqual treats two nulls as equal, where a direct equals call
        // on a null subtitle would throw.
        if (!Intrinsics.areEqual(subtitle, bottomButtonsData.subtitle)) return false;
        if (isBelowThreshold != bottomButtonsData.isBelowThreshold) return false;
        return true;
    }

    /**
     * Combines the fields with the multiply-by-31 scheme, and a null subtitle adds 0. Example:
     * title 1, subtitle null and below threshold true give (1*31 + 0)*31 + 1231 = 2192.
     */
    public int hashCode() {
        int result = Integer.hashCode(continueTitleRes);
        int subtitleHash = 0;
        int hash = result * 31;
        String str = subtitle;
        if (str != null) {
            subtitleHash = str.hashCode();
        }
        return ((hash + subtitleHash) * 31) + Boolean.hashCode(isBelowThreshold);
    }

    public String toString() {
        return "BottomButtonsData(continueTitleRes=" + continueTitleRes + ", subtitle=" + subtitle + ", isBelowThreshold=" + isBelowThreshold + ")";
    }

    /** Below the threshold the score screen offers no way on. */
    public final boolean getHideRetry() {
        // Reads the same flag as isBelowThreshold, so the two getters always agree.
        return isBelowThreshold;
    }
}
