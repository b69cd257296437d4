/*
 * Pairs a text value with an optional language and an optional exercise id, plus an optional boxed
 * id. The constructor enforces that value is non-null. language, exerciseId and id may each be
 * null, and equals and hashCode handle null for those three.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseName {
    private Long id;
    private String language;
    private Long exerciseId;
    private String value;

    /**
     * Throws through Intrinsics.checkNotNullParameter if value is null; an empty string is
     * accepted.
     */
    public ExerciseName(Long id, String language, Long exerciseId, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.language = language;
        this.exerciseId = exerciseId;
        this.value = value;
    }

    /**
     * Returns the value of exerciseId.
     */
    public final Long getExerciseId() {
        return this.exerciseId;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of language.
     */
    public final String getLanguage() {
        return this.language;
    }

    /**
     * Returns the value of value.
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Returns true if some specified object is ExerciseName and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseName)) {
            return false;
        } else {
            ExerciseName otherExerciseName = (ExerciseName) other;
            // Every field goes through Intrinsics.areEqual, so null on both sides counts as a
            // match and null on one side as a mismatch.
            if (!Intrinsics.areEqual(this.id, otherExerciseName.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.language, otherExerciseName.language)) {
                return false;
            } else if (!Intrinsics.areEqual(this.exerciseId, otherExerciseName.exerciseId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.value, otherExerciseName.value);
            }
        }
    }

    /**
     * Returns hash code of this ExerciseName.
     */
    @Override
    public int hashCode() {
        Long idValue = this.id;
        // The multiply by 31 is applied as each part is added, but the result is the usual fold
        // ((id*31+language)*31+exerciseId)*31+value, with each null part contributing 0.
        int result = (idValue != null ? idValue.hashCode() : 0) * 31;
        String languageValue = this.language;
        result = (result + (languageValue != null ? languageValue.hashCode() : 0)) * 31;
        Long exerciseIdValue = this.exerciseId;
        int exerciseIdHash = exerciseIdValue != null ? exerciseIdValue.hashCode() : 0;

        // value needs no null guard because the constructor rejected null.
        return (result + exerciseIdHash) * 31 + this.value.hashCode();
    }

    /**
     * Returns string representation of this ExerciseName.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        String languageValue = this.language;
        Long exerciseIdValue = this.exerciseId;
        String valueValue = this.value;
        return "ExerciseName(id=" + idValue + ", language=" + languageValue + ", exerciseId=" + exerciseIdValue + ", value=" + valueValue + ")";
    }

}
