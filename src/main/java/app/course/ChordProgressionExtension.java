/*
 * Pairs a deep-root flag with an inversion type to describe extra voicing options for a chord
 * progression. Both values are set once in the constructor and only read afterwards. equals and
 * hashCode combine exactly these two values, and inversionType must not be null.
 */
package app.course;

import app.course2.ExtensionChordProgression;

import kotlin.jvm.internal.Intrinsics;

public final class ChordProgressionExtension {
    private boolean isDeepRoot;
    /**
     * Compared with == in equals, so equality depends on matching inversion-type references rather
     * than an equals call.
     */
    private ExtensionChordProgression.InversionType inversionType;

    public ChordProgressionExtension(boolean isDeepRoot, ExtensionChordProgression.InversionType inversionType) {
        Intrinsics.checkNotNullParameter(inversionType, "inversionType");

        this.isDeepRoot = isDeepRoot;
        this.inversionType = inversionType;
    }

    public final ExtensionChordProgression.InversionType getInversionType() {
        return inversionType;
    }

    public final boolean isDeepRoot() {
        return isDeepRoot;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ChordProgressionExtension)) {
            return false;
        }

        ChordProgressionExtension that = (ChordProgressionExtension) other;

        if (isDeepRoot != that.isDeepRoot) {
            return false;
        }

        return inversionType == that.inversionType;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(isDeepRoot);
        // Assumes inversionType is non-null, which the constructor's check guarantees.
        return 31 * result + inversionType.hashCode();
    }

    @Override
    public String toString() {
        boolean isDeepRoot = this.isDeepRoot;
        ExtensionChordProgression.InversionType inversionType = this.inversionType;

        return "ChordProgressionExtensionDto(isDeepRoot=" + isDeepRoot + ", inversionType=" + inversionType + ")";
    }
}
