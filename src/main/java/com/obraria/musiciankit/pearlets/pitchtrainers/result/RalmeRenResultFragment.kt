/*
 * Shows the outcome of a pitch or singing drill. The result passed in the navigation arguments
 * feeds PitchResultViewModel, and each ResultScreenModel it emits is bound to a detail card. On
 * first creation the numbers count up and the views fade in; after a restore they are set
 * directly. The binding exists only between onCreateView and onDestroyView, so code that can run
 * later, such as animator callbacks, reads the nullable binding instead. Back and toolbar-up both
 * return to the main fragment, while the action button restarts the same kind of drill.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.achievements3.AchievementSync
import app.binding3.DetailCardBinding
import app.insets.InsetsPaddingApplier
import app.lifecycle.AnimationsKt.show
import com.obraria.musiciankit.R
import common.ResultFormatter
import app.permission.StringResIds
import app.permission.DrawableResIdsTwo
import app.toolbar.setupToolbar
import app.resource.ids.StyleIds
import app.ralmeren.result.PitchResultViewModelFactory
import app.ralmeren.result.RalmeRenResultFragmentArgs
import com.obraria.musiciankit.PromoWindows.getAppComponent as appComponent
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.views.instrument.DrawableIds

class RalmeRenResultFragment : Fragment() {

    /**
     * args.result feeds the view model and decides the drill type; args.config is forwarded when
     * restarting a drill.
     */
    private val args: RalmeRenResultFragmentArgs by navArgs()

    /**
     * The factory lambda runs only when the view model is first created, which happens on first
     * access in onViewCreated, so requireActivity is attached there.
     */
    private val resultsViewModel: PitchResultViewModel by viewModels {
        val application = requireActivity().application
        val result = args.result

        PitchResultViewModelFactory(application, result)
    }

    private val formatter: ResultFormatter by lazy {
        val application = requireActivity().application

        ResultFormatter(application)
    }

    private var binding: DetailCardBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val safeBinding get() = binding!!

    // region Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        this.binding = DetailCardBinding.inflate(inflater, container, false)

        return this.safeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            safeBinding.toolbar,
            configure = { setupActionBar(this) },
            navigateBack = ::navigateBackOnToolbar
        )

        safeBinding.toolbar.title = ""

        // Tied to viewLifecycleOwner, so the callback is removed with the view; it replaces
        // default back handling with the pop to the main fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )

        InsetsPaddingApplier.instance.applyInsets(
            safeBinding.root,
            ::applyWindowInsets
        )

        // Null saved state means first creation. The views start transparent so animateResults can
        // fade them in, and the achievement and promo triggers fire once per drill rather than
        // again on rotation.
        if (savedInstanceState == null) {
            // Hidden layouts
            safeBinding.footerNoteView.alpha = 0f
            safeBinding.hintView.alpha = 0f
            safeBinding.dateView.alpha = 0f
            // Made visible at alpha 0 so the high-score fade from 0 to 1 is what reveals it.
            safeBinding.summaryView.isVisible = true
            safeBinding.summaryView.alpha = 0f

            AchievementSync.trigger(requireActivity(), AchievementTrigger.DRILL_PERFORMED)
            val component = appComponent(context)
            component.promoWindows().onDrillPerformed()
        }

        // The captured savedInstanceState means every emission, not only the first, takes the same
        // animate-or-show path.
        resultsViewModel.results.observe(viewLifecycleOwner) {
            onResultsChanged(savedInstanceState, it)
        }

        // Decided once from the arguments: a Pitch result sends the action button to the pitch
        // drill, anything else to singing.
        val hasPitchResult = args.result.result is Result.Pitch

        safeBinding.actionButton.setOnClickListener {
            onNextClick(hasPitchResult)
        }

        resultsViewModel.saveHighScore()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Animators still running after this write through the nullable binding and become no-ops.
        binding = null
    }

    // endregion

    // region Internals

    private fun formatMainResult(
        type: ResultScreenModel.ResultType,
        result: Int
    ): String {
        // For example, PitchUntimed or Singing with 85 gives "85%", while PitchTimed hands the int
        // to the formatter.
        return when (type) {
            ResultScreenModel.ResultType.PitchUntimed -> "$result%"
            ResultScreenModel.ResultType.PitchTimed -> formatter.format(result)
            ResultScreenModel.ResultType.Singing -> "$result%"
        }
    }

    private fun navigateBack() {
        // With inclusive false, every destination above mainFragment is popped and mainFragment
        // stays on top.
        findNavController().popBackStack(R.id.mainFragment, false)
    }

    private fun setupActionBar(actionBar: ActionBar) {
        val indicator = VectorDrawableCompat
            .create(resources, DrawableIds.highlightRes, null)
            ?.apply { setTint(Color.WHITE) }
        actionBar.setHomeAsUpIndicator(indicator)
    }

    private fun navigateBackOnToolbar() {
        navigateBack()
    }

    private fun applyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        // Only left, right and bottom are padded, so the top inset is not added here. For example,
        // a bottom inset of 48 plus an original 16 gives 64.
        val insets = windowInsets
            .getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

        view.updatePadding(
            left = insets.left + original.left,
            right = insets.right + original.right,
            bottom = insets.bottom + original.bottom,
        )
    }

    private fun onResultsChanged(savedInstanceState: Bundle?, updatedResults: ResultScreenModel) {
        if (savedInstanceState == null) {
            bindResults(updatedResults)

            // Waits until the card has been laid out, so the animations start on measured views.
            safeBinding.root.doOnPreDraw {
                animateResults(updatedResults)
            }
        } else {
            showResults(updatedResults)
        }
    }

    /**
     * Sets only the texts that never animate; secondaryText, quaternaryText and tagView are filled
     * by the animators or by showResults.
     */
    private fun bindResults(result: ResultScreenModel) {
        safeBinding.valueView.text = result.correctAnswers

        // Singing truncates secondaryValue to an int for the format string; the pitch path formats
        // it with the formatter instead.
        if (result.type == ResultScreenModel.ResultType.Singing) {
            safeBinding.durationView.setText(StringResIds.singingResultLabel)
            safeBinding.iconView.setImageResource(DrawableResIdsTwo.singingIcon)
            safeBinding.titleView.text = getString(StyleIds.styleTitle)
            safeBinding.subtitleView.text = getString(
                StringResIds.singingScoreFormat,
                result.secondaryValue.toInt()
            )
        } else {
            safeBinding.subtitleView.text = formatter.format(result.secondaryValue)
            safeBinding.durationView.setText(StringResIds.pitchResultLabel)
        }

        safeBinding.hintView.text = result.points.bonusValue.toString()
        safeBinding.dateView.text = result.points.streakMultiplier
        safeBinding.footerNoteView.text = result.points.totalPoints.toString()
    }

    private fun animateResults(result: ResultScreenModel) {
        // Counts from 0 to mainResult over one second. It runs alongside the sequential set below,
        // not inside it.
        val resultValueAnimation = ValueAnimator.ofInt(0, result.mainResult)
        resultValueAnimation.duration = 1000
        resultValueAnimation.interpolator = LinearInterpolator()
        resultValueAnimation.addUpdateListener { updateMainResultText(result, it) }
        resultValueAnimation.start()

        val animatedCount = ValueAnimator.ofInt(0, result.points.basePoints)
        animatedCount.duration = 500
        animatedCount.addUpdateListener { updateCountText(it) }

        val animatedMax = ValueAnimator.ofInt(0, result.points.skipsPenalty)
        animatedMax.duration = 500
        animatedMax.addUpdateListener { updateTimeText(it) }

        val alphaAnim = ObjectAnimator.ofFloat(safeBinding.hintView, View.ALPHA, 0f, 1f)
        alphaAnim.duration = 500

        val dateAnim = ObjectAnimator.ofFloat(safeBinding.dateView, View.ALPHA, 0f, 1f)
        dateAnim.duration = 500

        val footerAnim = ObjectAnimator.ofFloat(safeBinding.footerNoteView, View.ALPHA, 0f, 1f)
        footerAnim.duration = 500

        // Without a max score, a zero-duration placeholder keeps the sequence uniform, and
        // summaryView stays transparent.
        val newHighscoreAnimation = if (result.isMaxScore) {
            ObjectAnimator.ofFloat(safeBinding.summaryView, View.ALPHA, 0f, 1f)
                .apply { duration = 500 }
        } else {
            ValueAnimator.ofFloat(0f, 1f).apply { duration = 0 }
        }

        // Plays in order: base points, skips penalty, three fades and the high-score step. At 0.5
        // s each that totals 2.5 s, or 3 s with the high-score fade.
        val set = AnimatorSet()
        set.playSequentially(
            animatedCount, animatedMax, alphaAnim, dateAnim, footerAnim, newHighscoreAnimation
        )
        set.start()
    }

    private fun updateMainResultText(
        result: ResultScreenModel,
        animator: ValueAnimator
    ) {
        // The cast holds because the animator was built with ofInt.
        binding?.secondaryText?.text = formatMainResult(result.type, animator.animatedValue as Int)
    }

    private fun updateCountText(animator: ValueAnimator) {
        binding?.quaternaryText?.text = animator.animatedValue.toString()
    }

    private fun updateTimeText(animator: ValueAnimator) {
        binding?.tagView?.text = animator.animatedValue.toString()
    }

    private fun showResults(result: ResultScreenModel) {
        // The restore path sets the final values directly, with no animation.
        safeBinding.secondaryText.text = formatMainResult(result.type, result.mainResult)

        bindResults(result)

        safeBinding.quaternaryText.text = result.points.basePoints.toString()
        safeBinding.tagView.text = result.points.skipsPenalty.toString()

        if (result.isMaxScore) {
            safeBinding.summaryView.alpha = 1f
            show(safeBinding.summaryView)
        }
    }

    private fun onBackPressed() {
        navigateBack()
    }

    private fun onNextClick(isPitch: Boolean) {
        val direction = if (isPitch) {
            // The same config is forwarded, so the next drill restarts with the settings that
            // produced this result.
            ResultDirections.returnToPitch(args.config)
        } else {
            ResultDirections.returnToSinging(args.config)
        }

        findNavController().navigate(direction)
    }

    // endregion
}
