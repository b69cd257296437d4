package theorypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * The theory text page of a theory screen: a WebView showing the page at the url it was made with.
 */
class TheoryPageFragment : Fragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val webView = WebView(inflater.context)
    webView.loadUrl(requireArguments().getString(ARG_URL)!!)
    return webView
  }

  companion object {
    private const val ARG_URL = "url"

    fun newInstance(url: String): TheoryPageFragment {
      val fragment = TheoryPageFragment()
      fragment.arguments = Bundle().apply { putString(ARG_URL, url) }
      return fragment
    }
  }
}
