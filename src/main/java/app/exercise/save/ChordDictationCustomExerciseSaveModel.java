/*
 * Holds the settings of one custom chord dictation exercise as an immutable value: the constructor
 * checks three references and stores all ten arguments, and the getters hand them back unchanged.
 * Equality is not overridden, so two instances with identical settings compare unequal and hash
 * differently, and callers must compare field by field where that matters.
 * CustomExerciseSaveModelsKt.countChordDictationAnswers reads isPlayIntroChords from it.
 */
package app.exercise.save;

import kotlin.jvm.internal.Intrinsics;

import app.course.model.ExerciseDetails;
import app.course.model.InversionMode;

import com.obraria.musiciankit.model.EntityId;

import java.util.Set;

public final class ChordDictationCustomExerciseSaveModel implements CustomExerciseSaveModel {

    private final EntityId exerciseId;

    private final String name;

    private final int category;

    private final int questionsCount;

    private final short direction;

    /**
     * Filled from the constructor's exerciseDetails argument and never null-checked, so it may be
     * null.
     */
    private final ExerciseDetails keysRootSettings;

    private final boolean commonTone;

    private final InversionMode inversionMode;

    /**
     * Raw Set kept as passed; the constructor rejects a null set but does not check its elements.
     */
    private final Set sequenceIds;

    private final boolean playIntroChords;

    /**
     * Throws before any field is set if name, inversionMode or set is null; exerciseId and
     * exerciseDetails may be null.
     */
    public ChordDictationCustomExerciseSaveModel(EntityId exerciseId, String name, int category, int questionsCount, short direction, ExerciseDetails exerciseDetails, boolean commonTone, InversionMode inversionMode, Set set, boolean playIntroChords) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(inversionMode, "inversionMode");
        Intrinsics.checkNotNullParameter(set, "sequenceIds");
        this.exerciseId = exerciseId;
        this.name = name;
        this.category = category;
        this.questionsCount = questionsCount;
        this.direction = direction;
        this.keysRootSettings = exerciseDetails;
        this.commonTone = commonTone;
        this.inversionMode = inversionMode;
        this.sequenceIds = set;
        this.playIntroChords = playIntroChords;
    }

    public final int getCategory() {
        return this.category;
    }

    public final boolean isCommonTone() {
        return this.commonTone;
    }

    public final short getDirection() {
        return this.direction;
    }

    public final boolean isPlayIntroChords() {
        return this.playIntroChords;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final InversionMode getInversionMode() {
        return this.inversionMode;
    }

    public final ExerciseDetails getKeysRootSettings() {
        return this.keysRootSettings;
    }

    public final String getName() {
        return this.name;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final Set getSequenceIds() {
        return this.sequenceIds;
    }
}
