package app.exercise.save;

/**
 * The settings of a custom exercise to save (CustomExerciseSaveRepository.saveExercise); each
 * exercise type's save model implements it.
 */
public sealed interface CustomExerciseSaveModel permits ChordDictationCustomExerciseSaveModel, ChordSingingCustomExerciseSaveModel,
        GenericMusicExerciseCustomExerciseSaveModel, MelodicDictationCustomExerciseSaveModel, RhythmCustomExerciseSaveModel,
        ScaleSingingCustomExerciseSaveModel {
}
