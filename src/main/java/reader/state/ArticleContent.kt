package reader.state

import com.obraria.musiciankit.model.EntityId

/**
 * What follows the shown theory article: nothing (the last page), another article (Text), or the
 * chapter's exercise (Exercise, with its id).
 */
sealed class ArticleContent {
  data object Empty : ArticleContent()
  data object Text : ArticleContent()
  data class Exercise(val exerciseId: EntityId) : ArticleContent()
}
