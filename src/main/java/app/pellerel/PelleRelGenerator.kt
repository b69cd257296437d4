package app.pellerel

import app.stats3.KnownCategoryInfo
import com.obraria.musiciankit.model.EntityId
import statistics.QuestionAnswerModel

/**
 * Builds and saves one daily exercise of a category from the user's recent answers; null when the
 * answers give nothing to practise.
 */
interface PelleRelGenerator {
    suspend fun generate(category: KnownCategoryInfo, questions: List<QuestionAnswerModel>): EntityId?
}
