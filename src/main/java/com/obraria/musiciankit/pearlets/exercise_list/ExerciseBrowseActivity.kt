/*
 * Shows one exercise category as a two-page tabbed ViewPager, with page 1 holding the
 * ExerciseListFragment, plus a floating add button and promo banners. onCreate reads the category
 * id from the intent, picks the theme, restores the saved page from ExerciseListPreferences and
 * observes the product repository, which decides on each emission which promo banner to update.
 * The fab and the toolbar's action_add item share the fabVisible flag: every change to it is
 * followed by invalidateOptionsMenu so that onPrepareOptionsMenu can mirror it. An exercise passed
 * from home is opened at most once, guarded by calledThrough, which survives recreation through
 * the saved state.
 */
package com.obraria.musiciankit.pearlets.exercise_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asLiveData
import app.ui2.BaseActivity
import app.billing.IabProduct
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.ExerciseItem
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import app.core.FeatureAccess
import app.core.IntentExtraKeys
import app.layout.TabbedScreenBinding
import app.allevik.CategoryNames
import app.allevik.ExerciseRequest
import app.insets.InsetsPaddingApplier
import leaderboard.Leaderboard
import leaderboard.LeaderboardScoreStorage
import navigation.AppNavigator
import navigation.MainTabNavigator
import promo.PromoState
import app.exercise.ExerciseTracker
import ui.addOnPageSelectedListener

/**
 * Implements the list fragment's FabHost and FabClickListener callbacks so the fragment can toggle
 * and drive this activity's single fab.
 */
class ExerciseBrowseActivity :
    BaseActivity(),
    ExerciseListFragment.FabHost,
    ExerciseListFragment.FabClickListener {
    /**
     * Read from the app component on every access rather than cached.
     */
    private val storeLauncher: AppNavigator
        get() = PromoWindows.getAppComponent(this).navigator

    private lateinit var pagerAdapter: ExerciseListPagerAdapter
    private lateinit var binding: TabbedScreenBinding
    private lateinit var leaderboardScoreStorage: LeaderboardScoreStorage

    private var categoryId = 0
    /**
     * Drives the visibility of the action_add menu item; onPageSelected, showFab and hideFab
     * change it, and each then invalidates the menu.
     */
    private var fabVisible = false

    /**
     * Becomes true once the home-opened exercise has been launched, so a recreated activity does
     * not launch it a second time.
     */
    private var calledThrough = false

    private val pageTracker = ExerciseTracker()

    /**
     * When returning with RESULT_OK, the list fragment on page 1 is told to postpone its
     * transitions; if that slot holds no ExerciseListFragment, the safe cast yields null and
     * nothing happens.
     */
    override fun onActivityReenter(
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityReenter(resultCode, data)

        if (resultCode == RESULT_OK) {
            val listFragment =
                pagerAdapter.fragments[1] as? ExerciseListFragment

            listFragment?.setPostponedTransitions(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws IllegalStateException when the category extra is absent, so the -1 default below
        // is never used.
        check(intent.hasExtra(IntentExtraKeys.CATEGORY_ID_EXTRA))
        categoryId = intent.getIntExtra(IntentExtraKeys.CATEGORY_ID_EXTRA, -1)
        // The theme must be set before super.onCreate and before inflation, or the views would not
        // use it.
        if (CategoryNames.isCustomCategory(categoryId)) {
            setTheme(R.style.Theme_List_Done)
        } else {
            setTheme(R.style.Theme_List)
        }
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))

        leaderboardScoreStorage = LeaderboardScoreStorage(this)

        setupExitTransition()

        binding = TabbedScreenBinding.inflate(LayoutInflater.from(this))

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        pagerAdapter =
            ExerciseListPagerAdapter(
                this,
                supportFragmentManager,
                categoryId,
            )
        binding.viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.page_margin)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageSelectedListener { position ->
            onPageSelected(position)
        }
        // Adds the system-bar insets to margin_small on the left, bottom and right; for example, a
        // 48 px bottom bar and an 8 px margin give a 56 px bottom margin. The insets are returned
        // unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fab) {
                v: View,
                windowInsets: WindowInsetsCompat,
            ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = insets.left + v.resources.getDimensionPixelSize(R.dimen.margin_small)
            mlp.bottomMargin = insets.bottom + v.resources.getDimensionPixelSize(R.dimen.margin_small)
            mlp.rightMargin = insets.right + v.resources.getDimensionPixelSize(R.dimen.margin_small)
            v.layoutParams = mlp
            windowInsets
        }
        binding.fab.setOnClickListener {
            storeLauncher.showDialog(this, categoryId)
        }

        // Restores the last page; with nothing saved, mode is 0 and the first page is shown.
        val saved = ExerciseListPreferences(this).loadSavedExercise(categoryId)
        binding.viewPager.currentItem = saved.mode

        // The !! throws if the layout has no tab_layout.
        val tabs = findViewById<TabLayout>(R.id.tab_layout)!!
        tabs.setupWithViewPager(binding.viewPager)
        supportActionBar?.run {
            setTitle(CategoryNames.getName(this@ExerciseBrowseActivity, categoryId))
            setDisplayHomeAsUpEnabled(true)
            binding.toolbar.setContentInsetsAbsolute(
                resources.getDimensionPixelSize(R.dimen.double_offset),
                resources.getDimensionPixelSize(R.dimen.offset),
            )
        }

        // Keeps the promo banners' content above the bottom system bar
        val insetsListener: (View, WindowInsetsCompat, InsetsPaddingApplier.InitialPadding) -> Unit =
            { view, windowInsets, initialPadding ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    initialPadding.bottom + insets.bottom,
                )
            }
        // Each banner is optional and is skipped when missing. The listener adds the inset to the
        // view's initial bottom padding rather than to its current padding, so repeated inset
        // passes do not pile up.
        findViewById<View>(R.id.home_banner)?.let { homeBanner ->
            InsetsPaddingApplier.instance.applyInsets(homeBanner, insetsListener)
        }
        findViewById<View>(R.id.christmas_banner)?.let { christmasBanner ->
            InsetsPaddingApplier.instance.applyInsets(christmasBanner, insetsListener)
        }
        findViewById<View>(R.id.blackfriday_banner)?.let { blackFridayBanner ->
            InsetsPaddingApplier.instance.applyInsets(blackFridayBanner, insetsListener)
        }

        // The repository flow is exposed as LiveData bound to this activity's lifecycle, and each
        // emission re-runs applyProductInventory. isFirstTime is true for every emission while the
        // activity was not restored from saved state.
        val productInventory =
            PromoWindows
                .getAppComponent(this)
                .appComponents
                .repository
                .asLiveData()
        productInventory.observe(this) {
            applyProductInventory(it as FeatureAccess, savedInstanceState == null)
        }
        // Restored before the check below, so a recreated activity does not open the exercise
        // again.
        if (savedInstanceState != null) {
            calledThrough = savedInstanceState.getBoolean("KEY_CALLED_THROUGH")
        }
        // The extra is also removed from the intent once used, so the same intent cannot trigger a
        // second launch.
        val exerciseItem: ExerciseItem? = intent.getParcelableExtra(EXTRA_HOME_OPEN_EXERCISE)
        if (exerciseItem != null && !calledThrough) {
            intent.removeExtra(EXTRA_HOME_OPEN_EXERCISE)
            // The !! throws when the item has no entityId.
            storeLauncher.openExercise(
                this,
                ExerciseRequest(exerciseItem.entityId!!, exerciseItem.exerciseId, exerciseItem),
                "browse_call_through",
            )
            calledThrough = true
        }
    }

    /**
     * Only one banner is updated per emission, chosen in this order: holiday sale, then the Black
     * Friday window, otherwise the pack banner, whose visibility is driven by the trial flag.
     */
    private fun applyProductInventory(
        productInventory: FeatureAccess,
        isFirstTime: Boolean,
    ) {
        val isTrial = productInventory.isTrialActive()
        val isFree = !productInventory.isPremium()
        when {
            PromoWindows.isHolidaySale(this) -> {
                showChristmasBanner(isFirstTime, isFree)
            }
            PromoWindows.isBlackFridayWindow(this) -> {
                showBlackFridayBanner(isFirstTime, isFree)
            }
            else -> {
                showPackBanner(isFirstTime, isTrial)
            }
        }
    }

    /**
     * Visible only to free users. The shown event is recorded whenever isFirstTime is true, even
     * if the banner stays hidden. Each call replaces the button's click listener, and the !!
     * throws if get_now_button is missing.
     */
    private fun showBlackFridayBanner(
        isFirstTime: Boolean,
        freeUser: Boolean,
    ) {
        findViewById<View>(R.id.blackfriday_banner)?.let { view ->
            view.visibility =
                when {
                    freeUser -> View.VISIBLE
                    else -> View.GONE
                }
            if (isFirstTime) {
                PromoState.blackFridayBannerShown(this)
            }
            view.findViewById<View>(R.id.get_now_button)!!.setOnClickListener {
                storeLauncher.openUpgradeStore(
                    this,
                    IabProduct.IAB_FULL_BLACK_FRIDAY.sku,
                )
                PromoState.blackFridayClicked(this)
            }
        }
    }

    /**
     * Follows the same rules as the Black Friday banner, using gift_me_now_button and the
     * Christmas sku.
     */
    private fun showChristmasBanner(
        isFirstTime: Boolean,
        freeUser: Boolean,
    ) {
        findViewById<View>(R.id.christmas_banner)?.let { view ->
            view.visibility =
                when {
                    freeUser -> View.VISIBLE
                    else -> View.GONE
                }
            if (isFirstTime) {
                PromoState.christmasBannerShown(this)
            }
            view.findViewById<View>(R.id.gift_me_now_button)!!.setOnClickListener {
                storeLauncher.openUpgradeStore(this, IabProduct.IAB_FULL_CHRISTMAS.sku)
                PromoState.christmasClicked(this)
            }
        }
    }

    /**
     * Unlike the other two banners, here the whole banner view is the click target.
     */
    private fun showPackBanner(
        isFirstTime: Boolean,
        freeUser: Boolean,
    ) {
        findViewById<View>(R.id.home_banner)?.let { view ->
            view.visibility =
                when {
                    freeUser -> View.VISIBLE
                    else -> View.GONE
                }
            if (isFirstTime) {
                PromoState.packBannerShown(this)
            }
            view.setOnClickListener {
                storeLauncher.openUpgradeStore(this, IabProduct.IAB_FULL_PACK.sku)
                PromoState.packClicked(this)
            }
        }
    }

    /**
     * While the list's empty view is showing, the fab and fabVisible are left unchanged. Page 1
     * shows the fab, and the logged tab index is inverted: position 1 logs 0 and any other
     * position logs 1. The menu is refreshed in every case.
     */
    private fun onPageSelected(position: Int) {
        if (!listFragment.isEmptyVisible) {
            if (position == 1) {
                fabVisible = true
                binding.fab.show()
                pageTracker.logTabSelected(0)
            } else {
                fabVisible = false
                pageTracker.logTabSelected(1)
                binding.fab.hide()
            }
        }
        invalidateOptionsMenu()
    }

    private fun setupExitTransition() {
        val transitionInflater = TransitionInflater.from(this)
        val transition = transitionInflater.inflateTransition(R.transition.exercise_browse)
        window.exitTransition = transition
    }

    /**
     * Hands the list fragment's row views to the navigator together with the category.
     */
    private fun openCategory(category: Int) {
        storeLauncher.openMyCustomExercises(
            this,
            category,
            listFragment.rowViews,
        )
    }

    /**
     * instantiateItem returns the fragment already attached for position 1 or creates one; the
     * cast throws if that page is of another type.
     */
    private val listFragment get() = pagerAdapter.instantiateItem(binding.viewPager, 1) as ExerciseListFragment

    private fun showBestScore(leaderboard: Leaderboard) {
        val bestScore = leaderboardScoreStorage.bestScore(leaderboard)
        binding.toolbar.subtitle = getString(R.string.t_typedvalue, bestScore)
    }

    /**
     * Refreshes the best-score subtitle each time the activity starts; when no leaderboard exists
     * for the category, the subtitle is left unchanged.
     */
    override fun onStart() {
        super.onStart()
        Leaderboard
            .forExercise(categoryId)
            ?.let(this::showBestScore)
    }

    override fun onFabClick() {
        storeLauncher.showDialog(this, categoryId)
    }

    /**
     * The fab argument is ignored and binding.fab is used. Visibility is set directly, so there is
     * no show/hide animation as in onPageSelected.
     */
    override fun showFab(fab: FloatingActionButton) {
        fabVisible = true
        invalidateOptionsMenu()
        binding.fab.visibility = View.VISIBLE
    }

    override fun hideFab(fab: FloatingActionButton) {
        fabVisible = false
        invalidateOptionsMenu()
        // INVISIBLE rather than GONE, so the fab keeps its space in the layout.
        binding.fab.visibility = View.INVISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.browse_exercise_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_add)
        item?.run {
            isVisible = fabVisible
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * action_add does not return true and still falls through to super. Up navigation opens the
     * main tab for this category instead of the default up behaviour.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            openCategory(categoryId)
        }
        if (item.itemId == android.R.id.home) {
            MainTabNavigator.openTab(this, categoryId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("KEY_CALLED_THROUGH", calledThrough)
    }

    companion object {
        private const val EXTRA_HOME_OPEN_EXERCISE = ".EXTRA_HOME_OPEN_EXERCISE"
    }
}
