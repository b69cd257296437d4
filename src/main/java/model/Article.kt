package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One theory article: its index in the resource arrays, its title and the url the reader loads.
 */
@Parcelize
data class Article(val id: Int, val title: String, val url: String) : Parcelable {
  companion object {
    @JvmStatic
    fun create(id: Int, title: String, url: String): Article = Article(id, title, url)
  }
}
