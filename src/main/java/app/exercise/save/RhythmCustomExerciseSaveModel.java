/*
 * Holds one custom rhythm exercise's settings as an immutable value. Unlike the pitch-based models
 * it has no direction or keysRootSettings, and instead adds rest and tie flags, a bar count, time
 * signatures and an optional tempo. The constructor rejects a null name, unitIds or signatures.
 * equals and hashCode compare signatures by content, and CustomExerciseSaveModelsKt reads the
 * flags and signatures to build packed values and text.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.EntityId;

import java.util.Arrays;
import java.util.List;

public final class RhythmCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final List unitIds;

    private final boolean restsEnabled;

    private final boolean tiesEnabled;

    private final int barsCount;

    /**
     * The caller's array is stored as-is and getSignatures hands out that same array, so writes to
     * it from either side change this model's equality and hash.
     */
    private final int[] signatures;

    /**
     * May be null; a null tempo hashes as 0 and equals another null.
     */
    private final Integer preferredTempo;

    /**
     * The last parameter num is stored as preferredTempo; it and exerciseId are the only
     * references not null-checked.
     */
    public RhythmCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, List unitIds, boolean restsEnabled, boolean tiesEnabled, int barsCount, int[] signatures, Integer num) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(unitIds, "unitIds");
        Intrinsics.checkNotNullParameter(signatures, "signatures");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.unitIds = unitIds;
        this.restsEnabled = restsEnabled;
        this.tiesEnabled = tiesEnabled;
        this.barsCount = barsCount;
        this.signatures = signatures;
        this.preferredTempo = num;
    }

    public final int getBarsCount() {
        return this.barsCount;
    }

    public final int getCategory() {
        return this.category;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getPreferredTempo() {
        return this.preferredTempo;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final boolean isRestsEnabled() {
        return this.restsEnabled;
    }

    public final int[] getSignatures() {
        return this.signatures;
    }

    public final boolean isTiesEnabled() {
        return this.tiesEnabled;
    }

    public final List getUnitIds() {
        return this.unitIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RhythmCustomExerciseSaveModel)) {
            return false;
        }
        RhythmCustomExerciseSaveModel rhythmCustomExerciseSaveModel = (RhythmCustomExerciseSaveModel) other;
        // Arrays.equals compares signatures element by element, because equality on the int[]
        // itself would only match the same array instance; for example {4, 4} equals a separate
        // {4, 4}.
        if (!Intrinsics.areEqual(this.exerciseId, rhythmCustomExerciseSaveModel.exerciseId) || !Intrinsics.areEqual(this.name, rhythmCustomExerciseSaveModel.name) || this.category != rhythmCustomExerciseSaveModel.category || this.questionsCount != rhythmCustomExerciseSaveModel.questionsCount || !Intrinsics.areEqual(this.unitIds, rhythmCustomExerciseSaveModel.unitIds) || this.restsEnabled != rhythmCustomExerciseSaveModel.restsEnabled || this.tiesEnabled != rhythmCustomExerciseSaveModel.tiesEnabled || this.barsCount != rhythmCustomExerciseSaveModel.barsCount || !Arrays.equals(this.signatures, rhythmCustomExerciseSaveModel.signatures) || !Intrinsics.areEqual(this.preferredTempo, rhythmCustomExerciseSaveModel.preferredTempo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        EntityId entityId = this.exerciseId;
        // Arrays.hashCode keeps the hash consistent with the content-based equals; the fold uses
        // multiplier 31 in field order and starts with 0 for a null exerciseId.
        int iHashCode = (((((((((entityId == null ? 0 : entityId.hashCode()) * 31 + this.name.hashCode()) * 31 + Integer.hashCode(this.category)) * 31 + Integer.hashCode(this.questionsCount)) * 31 + this.unitIds.hashCode()) * 31 + Boolean.hashCode(this.restsEnabled)) * 31 + Boolean.hashCode(this.tiesEnabled)) * 31 + Integer.hashCode(this.barsCount)) * 31 + Arrays.hashCode(this.signatures)) * 31;
        Integer num = this.preferredTempo;
        // preferredTempo is added last without a further *31.
        return iHashCode + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Arrays.toString prints signatures as their values, e.g. [4, 4], instead of an array
        // identity; the label is RhythmExerciseCustomExerciseSaveModel.
        return "RhythmExerciseCustomExerciseSaveModel(id=" + this.exerciseId + ", name=" + this.name + ", category=" + this.category + ", questionsCount=" + this.questionsCount + ", unitIds=" + this.unitIds + ", restsEnabled=" + this.restsEnabled + ", tiesEnabled=" + this.tiesEnabled + ", barsCount=" + this.barsCount + ", signatures=" + Arrays.toString(this.signatures) + ", preferredTempo=" + this.preferredTempo + ")";
    }
}
