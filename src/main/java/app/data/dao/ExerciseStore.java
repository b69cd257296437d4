/*
 * Declares non-suspending store operations for exercises, chord progressions, units, metadata and
 * names. These include inserts that take a parent object together with its child lists,
 * single-column renames by id, lookups keyed by a language string, and several bulk clears.
 * Parameters and results use raw List types, so element types are not checked at compile time.
 */
package app.data.dao;

import app.course2.ChordProgression;
import app.course2.Exercise;
import app.course2.ExtensionChordProgression;
import app.course2.ExtensionMelodicDictation;
import app.course2.Metadata;
import app.course2.Unit;

import java.util.List;

public interface ExerciseStore {
    void clearAll();

    void insertProgressionWithElements(Exercise exercise, List exerciseToUnits, List exerciseNames);

    void insertUnitWithChildren(Exercise exercise, ExtensionChordProgression extension, List exerciseToChordProgressions, List exerciseNames);

    void insertElements(ChordProgression chordProgression, List chordProgressionElements);

    void insertScales(Unit unit, List unitNames);

    void insertMetadata(Metadata metadata);

    /**
     * Writes every Metadata row of the list.
     */
    void deleteByIds(List metadataList);

    void updateProgression(Exercise exercise, ExtensionMelodicDictation extension, List exerciseToUnits, List exerciseNames);

    void clearUnits();

    void clearElements();

    void clearCache();

    List findByName(String language);

    List findByType(String language);

    void updateName(long id, String name);

    void renameUnit(long id, String newName);

    void deleteOrphans();
}
