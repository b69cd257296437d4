/*
 * Hosts the article list and picks one-pane or two-pane mode by whether the inflated layout
 * contains a detail container. It creates ArticleListFragment with that flag. When an article is
 * picked, it either swaps an ArticleDetailFragment into the detail container or launches
 * ArticleDetailActivity.
 */
package com.obraria.musiciankit.pearlets.theory.articles

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import model.Article
import theme.AppPreferences
import app.ids.LayoutIds
import app.ids.ViewIds

class ArticleListActivity : AppCompatActivity(), ArticleListFragment.ArticleSelectionListener {

  private var twoPane: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
    setContentView(LayoutIds.activityArticleList)

    twoPane = findViewById<View?>(ViewIds.articleDetailContainer) != null
    if (!twoPane) {
      // In single pane the status bar is made translucent, and the list fragment sets up its own
      // toolbar instead of this activity.
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    // Only on a fresh start, so recreation keeps the restored fragment. The mode is passed as an
    // argument because the fragment reads it lazily from there.
    if (savedInstanceState == null) {
      val fragment = ArticleListFragment()
      fragment.arguments = Bundle().apply { putBoolean(ArticleListFragment.ARG_TWO_PANE, twoPane) }

      supportFragmentManager.beginTransaction()
        .add(ViewIds.articleListContainer, fragment)
        .commit()
    }

    if (twoPane) {
      setSupportActionBar(findViewById(ViewIds.toolbar))
      val actionBar = supportActionBar
      actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    AppPreferences.applyTheme(this)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      NavUtils.navigateUpFromSameTask(this)
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onArticleSelected(article: Article) {
    if (twoPane) {
      val fragment = ArticleDetailFragment.newInstance(article)
      // Uses replace, not add, so each selection removes the previous detail fragment.
      supportFragmentManager.beginTransaction()
          .replace(ViewIds.articleDetailContainer, fragment)
          .commit()

    } else {
      ArticleDetailActivity.start(this, article)
    }
  }
}
