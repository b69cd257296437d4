/*
 * Holds settings tied to one exercise id: an isDeepRoot flag, an InversionType choice from the
 * nested enum, isCustom and isCourse flags, and an optional boxed id. The constructor and
 * setInversionType both reject a null inversionType, so hashCode can call inversionType.hashCode()
 * without a guard. The setters change id, exerciseId, isDeepRoot and inversionType in place, and
 * each of these fields feeds equals and hashCode.
 */
package app.course2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionChordProgression {
    private Long id;
    private long exerciseId;
    private boolean isDeepRoot;
    private InversionType inversionType;
    private boolean isCustom;
    private boolean isCourse;

    /**
     * Throws through Intrinsics.checkNotNullParameter if inversionType is null. The id, exerciseId
     * and the three booleans are stored as given.
     */
    public ExtensionChordProgression(Long id, long exerciseId, boolean isDeepRoot, InversionType inversionType, boolean isCustom, boolean isCourse) {
        Intrinsics.checkNotNullParameter(inversionType, "inversionType");
        this.id = id;
        this.exerciseId = exerciseId;
        this.isDeepRoot = isDeepRoot;
        this.inversionType = inversionType;
        this.isCustom = isCustom;
        this.isCourse = isCourse;
    }

    /**
     * Returns the value of exerciseId.
     */
    public final long getExerciseId() {
        return this.exerciseId;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of inversionType.
     */
    public final InversionType getInversionType() {
        return this.inversionType;
    }

    /**
     * Returns the value of isCourse.
     */
    public final boolean isCourse() {
        return this.isCourse;
    }

    /**
     * Returns the value of isCustom.
     */
    public final boolean isCustom() {
        return this.isCustom;
    }

    /**
     * Returns the value of isDeepRoot.
     */
    public final boolean isDeepRoot() {
        return this.isDeepRoot;
    }

    /**
     * Returns true if some specified object is ExtensionChordProgression and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExtensionChordProgression)) {
            return false;
        } else {
            ExtensionChordProgression otherExtensionChordProgression = (ExtensionChordProgression) other;

            // id uses Intrinsics.areEqual because it is a nullable Long. The booleans and the enum
            // are compared with !=, which works for enum constants because each is a single
            // instance.
            if (!Intrinsics.areEqual(this.id, otherExtensionChordProgression.id)) {
                return false;
            } else if (this.exerciseId != otherExtensionChordProgression.exerciseId) {
                return false;
            } else if (this.isDeepRoot != otherExtensionChordProgression.isDeepRoot) {
                return false;
            } else if (this.inversionType != otherExtensionChordProgression.inversionType) {
                return false;
            } else if (this.isCustom != otherExtensionChordProgression.isCustom) {
                return false;
            } else {
                return this.isCourse == otherExtensionChordProgression.isCourse;
            }
        }
    }

    public final void setDeepRoot(boolean deepRoot) {
        isDeepRoot = deepRoot;
    }

    public final void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * null is accepted here; null ids match each other in equals and hash to 0.
     */
    public final void setId(Long id) {
        this.id = id;
    }

    /**
     * Throws when given null, with "<set-?>" as the parameter name in the message. This keeps the
     * constructor's non-null rule true after construction.
     */
    public final void setInversionType(InversionType inversionType) {
        Intrinsics.checkNotNullParameter(inversionType, "<set-?>");
        this.inversionType = inversionType;
    }

    /**
     * Returns hash code of this ExtensionChordProgression.
     */
    @Override
    public int hashCode() {
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        int exerciseIdHash = Long.hashCode(this.exerciseId);
        // Boolean.hashCode returns 1231 for true and 1237 for false, so each flag adds one of
        // those two numbers at its step of the fold.
        int isDeepRootHash = Boolean.hashCode(this.isDeepRoot);
        // Enum hashCode is identity-based and can change between JVM runs, so hashes taken in
        // different runs can differ for equal values.
        int inversionTypeHash = this.inversionType.hashCode();
        int isCustomHash = Boolean.hashCode(this.isCustom);
        int isCourseHash = Boolean.hashCode(this.isCourse);
        // Wrapping int arithmetic can make the total negative; what matters is only that equal
        // objects get equal results.
        return ((((((idHash * 31 + exerciseIdHash) * 31 + isDeepRootHash) * 31 + inversionTypeHash) * 31 + isCustomHash) * 31) + isCourseHash);
    }

    /**
     * Returns string representation of this ExtensionChordProgression.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        long exerciseIdValue = this.exerciseId;
        boolean isDeepRootValue = this.isDeepRoot;
        InversionType inversionTypeValue = this.inversionType;
        boolean isCustomValue = this.isCustom;
        boolean isCourseValue = this.isCourse;
        return "ExtensionChordProgression(id=" + idValue + ", exerciseId=" + exerciseIdValue + ", isDeepRoot=" + isDeepRootValue + ", inversionType=" + inversionTypeValue + ", isCustom=" + isCustomValue + ", isCourse=" + isCourseValue + ")";
    }

    /**
     * NO_INVERSIONS has ordinal 0 and RANDOM ordinal 1, so inserting a constant ahead of either
     * shifts the ordinals of those after it.
     */
    public static enum InversionType {
        NO_INVERSIONS,
        RANDOM;

        /**
         * Built once from values() when the enum class initializes. It is a read-only list of the
         * constants in declaration order, whereas values() returns a new array on each call.
         */
        private static final EnumEntries<InversionType> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<InversionType> getEntries() {
            return entries;
        }

        private InversionType() {
        }
    }
}
