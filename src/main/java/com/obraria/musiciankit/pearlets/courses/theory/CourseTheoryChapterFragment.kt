/*
 * Shows one theory chapter page by page and plays the music links found in its text. The view
 * model publishes a navigation state, either Loading or an Article. For an Article, the fragment
 * reads that page's markdown from the app assets and renders it with a Markwon instance built in
 * onCreate. It also sets the primary button's label and action from the article's next item. Music
 * links arrive as local broadcasts while the fragment is started; each is turned into a ScoreData
 * with the current instrument and scheduled on the ProgressViewModel's repository.
 */
package com.obraria.musiciankit.pearlets.courses.theory

import androidx.core.view.WindowInsetsCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.core.ScoreData
import app.insets.InsetsPaddingApplier
import views.hide
import views.show
import app.lifecycle.LiveDataKt.observeNonNull
import app.navigation2.DelegatesKt.fragmentArguments as fragmentArgument
import app.navigation2.NavigationToolbarKt.setupToolbarNavigation
import app.preferences.PreferenceStore
import app.uri.DrawableUriLoader
import app.uri.MusicUriLoader
import app.uri.UnitUriParser
import app.viewmodel2.ProgressViewModel
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import reader.state.ArticleContent
import reader.state.ArticleModel as TheoryArticlePageModel
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.image.ImagesPlugin
import midi.player.PlaybackEvents
import ui.binding.ScreenBinding

class CourseTheoryChapterFragment : Fragment() {

    companion object {
        private const val ARG_ITEM_ID = "itemId"
        private const val ARG_CHAPTER_ID = "chapterId"
    }

    /**
     * Both ids come from the fragment arguments under the companion keys and are only read when
     * the view model factory is built.
     */
    private val itemId by fragmentArgument<EntityId>(ARG_ITEM_ID)
    private val chapterId by fragmentArgument<EntityId>(ARG_CHAPTER_ID)
    private lateinit var markwon: Markwon
    private lateinit var helper: PreferenceStore
    private lateinit var playerViewModel: ProgressViewModel
    /**
     * The view model is created lazily on first use in onViewCreated, so itemId and chapterId must
     * be present in the arguments by then.
     */
    private val viewModel by viewModels<TheoryChapterViewModel> { createViewModelFactory() }
    private var _binding: ScreenBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    // Set when the current page is the last one: the primary button then leaves the chapter.
    private var finishOnNavigate = false
    /**
     * Stays the default piano until instrumentLiveData delivers its first value.
     */
    private var instrument =
        AudioInstrument.defaultPiano
    private val uriResolver = UnitUriParser()

    /**
     * Intents without a data Uri are ignored; the receiver is only registered between onStart and
     * onStop, so links sent while stopped are not delivered here.
     */
    private val uriReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val uri = intent.data
            if (uri != null) {
                playUri(uri)
            }
        }
    }

    private fun openExerciseItem(exerciseItem: ExerciseItem) {
        val navigator = PromoWindows.getAppComponent(requireContext()).navigator
        navigator.openExerciseItem(requireActivity(), exerciseItem, false)
    }

    /**
     * Adds the display cutout's left and right insets to the padding recorded before any insets
     * were applied, and keeps the current top and bottom. For example, a cutout left of 80 plus an
     * original left of 16 gives 96. Starting from the original padding keeps repeated inset passes
     * from stacking.
     */
    private fun applyHorizontalInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val leftPadding = insets.left + original.left
        val rightPadding = insets.right + original.right
        val topPadding = v.paddingTop
        val bottomPadding = v.paddingBottom

        v.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    /**
     * Only the bottom changes: the system bar inset plus the original bottom, so 48 plus 8 gives
     * 56. The other sides stay as they currently are.
     */
    private fun applyBottomInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val leftPadding = v.paddingLeft
        val rightPadding = v.paddingRight
        val topPadding = v.paddingTop
        val bottomPadding = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + original.bottom

        v.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    /**
     * On the last page the chapter is left by popping the back stack; otherwise the view model
     * advances, and the new page arrives through navigationState.
     */
    private fun onPrimaryButtonClick(view: View) {
        if (finishOnNavigate) {
            findNavController().popBackStack()
        } else {
            viewModel.nextPage()
        }
    }

    private fun onPreviousButtonClick(view: View) {
        viewModel.previousPage()
    }

    private fun setInstrument(instrument: AudioInstrument) {
        this.instrument = instrument
    }

    /**
     * The Uri is parsed into a unit, whose notes are added to a fresh score, so each call yields a
     * separate event.
     */
    private fun createSoundEvent(uri: Uri): ScoreData {
        // The score takes the instrument chosen by the latest instrumentLiveData update, so a change
        // affects only later playback.
        val score = ScoreData(instrument.whiskeyInstrument.ordinal, 120)
        val unit = uriResolver.parseUnit(uri)
        PlaybackEvents.addNotes(score, unit, 2, 4)
        return score
    }

    private fun playUri(uri: Uri) {
        val event = createSoundEvent(uri)
        // Every link's event is scheduled under the same "theory" key.
        playerViewModel.repository.scheduleItem("theory", event)
    }

    /**
     * Lets markdown images load from the app assets through file URIs, and through the drawable
     * and music loaders.
     */
    private fun configureMarkwon(plugin: ImagesPlugin) {
        plugin.addSchemeHandler(io.noties.markwon.image.file.FileSchemeHandler.createWithAssets(resources.assets))
        plugin.addSchemeHandler(DrawableUriLoader(requireActivity()))
        plugin.addSchemeHandler(MusicUriLoader(requireActivity()))
    }

    /**
     * Bullet stroke and bullet width are given in dp, 1 and 4, and converted to pixels for the
     * current display.
     */
    private fun configureMarkwonBuilder(builder: MarkwonTheme.Builder) {
        val spaceProvider = io.noties.markwon.utils.Dip.create(requireActivity())
        builder
            .bulletListItemStrokeWidth(spaceProvider.toPx(1))
            .bulletWidth(spaceProvider.toPx(4))
    }

    /**
     * Loading and Article are the only states handled; each redraws the whole screen.
     */
    private fun onModelUpdated(model: TheoryArticlePageModel) {
        when (model) {
            is TheoryArticlePageModel.Loading -> showLoading()
            is TheoryArticlePageModel.Article -> showArticle(model)
        }
    }

    private fun showContent() {
        binding.scrollView.show()
        binding.theoryLoadingProgressBar.hide()
        binding.firstButton.isEnabled = true
    }

    /**
     * The primary button is disabled while loading so a tap cannot act on a page that is being
     * replaced. showContent does not bring back the previous button; showArticle sets it.
     */
    private fun showLoading() {
        binding.scrollView.hide()
        binding.theoryLoadingProgressBar.show()
        binding.firstButton.isEnabled = false
        binding.buttonPrevious.hide()
    }

    /**
     * The next item picks the button: Text shows Next and Exercise shows Continue. Anything else,
     * null included, shows Finish and makes the next tap leave the chapter.
     */
    private fun showArticle(article: TheoryArticlePageModel.Article) {
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.title = ""
        showContent()
        val dir = resources.getString(R.string.app_localisation_locale_theory_folder)
        val nextItem = article.nextItem
        if (nextItem is ArticleContent.Text) {
            finishOnNavigate = false
            binding.firstButton.text = getString(R.string.app_common_next)
        } else if (nextItem is ArticleContent.Exercise) {
            finishOnNavigate = false
            binding.firstButton.text = getString(R.string.app_common_continue)
        } else {
            finishOnNavigate = true
            binding.firstButton.text = getString(R.string.app_common_finish)
        }
        if (article.canGoBack) {
            binding.buttonPrevious.show()
        } else {
            binding.buttonPrevious.hide()
        }
        // The load runs in the view lifecycle's scope, so it is cancelled if the view is destroyed
        // before the text arrives and binding is never touched after it is cleared. The file at
        // theory/<locale folder>/<article path>/index.md is read on the IO dispatcher. The scroll
        // resets to the top before the new text is set, so each page starts at its beginning.
        viewLifecycleOwner.lifecycleScope.launch {
            val markdown = withContext(Dispatchers.IO) {
                resources.assets.open("theory/$dir/${article.path}/index.md").bufferedReader()
                    .use { reader -> reader.lineSequence().joinToString("\n") }
            }
            binding.scrollView.scrollTo(0, 0)
            markwon.setMarkdown(binding.statusText, markdown)
        }
    }

    /**
     * The application and both argument ids are passed to the factory.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return TheoryChapterViewModel.TheoryChapterViewModelFactory(
            requireActivity().application,
            itemId,
            chapterId
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister call in onStop, so the receiver listens only while the
        // fragment is visible.
        androidx.localbroadcastmanager.content.LocalBroadcastManager
            .getInstance(requireActivity())
            .registerReceiver(
                uriReceiver,
                PerfectEarLinkPlugin.createIntentFilter()
            )
    }

    override fun onStop() {
        super.onStop()
        androidx.localbroadcastmanager.content.LocalBroadcastManager
            .getInstance(requireActivity())
            .unregisterReceiver(uriReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarNavigation(this, binding.toolbar, true, null, null, null)

        // The page state drives rendering; a pageResult opens that exercise through the app
        // navigator.
        observeNonNull(viewLifecycleOwner, viewModel.navigationState) { onModelUpdated(it as TheoryArticlePageModel) }
        observeNonNull(viewLifecycleOwner, viewModel.pageResult) { openExerciseItem(it as ExerciseItem) }
        // The chapter load is started after both observers are attached.
        viewModel.loadChapter()

        // The scroll view gets cutout padding at the sides and the bottom panel gets system bar
        // padding below, so text and buttons stay clear of both.
        InsetsPaddingApplier.instance.applyInsets(binding.scrollView) {
                v: View, windowInsets: WindowInsetsCompat, original: InsetsPaddingApplier.InitialPadding ->
            applyHorizontalInsets(v, windowInsets, original)
        }
        InsetsPaddingApplier.instance.applyInsets(binding.bottomPanel) {
                v: View, windowInsets: WindowInsetsCompat, original: InsetsPaddingApplier.InitialPadding ->
            applyBottomInsets(v, windowInsets, original)
        }

        binding.firstButton.setOnClickListener { onPrimaryButtonClick(it) }
        binding.buttonPrevious.setOnClickListener { onPreviousButtonClick(it) }

        // The !! throws if the live data ever emits null.
        viewModel.instrumentLiveData.observe(viewLifecycleOwner) { setInstrument(it!!) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so playback state lasts only as long as the fragment instance.
        playerViewModel = ViewModelProvider(this)[ProgressViewModel::class.java]

        helper = PreferenceStore(requireContext())

        // Built once per fragment instance; the image and theme settings above are applied when
        // build runs.
        markwon = Markwon.builder(requireActivity())
            .usePlugin(PerfectEarLinkPlugin())
            .usePlugin(ImagesPlugin.create {
                configureMarkwon(it)
            })
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) = configureMarkwonBuilder(builder)
            })
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        _binding = ScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view on the back stack, does not keep the
        // old view tree alive.
        _binding = null
    }
}
