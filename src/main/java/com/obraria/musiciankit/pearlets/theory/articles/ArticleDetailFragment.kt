/*
 * Shows one article's web page in a WebView. A progress bar stays visible until loading completes,
 * and an error panel with a retry button appears if loading fails. The Article comes from the
 * arguments set by newInstance. onCreateView inflates the layout, with a fallback, and
 * onViewCreated looks up the views. onActivityCreated then sets dark mode, clients and insets and
 * starts the first load; loadArticle resets visibility and is reused by retry.
 */
package com.obraria.musiciankit.pearlets.theory.articles

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.insets.InsetsPaddingApplier
import model.Article
import app.ids.LayoutIds
import app.ids.ViewIds

/**
 * A fragment representing a single Article detail screen.
 * This fragment is either contained in a [ArticleListActivity]
 * in two-pane mode or in a [ArticleDetailActivity].
 */
class ArticleDetailFragment : Fragment() {

  private lateinit var webView: WebView
  private var progressBar: ProgressBar? = null
  private var errorView: ViewGroup? = null

  /**
   * Unpacked from the arguments on every access; it throws if the fragment was created without
   * them, so create it through newInstance.
   */
  private val article: Article
    get() = arguments?.getParcelable<Article>(ARG_ITEM_ID)!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Only the WebView is required; the progress bar, error view and retry button may be absent
    // from the layout, so they stay nullable.
    this.webView = view.findViewById<WebView>(ViewIds.webView)!!
    this.progressBar = view.findViewById(ViewIds.progressBar)
    this.errorView = view.findViewById(ViewIds.errorView)

    val retryButton: View? = view.findViewById(ViewIds.retryButton)
    retryButton?.setOnClickListener { v -> onRetryClicked(v) }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val activity = this.activity

    activity?.title = article.title

    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
      // Masks uiMode to its night bits. Night yes forces dark rendering on, and night no or
      // undefined forces it off.
      when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> {
          WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
          WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
        }
      }
    }

    webView.setBackgroundColor(Color.TRANSPARENT)

    loadArticle()

    webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Hides the spinner only at 100, not at intermediate progress values.
        if (newProgress == 100) {
          progressBar!!.visibility = View.GONE
        }
      }
    }

    webView.webViewClient = object : WebViewClient() {
      // Any reported load error swaps the page for the error panel; retry reverses this through
      // loadArticle.
      override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        progressBar?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        webView.visibility = View.GONE
      }
    }

    // Long presses are consumed by a listener that always returns true, and long-click and haptic
    // feedback are turned off.
    webView.setOnLongClickListener(this@ArticleDetailFragment::consumeLongClick)
    webView.isLongClickable = false
    webView.isHapticFeedbackEnabled = false
    webView.clipToPadding = false

    InsetsPaddingApplier.instance.applyInsets(webView, ::applyWindowInsets)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return try {
      inflater.inflate(LayoutIds.fragmentArticleDetail, container, false)
    } catch (e: InflateException)  {
      // Fall back to the alternative layout when inflation fails
      inflater.inflate(LayoutIds.fragmentArticleDetailFallback, container, false)
    }
  }

  private fun loadArticle() {
    // Resets the views to the loading state before each request, so a retry after an error shows
    // the page and spinner again.
    progressBar?.visibility = View.VISIBLE
    errorView?.visibility = View.GONE
    webView.visibility = View.VISIBLE
    webView.loadUrl(article.url)
  }

  private fun onRetryClicked(view: View) {
    loadArticle()
  }

  private fun consumeLongClick(view: View): Boolean {
    return true
  }

  private fun applyWindowInsets(
    v: View,
    windowInsets: WindowInsetsCompat,
    original: InsetsPaddingApplier.InitialPadding
  ) {
    // Only system bar and cutout insets are used, and only the left and right values, applied as
    // margins; the initial padding is not used. The cast requires the parent to give the WebView
    // MarginLayoutParams.
    val insets = windowInsets.getInsets(
      WindowInsetsCompat.Type.systemBars() or
        WindowInsetsCompat.Type.displayCutout()
    )
    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = insets.left
    layoutParams.rightMargin = insets.right
    v.layoutParams = layoutParams
  }

  companion object ArticleDetailFragmentFactory {
    /**
     * The fragment argument holding the article this fragment represents.
     */
    const val ARG_ITEM_ID = "item_id"

    fun newInstance(article: Article): ArticleDetailFragment {
      val arguments = Bundle()
      arguments.putParcelable(ARG_ITEM_ID, article)
      val fragment = ArticleDetailFragment()
      fragment.arguments = arguments
      return fragment
    }
  }

}
