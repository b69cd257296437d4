/*
 * Hosts a single article detail fragment on its own screen. start() packs the Article into an
 * intent extra under the fragment's ARG_ITEM_ID key. The activity lazily reads it back and passes
 * it to ArticleDetailFragment.newInstance on first creation. Up navigation returns to
 * ArticleListActivity.
 */
package com.obraria.musiciankit.pearlets.theory.articles

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import model.Article
import app.ids.LayoutIds
import app.ids.ViewIds

class ArticleDetailActivity : AppCompatActivity() {

  /**
   * Read on first use only. The extra is non-null asserted, so launching without an Article under
   * ARG_ITEM_ID throws when it is first accessed.
   */
  private val article: Article by lazy {
    getArticleFromIntent(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    enableEdgeToEdge(SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
    setContentView(LayoutIds.activityArticleDetail)

    // Only on a fresh start: after recreation the fragment manager restores the existing fragment,
    // and adding again would stack a second copy.
    if (savedInstanceState == null) {
      val fragment = ArticleDetailFragment.newInstance(article)
      supportFragmentManager.beginTransaction()
        .add(ViewIds.articleDetailContainer, fragment)
        .commit()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      NavUtils.navigateUpTo(this, Intent(this, ArticleListActivity::class.java))
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  companion object ArticleDetailLauncher {

    private fun getArticleFromIntent(activity: ArticleDetailActivity): Article {
      return activity.intent.getParcelableExtra<Article>(ArticleDetailFragment.ARG_ITEM_ID)!!
    }

    fun start(context: Context, article: Article) {
      val intent = Intent(context, ArticleDetailActivity::class.java)
      intent.putExtra(ArticleDetailFragment.ARG_ITEM_ID, article)
      context.startActivity(intent)
    }
  }
}
