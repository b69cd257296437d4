/*
 * Screen state: still loading, or a loaded article with next item and back flag.
 */
package reader.state

sealed class ArticleModel {
  data object Loading : ArticleModel()
  data class Article(
    val path: String,
    val title: String,
    val nextItem: ArticleContent,
    val canGoBack: Boolean
  ) : ArticleModel()
}
