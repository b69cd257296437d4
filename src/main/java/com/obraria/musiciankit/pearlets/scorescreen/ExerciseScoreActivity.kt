/*
 * Shows the outcome of a finished exercise and decides where the user goes next. The
 * ExerciseResult parcelable is read from the launching intent and passed into the view model
 * factory. LiveData and streams from the view model then fill the layout, the bottom buttons and
 * the next-step navigation. Views are populated after super.onCreate, and the score animates only
 * on a fresh creation; after recreation it is written directly. Leaving the screen sets an
 * activity result code that tells the caller what to do next. The details overlay, its fragment
 * and the notification permission prompt are tracked through saved state and shared preferences.
 */
package com.obraria.musiciankit.pearlets.scorescreen

import analytics.Events
import analytics.UpsellBannerEvent
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.ui2.BaseActivity
import app.allevik.CategoryNames as Categories
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.iosbanner.IosBannerActivity
import com.obraria.musiciankit.pearlets.courses.CourseActivity
import app.scorescreen.BottomButtonsData
import app.scorescreen.ExerciseResultsModel as ExerciseResult
import app.scorescreen.CourseListItem2 as NextAction
import app.scorescreen.CourseContentItem as NextItem
import app.scorescreen.CalculatedScore as Score
import app.scorescreen.ScoreScreenModel
import app.scorescreen.UpdatedScoreEvent as SubmitScoreEvent
import databinding.ExerciseScoreBinding
import details.ScoreDetailsFragment
import leaderboard.Leaderboard
import leaderboard.LeaderboardScoreHelper
import logging.Logger
import navigation.CourseExtras
import app.purchase.PurchaseDialog
import scoring.NotificationPermissionDialog
import scoring.NotificationPermissionListener
import settings.Preferences
import com.obraria.musiciankit.pearlets.scorescreen.ScoreScreenViewModel as ExerciseScoreViewModel
import utils.gone
import utils.observe
import utils.subscribe
import utils.visible
import java.util.Locale
import kotlin.math.roundToInt
import scoremenu.R as ScoreMenuR
import scoring.R as ScoringR
import strings.R as StringsR
import theme.R as ThemeR

/**
 * Implements NotificationPermissionListener so the rationale dialog shown by
 * requestNotificationPermission reports its buttons back through onConfirm and onCancel.
 */
class ExerciseScoreActivity : BaseActivity(), NotificationPermissionListener {

    // Transient properties

    private val helper by lazy {
        // Created lazily, on the first call to submitScore.
        LeaderboardScoreHelper(this)
    }
    /**
     * The factory captures the results property, so the first access to viewModel also forces the
     * intent extra to be read if that has not already happened.
     */
    private val viewModel: ExerciseScoreViewModel by viewModels {
        ExerciseScoreViewModel.Factory(application, results)
    }
    /**
     * Lazy, so the extra is read once, on first use. That first use is the theme check in
     * onCreate, before super.onCreate. readResultsExtra throws if the extra is absent.
     */
    private val results: ExerciseResult by lazy {
        readResultsExtra()
    }

    /**
     * Assigned in onCreate before any observer, listener or lifecycle callback that reads it can
     * run.
     */
    private lateinit var binding: ExerciseScoreBinding

    /**
     * Becomes true only after submitScore actually submits. It is written to and restored from the
     * saved bundle, so it survives recreation.
     */
    private var scoreSubmitted = false
    /**
     * True only when onCreate gets a null bundle. onModelUpdated uses it to pick between the
     * animated and the static score display.
     */
    private var firstLaunch = false

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // On denial, the prompt is marked as asked so requestNotificationPermission stops
            // offering it. Notifications are switched off and the reminder mode is set to "off". A
            // grant changes no preference here.
            Preferences.Notifications.setAsked(this, true)
            Preferences.Notifications.setEnabled(this, false)
            Preferences.Reminder.setMode(this, "off")
        }
    }

    // Initialize activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and before inflation to affect the
        // views. Reading results here is what triggers the lazy extra read.
        if (Categories.usesAlternativeTheme(results.categoryId)) {
            setTheme(ThemeR.style.alternate_theme)
        } else {
            setTheme(ThemeR.style.default_theme)
        }
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start, not a configuration change or process restore.
        firstLaunch = savedInstanceState == null

        // Prepare views
        binding = DataBindingUtil.inflate(
            layoutInflater,
            ScoringR.layout.activity_exercise_score,
            null,
            false
        )

        // Draws behind transparent dark system bars. applyWindowInsets then pads the root so
        // content stays clear of the bars.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, this::applyWindowInsets)
        // When the result carries an originalResult, its mistakes are counted instead of this
        // run's. Three mistakes give a label such as "Work on mistakes (3)".
        val mistakes = results.originalResult?.mistakes ?: results.mistakes
        binding.resultWorkOnMistakesButton.visibility = if (mistakes.hasMistakes) View.VISIBLE else View.GONE
        binding.resultWorkOnMistakesButton.text = "${getString(StringsR.string.work_on_mistakes)} (${mistakes.count})"
        binding.resultWorkOnMistakesButton.setOnClickListener(this::onResultsButtonClicked)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { bar ->
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setHomeAsUpIndicator(
                VectorDrawableCompat.create(resources, ThemeR.drawable.home_indicator, null)
                    ?.apply { setTint(Color.WHITE) }
            )
            bar.setDisplayShowTitleEnabled(false)
        }

        // Set result to default
        setResult(Activity.RESULT_CANCELED)

        Events.ScoreScreenOpened.send(this)

        // Initialize view model
        viewModel.start()

        // Only the card's visibility is restored here. An added fragment such as the details
        // fragment is recreated by the FragmentManager itself.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(STATE_DETAIL_SHOWN)) {
                binding.detailsCard.visibility = View.VISIBLE
            }
            scoreSubmitted = savedInstanceState.getBoolean(STATE_SCORE_SUBMITTED)
        }

        // The screen model drives layout and visibility. The next action and the button data drive
        // navigation and the retry button. The remaining streams set individual texts or trigger a
        // leaderboard submission.
        observe(this, viewModel.titleLive, ::onModelUpdated)
        observe(this, viewModel.nextAction, ::handleNextButtonAction)
        observe(this, viewModel.buttons, ::prepareButtons)
        subscribe(this, viewModel.headline, ::setHeadlineText)
        subscribe(this, viewModel.footer, ::setFooterText)
        subscribe(this, viewModel.title, ::setTitleText)
        subscribe(this, viewModel.subtitle, ::setSubtitleText)
        subscribe(this, viewModel.submitScoreEvents, ::onLeaderboardRequested)

        // Bind listeners
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.retryButton.setOnClickListener(this::onRetryClicked)

        // Try to enroll daily reminder
        if (results.askForReminder && savedInstanceState == null) requestNotificationPermission()
    }

    // Life cycle

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists whether the details card is open and whether a score was submitted, so onCreate
        // can restore both.
        super.onSaveInstanceState(outState)

        outState.putBoolean(STATE_DETAIL_SHOWN, binding.detailsCard.visibility == View.VISIBLE)
        outState.putBoolean(STATE_SCORE_SUBMITTED, scoreSubmitted)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ScoreMenuR.menu.score_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(ScoreMenuR.id.show_details)
        // The show-details entry is visible only while the card is gone. showDetails and
        // hideDetailsFragment call invalidateOptionsMenu so this runs again.
        item.isVisible = binding.detailsCard.visibility == View.GONE
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button goes back to the course menu when the exercise was opened from a
                // course; otherwise it finishes.
                if (results.fromCourse) openCourseMenu() else finish()
                return true
            }
            ScoreMenuR.id.show_details -> {
                showDetails(viewModel.results, viewModel.score)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back first closes an open details card, then prefers the course menu, and only then falls
     * back to the default behaviour.
     */
    override fun onBackPressed() {
        if (binding.detailsCard.visibility == View.VISIBLE) {
            supportFragmentManager.findFragmentByTag(DETAILS_FRAGMENT_TAG)?.let {
                hideDetailsFragment(it)
            }
        } else if (results.fromCourse) {
            openCourseMenu()
        } else {
            super.onBackPressed()
        }
    }

    // Actions

    override fun onConfirm() {
        // Called from the rationale dialog. The runtime permission request exists only on API 33
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPostNotifications()
        }
    }

    /**
     * Unlike a denial in the launcher callback, cancelling leaves the reminder mode untouched.
     */
    override fun onCancel() {
        Preferences.Notifications.setAsked(this, true)
        Preferences.Notifications.setEnabled(this, false)
    }

    // Private

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // System bars and display cutout are combined so padding covers whichever is larger on
        // each side. The insets are returned unconsumed.
        val systems = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        v.setPadding(systems.left, systems.top, systems.right, systems.bottom)

        return insets
    }

    /**
     * Shows the rationale dialog only when all of these hold: the device is on API 33 or later,
     * the prompt was never answered, and the permission is not already granted.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Do not need to request POST_NOTIFICATIONS
            return
        }
        if (Preferences.Notifications.wasAsked(this)) {
            // Permission was answered
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted
            return
        }

        NotificationPermissionDialog().show(supportFragmentManager, "daily_notification_dialog")
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestPostNotifications() {
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Maps each next-action variant to an exit: result code 3, the paywall, a plain back action,
     * or course navigation.
     */
    private fun handleNextButtonAction(action: NextAction) {
        when (action) {
            is NextAction.Header -> returnResult()
            is NextAction.Footer -> openPurchase()
            is NextAction.Placeholder -> onBackAction()
            is NextAction.CourseItem -> handleNavigation(action.item)
        }
    }

    private fun handleNavigation(item: NextItem) {
        when (item) {
            is NextItem.TheoryChapter -> {
                Intent(this, CourseActivity::class.java).apply {
                    putExtra(CourseExtras.COURSE_ID, item.id)
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing CourseActivity below
                    // this one, delivering the intent to it instead of stacking a new instance.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }.let(::startActivity)
            }
            is NextItem.Exercise -> {
                PromoWindows.getAppComponent(this).navigator.openExerciseItem(this, item.exerciseItem, true)
            }
        }
    }

    /**
     * Applies a full screen model. It can run again on each update, so each step first resets or
     * sets the state it owns.
     */
    private fun onModelUpdated(model: ScoreScreenModel) {

        val score = model.score

        if (!model.hasScore) {
            hideResultViews()
        }

        // Hidden on every update. showUpsellBanner shows it again only when its conditions hold.
        binding.upsellBannerView.gone()

        if (model.hasFullAccess) {
            binding.statusView.visible()
        } else {
            binding.statusView.visibility = View.GONE
            showUpsellBanner(model)
        }

        binding.resultImage.setImageResource(model.header.imageRes)
        binding.resultTitle.setText(model.header.title)
        binding.resultMessage.setText(model.header.message)
        // INVISIBLE keeps the badge's space, so the layout does not shift.
        binding.badgeView.visibility =
            if (model.showBadge) View.VISIBLE else View.INVISIBLE

        // Only accuracy and time scores have a secondary label. Any other type hides both the
        // secondary label and its count.
        when (score.type) {
            Score.BonusType.ACCURACY -> binding.secondaryLabel.setText(ScoreMenuR.string.accuracy_label)
            Score.BonusType.TIME -> binding.secondaryLabel.setText(ScoreMenuR.string.time_label)
            else -> {
                binding.secondaryLabel.visibility = View.GONE
                binding.secondaryCount.visibility = View.GONE
            }
        }

        // Animation waits for the next pre-draw so the views are laid out. The listener removes
        // itself and so runs once. Without a score, or after recreation, final values are written
        // at once.
        if (firstLaunch && model.hasScore) {
            // Animate score on first launch
            binding.root.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                    animateScore(score)
                    return true
                }

            })
        } else {
            showScoreText(score)
        }

        model.captionRes?.let { resId ->
            showCaption(resId)
        }

        if (model.showIosBanner) {
            // Show iOS banner
            IosBannerActivity.show(this)
        }
    }

    /**
     * Only ever hides the retry button; nothing here shows it again.
     */
    private fun prepareButtons(data: BottomButtonsData) {

        if (data.hideRetry) {
            binding.retryButton.visibility = View.GONE
        }
    }

    /**
     * Returns result code 3 with the category and exercise ids. Inside apply, setResult and finish
     * resolve to the activity, since Intent has neither.
     */
    private fun returnResult() {
        Intent().apply {
            putExtra(".EXTRA_RESULT_CATEGORY_ID", results.categoryId)
            putExtra(".EXTRA_RESULT_EXERCISE_ID", results.exerciseId)
            setResult(3, this)
            finish()
        }
    }

    private fun openPurchase() {
        // Open paywall
        PurchaseDialog.create().show(supportFragmentManager, "purchase-paid")
    }

    /**
     * Mirrors the back behaviour, but states the cancelled result explicitly before finishing.
     */
    private fun onBackAction() {
        if (results.fromCourse) {
            openCourseMenu()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Same flags as handleNavigation, so an existing course screen is reused and receives the
     * OPEN_MENU action.
     */
    private fun openCourseMenu() {
        Intent(this, CourseActivity::class.java).apply {
            action = "OPEN_MENU"
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }.let(::startActivity)
    }

    private fun onCloseClicked(view: View) {
        finishWithCancel()
    }

    private fun onRetryClicked(view: View) {
        viewModel.retry()
    }

    private fun onResultsButtonClicked(view: View) {
        // Show the intro dialog once, otherwise finish with the mistakes result
        showIntroDialogOrFinish()
    }

    private fun onLeaderboardRequested(event: SubmitScoreEvent) {
        submitScore()
    }

    /**
     * Finishes with result code 2.
     */
    private fun finishWithCancel() {
        setResult(2)
        finish()
    }

    /**
     * Finishes with result code 4. It carries the mistakes and a copy of the original result, or
     * of this result when there is no original. The copy is stamped with the view model's
     * resultId.
     */
    private fun finishWithMistakesResult() {
        Intent().apply {
            putExtra(".EXTRA_RESULT_WORK_ON_MISTAKES_ID", results.mistakes)
            // Make sure to send original result to work on mistakes
            putExtra(
                ".EXTRA_RESULT_ORIGINAL_RESULT",
                results.originalResult?.copy(completionFactId = viewModel.resultId)
                    ?: results.copy(completionFactId = viewModel.resultId)
            )
            this@ExerciseScoreActivity.setResult(4, this)
            this@ExerciseScoreActivity.finish()
        }
    }

    /**
     * The flag is cleared as soon as the dialog is shown, so the intro appears at most once. The
     * activity finishes only when OK is tapped; dismissing the dialog otherwise leaves the screen
     * open.
     */
    private fun showIntroDialogOrFinish() {
        val showIntro = Preferences.Flags.get(this, SHOW_INTRO_DIALOG)
        if (showIntro) {
            val listener = DialogInterface.OnClickListener { _, _ ->
                finishWithMistakesResult()
            }
            AlertDialog.Builder(this, ThemeR.style.dialog_theme)
                .setTitle(StringsR.string.work_on_mistakes)
                .setMessage(ScoringR.string.work_on_mistakes_intro)
                .setPositiveButton(android.R.string.ok, listener)
                .show()

            Preferences.Flags.set(this, SHOW_INTRO_DIALOG, false)
        } else {
            finishWithMistakesResult()
        }
    }

    /**
     * Submits only if the category maps to a leaderboard and leaderboards are enabled in
     * preferences. The score comes from helper rather than from the current result.
     */
    private fun submitScore() {
        val leaderboard = Leaderboard.forCategory(results.categoryId)
        if (leaderboard != null && Preferences.Leaderboards.isEnabled(this)) {
            val score = helper.scoreFor(leaderboard)
            Logger.debug("Submitting score to leaderboard \"%s': %d", leaderboard.key, score)
            val leaderboardId = getString(leaderboard.idRes)
            toolbarHelper.submitBestScore(leaderboardId, score)
            scoreSubmitted = true
        }
    }

    /**
     * The card is made visible and the menu refreshed before the fragment is added. The fragment
     * gets DETAILS_FRAGMENT_TAG so onBackPressed can find it. The entrance animation starts on the
     * next pre-draw.
     */
    private fun showDetails(
        results: ExerciseResult,
        score: Score
    ) {
        binding.detailsCard.visibility = View.VISIBLE

        invalidateOptionsMenu()

        supportFragmentManager.beginTransaction()
            .add(ScoringR.id.details_container, ScoreDetailsFragment.newInstance(results, score), DETAILS_FRAGMENT_TAG)
            .commit()

        binding.root.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                animateDetailsIn()
                return true
            }

        })
    }

    /**
     * A hardware layer is used only for the duration of the animation. The card fades and shrinks
     * to 95% while sliding up a tenth of its height; a 400 px card moves to -40 px.
     */
    private fun hideDetailsFragment(fragment: Fragment) {

        binding.detailsCard.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.detailsCard,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f),
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y,
                0f,
                -binding.detailsCard.measuredHeight * 0.1f
            )
        )
        animator.duration = 150
        animator.addListener(object : AnimatorListenerAdapter() {

            // Every animated property is reset after hiding, so the next animateDetailsIn starts
            // from a known state. commitAllowingStateLoss is used because the animation can end
            // after the state has been saved.
            override fun onAnimationEnd(animation: Animator) {
                binding.detailsCard.setLayerType(View.LAYER_TYPE_NONE, null)
                binding.detailsCard.visibility = View.GONE
                invalidateOptionsMenu()
                binding.detailsCard.run {
                    alpha = 1f
                    scaleX = 1f
                    scaleY = 1f
                    translationY = 0f
                }
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        })
        animator.start()
    }

    /**
     * Starting values are set before the animator runs so the card never flashes at full size.
     * OvershootInterpolator briefly scales past 1, and the end listener pins the final values.
     */
    private fun animateDetailsIn() {
        binding.detailsCard.run {
            alpha = 0f
            scaleX = 0.95f
            scaleY = 0.95f
        }

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.detailsCard,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.95f, 1f)
        )
        animator.duration = 150
        animator.interpolator = OvershootInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                binding.detailsCard.run {
                    alpha = 1f
                    scaleX = 1f
                    scaleY = 1f
                }
            }
        })
        animator.start()
    }

    /**
     * The percent counter runs on its own for 1000 ms, alongside a sequence. That sequence counts
     * correct answers, then secondary answers, then fades in the headline, title, footer and extra
     * info, 500 ms each.
     */
    private fun animateScore(score: Score) {

        binding.footerText.alpha = 0f
        binding.headlineText.alpha = 0f
        binding.titleText.alpha = 0f

        if (score.hasExtraInfo) {
            binding.extraInfoView.visibility = View.VISIBLE
            binding.extraInfoView.alpha = 0f
        }

        // A ratio of 0.873 counts from 0 up to 87.
        val percentAnimator = ValueAnimator.ofInt(0, (score.ratio * 100).roundToInt())
        percentAnimator.duration = 1000
        percentAnimator.interpolator = AccelerateInterpolator()
        percentAnimator.addUpdateListener(this::updatePercentText)
        percentAnimator.start()

        val correctAnimator = ValueAnimator.ofInt(0, score.correctCount)
        correctAnimator.duration = 500
        correctAnimator.addUpdateListener(this::updateCorrectCount)

        val wrongAnimator = ValueAnimator.ofInt(0, score.secondaryCount)
        wrongAnimator.duration = 500
        wrongAnimator.addUpdateListener(this::updateWrongCount)

        // With no bonus type, the secondary step takes no time, so the sequence has no pause
        // there.
        if (score.type == Score.BonusType.NOTHING) {
            wrongAnimator.duration = 0
        }

        val headlineAlpha =
            ObjectAnimator.ofFloat(binding.headlineText, View.ALPHA, 0f, 1f)
        headlineAlpha.duration = 500

        val titleAlpha =
            ObjectAnimator.ofFloat(binding.titleText, View.ALPHA, 0f, 1f)
        titleAlpha.duration = 500

        val hintAlpha =
            ObjectAnimator.ofFloat(binding.footerText, View.ALPHA, 0f, 1f)
        hintAlpha.duration = 500

        val detailsAlpha = if (score.hasExtraInfo) {
            ObjectAnimator.ofFloat(binding.extraInfoView, View.ALPHA, 0f, 1f)
                .also { animator ->
                    animator.duration = 500
                }
        } else {
            ValueAnimator.ofFloat(0f, 1f)
                .also { animator ->
                    animator.duration = 0
                }
        }

        AnimatorSet().apply {
            playSequentially(
                correctAnimator,
                wrongAnimator,
                headlineAlpha,
                titleAlpha,
                hintAlpha,
                detailsAlpha
            )
        }.start()
    }

    /**
     * The animated value is an Int, so this shows text such as "42%" on every frame.
     */
    private fun updatePercentText(animation: ValueAnimator) {
        binding.percentText.text =
            String.format(Locale.US, "%s%%", animation.animatedValue.toString())
    }

    private fun updateCorrectCount(animation: ValueAnimator) {
        binding.correctCount.text = animation.animatedValue.toString()
    }

    private fun updateWrongCount(animation: ValueAnimator) {
        binding.secondaryCount.text = animation.animatedValue.toString()
    }

    private fun setTitleText(text: String) {
        binding.titleText.text = text
    }

    private fun setSubtitleText(text: String) {
        binding.subtitleText.text = text
    }

    private fun setHeadlineText(text: String) {
        binding.headlineText.text = text
    }

    private fun setFooterText(text: String) {
        binding.footerText.text = text
    }

    private fun showCaption(@StringRes resId: Int) {
        binding.captionText.visibility = View.VISIBLE
        binding.captionText.setText(resId)
    }

    /**
     * Used when the model has no score. Every count, label and text row is hidden. Giving the
     * spacer a vertical weight of 1 lets it take up the freed space in its ConstraintLayout chain.
     */
    private fun hideResultViews() {
        binding.run {
            correctLabel.visibility = View.GONE
            correctCount.visibility = View.GONE

            secondaryLabel.visibility = View.GONE
            secondaryCount.visibility = View.GONE

            headlineLabel.visibility = View.GONE
            headlineText.visibility = View.GONE
            titleLabel.visibility = View.GONE
            titleText.visibility = View.GONE
            footerText.visibility = View.GONE

            extraInfoView.visibility = View.GONE

            resultsSpacer?.layoutParams.let { params ->
                if (params is ConstraintLayout.LayoutParams) {
                    params.verticalWeight = 1f
                }
            }
        }
    }

    private fun showScoreText(score: Score) {

        binding.correctCount.text = score.correctCount.toString()
        binding.secondaryCount.text = score.secondaryCount.toString()
        // Same rounding as the animation's end value, so both paths show the same figure. A ratio
        // of 0.873 gives "87%".
        val formattedPercent = (score.ratio * 100).roundToInt()
        binding.percentText.text = String.format(Locale.US, "%d%%", formattedPercent)

        if (score.hasExtraInfo) {
            binding.extraInfoView.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the typed getter on API 33 and later and a cast on older versions. The final !! throws
     * when the extra is missing or of another type.
     */
    @Suppress("DEPRECATION")
    private fun readResultsExtra(): ExerciseResult {
        val extras = intent
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelableExtra(
                EXTRA_RESULTS,
                ExerciseResult::class.java
            )
        } else {
            extras.getParcelableExtra<Parcelable?>(EXTRA_RESULTS) as? ExerciseResult
        }!!
    }

    private fun showUpsellBanner(model: ScoreScreenModel) {
        // Needs both the model flag and the show_upsell_banner resource. The tracking event fires
        // every time the banner is shown.
        if (model.showUpsell && resources.getBoolean(ScoringR.bool.show_upsell_banner)) {
            UpsellBannerEvent().track()
            binding.upsellBannerView.visible()
            binding.upsellBannerView.setOnClickListener(this::onUpsellClicked)
        }
    }

    /**
     * Opens the upgrade store through the app component's navigator, then sends the click event.
     */
    private fun onUpsellClicked(view: View) {
        PromoWindows.getAppComponent(this)
            .navigator
            .openUpgradeStore(this, "full_pack_2")

        Events.UpsellClicked.send(this)
    }

    /**
     * Keys for preferences, the fragment tag, saved state and the intent extra, plus the factory
     * used to start this activity.
     */
    companion object Launcher {

        private const val SHOW_INTRO_DIALOG = "wom_intro_dialog"

        private const val DETAILS_FRAGMENT_TAG = "details-view"

        private const val STATE_DETAIL_SHOWN = "state-detail"
        private const val STATE_SCORE_SUBMITTED = "state-score-submitted"

        private const val EXTRA_RESULTS = ".EXTRA_EXERCISE_RESULTS_ACTIVITY"

        /**
         * Builds the intent from a fragment's context and stores the results under the same key
         * that readResultsExtra reads.
         */
        fun createIntent(caller: Fragment, results: ExerciseResult): Intent {
            return Intent(caller.requireContext(), ExerciseScoreActivity::class.java).apply {
                putExtra(EXTRA_RESULTS, results)
            }
        }
    }
}
