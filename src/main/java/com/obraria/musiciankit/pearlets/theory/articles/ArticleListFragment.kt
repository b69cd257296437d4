/*
 * Lists articles built from two parallel string array resources and reports taps to the hosting
 * activity through ArticleSelectionListener. The ARG_TWO_PANE argument picks the layout and
 * decides whether the fragment sets up its own toolbar and whether tapped rows stay highlighted.
 * onViewCreated finds the views and restores the highlighted position. onActivityCreated checks
 * the host, builds the adapter and reapplies the highlight, and onSaveInstanceState stores it.
 */
package com.obraria.musiciankit.pearlets.theory.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.resourceids.StyleIds
import model.Article
import theory.AttrIds
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * A fragment representing a list of articles. This fragment
 * has different presentations in single-pane and two-pane mode.
 *
 * Activities containing this fragment MUST implement the [ArticleSelectionListener] interface.
 */
class ArticleListFragment : Fragment() {

  /**
   * A callback interface that all activities containing this fragment must
   * implement. This mechanism allows activities to be notified of item
   * selections.
   */
  interface ArticleSelectionListener {
    /**
     * Callback for when an item has been selected.
     */
    fun onArticleSelected(article: Article)
  }

  /**
   * Set to the host activity at the end of onActivityCreated; while it is null, taps are not
   * forwarded.
   */
  private var listener: ArticleSelectionListener? = null
  private lateinit var recyclerView: RecyclerView
  private lateinit var adapter: ArticlesAdapter

  private val twoPane: Boolean by lazy { computeTwoPane() }
  /**
   * Highlighted row index, or INVALID_POSITION (-1) when none is highlighted; clicks set it only
   * in two-pane mode.
   */
  private var activatedPosition: Int = ListView.INVALID_POSITION

  private fun loadArticles(): List<Article> {
    // Entry i of articleTitles and entry i of articleUrls form the article created with index i.
    // The URL array sets the count, so the titles array needs at least as many entries; for
    // example, 3 URLs give indexes 0, 1 and 2.
    val titles = resources.getStringArray(AttrIds.articleTitles)
    val urls = resources.getStringArray(AttrIds.articleUrls)
    val articles = ArrayList<Article>(urls.size)
    for ((index, url) in urls.withIndex()) {
      val title = titles[index]
      val article = Article.create(index, title, urls[index])
      articles.add(article)
    }
    return articles.toList()
  }

  private fun activatePosition(position: Int) {
    adapter.setSelectedPosition(position)
    this.activatedPosition = position
  }

  /**
   * Missing arguments mean single pane, and getBoolean also returns false when the key is absent.
   */
  private fun computeTwoPane(): Boolean {
    val args = this.arguments
    return if (args != null) {
      args.getBoolean(ARG_TWO_PANE)
    } else false
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Stored only when a row is highlighted, so an absent key on restore means no selection.
    if (activatedPosition != ListView.INVALID_POSITION) {
      outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // In single pane this fragment owns the screen's toolbar. It becomes the action bar with an up
    // arrow, and both the collapsing layout and the toolbar show the articles title.
    if (!twoPane) {
      val activity = this.activity as AppCompatActivity
      activity.setSupportActionBar(view.findViewById<View>(ViewIds.toolbar) as Toolbar)
      val actionBar = activity.supportActionBar
      actionBar?.setDisplayHomeAsUpEnabled(true)

      val collapsingToolbarLayout: CollapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbar)!!
      collapsingToolbarLayout.title = getString(StyleIds.articlesTitle)

      val toolbar: Toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)!!
      toolbar.title = getString(StyleIds.articlesTitle)
    }

    recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)!!
    recyclerView.layoutManager = LinearLayoutManager(this.activity, LinearLayout.VERTICAL, false)

    // Restore the previously serialized activated item position.
    if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
      activatedPosition = savedInstanceState.getInt(STATE_ACTIVATED_POSITION)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Fails fast if the host cannot receive selections.
    if (activity !is ArticleSelectionListener) {
      throw IllegalStateException("Activity must implement fragment's callbacks.")
    }

    val articles = loadArticles()
    adapter = ArticlesAdapter(object : ArticlesAdapter.ArticleClickListener {
      override fun onArticleClick(article: Article) {
        if (twoPane) {
          // indexOf searches the loaded list, which is the same list handed to the adapter.
          activatePosition(articles.indexOf(article))
        }
        listener?.onArticleSelected(article)
      }
    }, twoPane)

    recyclerView.adapter = adapter
    adapter.setArticles(articles)
    // Reapplies a position restored in onViewCreated once the adapter has its data, so the
    // highlight survives recreation.
    if (activatedPosition != ListView.INVALID_POSITION) {
      activatePosition(activatedPosition)
    }

    listener = activity as ArticleSelectionListener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return if (twoPane) {
      inflater.inflate(LayoutIds.fragmentArticleListTwoPane, container, false)
    } else {
      inflater.inflate(LayoutIds.fragmentArticleList, container, false)
    }

  }

  companion object ArticleListFragmentCompanion {
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private const val STATE_ACTIVATED_POSITION = "activated_position"

    /**
     * The fragment argument representing the flag for "two pane" mode.
     */
    const val ARG_TWO_PANE = "two_pane"
  }

}
