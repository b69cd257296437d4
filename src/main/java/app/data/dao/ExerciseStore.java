package app.data.dao;

import app.course2.ChordProgression;
import app.course2.Exercise;
import app.course2.ExtensionChordProgression;
import app.course2.ExtensionMelodicDictation;
import app.course2.Metadata;
import app.course2.Unit;

import java.util.List;

/**
 * Every List parameter and result here is raw, so the compiler checks no element types at call
 * sites.
 */
public interface ExerciseStore {
    void clearAll();

    void clearCache();

    void clearElements();

    void clearUnits();

    void deleteByIds(List ids);

    void deleteOrphans();

    List findByName(String name);

    List findByType(String type);

    void insertExercise(Exercise exercise, List items, List children);

    void insertExerciseWithChordProgression(Exercise exercise, ExtensionChordProgression extension, List items, List children);

    void insertExerciseWithMelodicDictation(Exercise exercise, ExtensionMelodicDictation extension, List items, List children);

    void insertMetadata(Metadata metadata);

    void insertProgressionWithElements(ChordProgression progression, List elements);

    void insertUnit(Unit unit, List items);

    void renameUnit(long id, String newName);

    /**
     * Takes the same id-and-name pair as renameUnit, so callers must pick the right one by name.
     */
    void updateName(long id, String name);
}
