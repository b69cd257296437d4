package loader

import app.course2.ExerciseName
import app.course2.Metadata
import app.course2.UnitName
import app.data.dao.ExerciseStore

/**
 * Renames exercises and units to their stored names in a language, then records that language.
 * Nothing is written when the language has no stored names.
 */
class TranslationApplier(private val store: ExerciseStore) {

    fun applyLanguage(language: String) {
        val exerciseNames = store.findByName(language).filterIsInstance<ExerciseName>()
        val unitNames = store.findByType(language).filterIsInstance<UnitName>()
        if (exerciseNames.isEmpty() && unitNames.isEmpty()) {
            return
        }
        exerciseNames.forEach { name -> name.exerciseId?.let { store.updateName(it, name.value) } }
        unitNames.forEach { name -> name.unitId?.let { store.renameUnit(it, name.value) } }
        store.insertMetadata(Metadata("md_language", language))
    }
}
