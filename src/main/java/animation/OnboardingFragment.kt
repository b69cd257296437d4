/*
 * Drives a multi-page onboarding screen. A StateMachine makes the page decisions, and this
 * fragment carries them out on the views. Button clicks, the system back button and sign-in taps
 * all go to the presenter. The presenter calls back into onPageSelected, onSkip, onFinish,
 * onPrevious and onNext, which show or hide step layouts and run WindTransition animations. The
 * games sign-in state disables or enables the buttons, and it ends the flow through
 * presenter.finish(). The page index is saved in the Bundle and restored through the state machine
 * when the view is recreated.
 */
package animation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obraria.musiciankit.pearlets.onboarding.OnboardingBackgroundView
import app.databinding.OnboardingBinding
import app.games.GamesSignInHelper
import app.insets.InsetsPaddingApplier
import kotlinx.coroutines.launch
import app.di2.AccountPrefs
import app.resource.refs.ColorIds
import app.resourceids.StyleIds
import app.util2.ThemeResources
import app.lifecycle.AnimationsKt.fadeIn
import app.lifecycle.AnimationsKt.fadeOut
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.AnimationsKt.show

class OnboardingFragment : Fragment(), SetupNavigationListener, ActivityResultListener {

    private lateinit var binding: OnboardingBinding
    /**
     * Assigned in onViewCreated, so handlers that call it, such as the back callback and click
     * listeners, only work after the view exists.
     */
    private lateinit var presenter: StateMachine
    private lateinit var gamesHelper: GamesSignInHelper

    /**
     * Starts disabled, so the activity handles system back until onPageSelected or onFinish
     * enables this callback. It is disabled again on the move to page one.
     */
    private val backCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            presenter.tryStart()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, LayoutResIds.layoutOne, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner so the callback is removed when the view is
        // destroyed. This keeps it from acting on a stale binding.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // The applier hands over the padding the view had at the start, so each insets pass
        // recomputes the padding from that value instead of adding to it.
        InsetsPaddingApplier.instance.applyInsets(binding.stepContainer) { v, insets, initialPadding ->
            applyInsetPadding(v, insets, initialPadding)
        }

        // The state machine gets this fragment as its listener, so its page changes come back
        // through the overridden callbacks below.
        val stateMachine = StateMachine(this, InstrumentSetupHelper(requireActivity()), AccountPrefs(
            requireActivity()))
        presenter = stateMachine

        gamesHelper = GamesSignInHelper(requireActivity() as AppCompatActivity)

        binding.buttonBack.setOnClickListener(this::onBackClick)

        binding.progressIndicator.setCirclesCount(3)

        val context = requireContext()
        binding.buttonContinue.setOnClickListener(this::onSkipClick)

        binding.progressIndicator.setCurrentCircle(0)

        binding.stepTwo.leftFrame.setOnClickListener(this::launchSignIn)
        binding.stepTwo.rightFrame.setOnClickListener(this::launchSignUp)

        val buttonColor = ThemeResources.getColor2(context, ColorIds.colorText, null)

        // Each of the three step-four texts gets the same theme text colour on its own left-hand
        // icon.
        styleButtonIcon(binding.stepFour.footerText, buttonColor, IconResIds.drawable7f080180)
        styleButtonIcon(binding.stepFour.captionText, buttonColor, IconResIds.drawable7f080182)
        styleButtonIcon(binding.stepFour.bodyText, buttonColor, IconResIds.drawable7f0800fb)

        binding.stepFour.signInButton.setOnClickListener { onDisconnectClick(it) }

        // On first creation there is no saved Bundle, so this yields page 0. After recreation it
        // yields the index written in onSaveInstanceState.
        val page = savedInstanceState?.getInt(KEY_PAGE, 0) ?: 0
        stateMachine.setState(page)

        hide(binding.stepOne.contentGroup)

        // Observed with the view lifecycle, so state changes stop reaching handleGamesState once
        // the view is gone.
        gamesHelper.signInStateState.observe(viewLifecycleOwner) { state ->
            handleGamesState(state)
        }

        binding.root.background = OnboardingBackgroundView(context)
    }

    /**
     * Results that come without an Intent are dropped. Only the request code and data reach the
     * sign-in helper, and the result code is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            gamesHelper.onActivityResult(requestCode, data)
        }
    }

    /**
     * If the host activity does not implement OnPageFinishedListener, the safe cast gives null and
     * nothing happens.
     */
    override fun onNext() {
        (activity as? OnPageFinishedListener)?.onPageFinished()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE, presenter.getState())
    }

    /**
     * Starts the helper's sign-in flow and locks the buttons. They are unlocked only when the
     * observed state becomes Idle or SigningIn.
     */
    private fun disconnectGames() {
        gamesHelper.startSignIn()

        disableButtons()
    }

    /**
     * Any state other than the three listed leaves the buttons as they are.
     */
    private fun handleGamesState(state: GamesSignInHelper.SignInState) {
        when (state) {
            is GamesSignInHelper.SignInState.Checking -> {
                disableButtons()
            }

            is GamesSignInHelper.SignInState.Idle -> {
                enableButtons()
            }

            is GamesSignInHelper.SignInState.SigningIn -> {
                enableButtons()
                presenter.finish()
            }

            else -> {}
        }
    }

    /**
     * VectorDrawableCompat.create may return null. In that case the tint is skipped and the left
     * drawable is set to null, which clears it. A null button is ignored.
     */
    private fun styleButtonIcon(button: TextView?, color: Int, iconResId: Int) {
        val styledIcon = VectorDrawableCompat.create(resources, iconResId, null)
        styledIcon?.setTint(color)

        button?.setCompoundDrawablesWithIntrinsicBounds(styledIcon, null, null, null)
    }

    override fun onPageSelected(screenId: Int) {
        // For example, screenId 2 or 3 makes back go to presenter.tryStart(), while 0 and 1 leave
        // back to the activity.
        backCallback.isEnabled = screenId > 1

        binding.progressIndicator.setCurrentCircle(screenId)

        // Each known page shows at most one step root and sets both bottom buttons. Any other
        // value only updates the back callback and the indicator.
        when (screenId) {
            0 -> {
                show(binding.stepOne.root)
                hide(binding.stepTwo.root)
                hide(binding.stepFour.root)

                show(binding.buttonContinue)
                hide(binding.buttonBack)

                // onFinish later changes this label to the last-page text.
                binding.buttonContinue.setText(StyleIds.continueFirstPageText)
            }
            1 -> {
                hide(binding.stepOne.root)
                show(binding.stepTwo.root)
                hide(binding.stepFour.root)

                hide(binding.buttonContinue)
                hide(binding.buttonBack)
            }
            2 -> {
                hide(binding.stepOne.root)
                hide(binding.stepTwo.root)
                show(binding.stepFour.root)

                hide(binding.buttonContinue)
                show(binding.buttonBack)
            }
            3 -> {
                hide(binding.stepOne.root)
                hide(binding.stepTwo.root)
                hide(binding.stepFour.root)

                show(binding.buttonContinue)
                show(binding.buttonBack)
            }
        }
    }

    /**
     * Animates step one out and step two in.
     */
    override fun onSkip() {
        backCallback.isEnabled = false
        binding.stepContainer.isVisible = true

        val transition = WindTransition(
            binding,
            binding.stepOne.root as ViewGroup,
            binding.stepTwo.root as ViewGroup
        )
        // The start positions are set first, and the animation waits for the pre-draw pass so the
        // views are laid out with those positions.
        transition.prepareForwardStart()

        binding.progressIndicator.setCurrentCircle(1)
        binding.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // The listener removes itself so it runs once. Returning false cancels this draw
                // pass, so the next frame drawn already has the animation running.
                binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                transition.animateForward()

                fadeOut(binding.buttonContinue, 300L)
                return false
            }
        })
    }

    /**
     * Animates step two out and step four in, and fades the bottom buttons back in.
     */
    override fun onFinish() {
        backCallback.isEnabled = true

        val transition = WindTransition(binding, binding.stepTwo.root as ViewGroup, binding.stepFour.root as ViewGroup)

        transition.prepareForwardStart()

        binding.buttonContinue.setText(StyleIds.continueLastPageText)

        binding.progressIndicator.setCurrentCircle(2)
        binding.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                transition.animateForward()

                fadeIn(binding.buttonContinue, 300L)
                fadeIn(binding.buttonBack, 300L)
                return false
            }
        })
    }

    override fun onPrevious() {
        backCallback.isEnabled = false

        // Uses the same pair of views as onFinish, but it places them off screen and plays the
        // motion in reverse, back to step two.
        val transition = WindTransition(binding, binding.stepTwo.root as ViewGroup, binding.stepFour.root as ViewGroup)
        transition.moveFromOffscreen()

        binding.progressIndicator.setCurrentCircle(1)
        binding.root.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                binding.root.viewTreeObserver.removeOnPreDrawListener(this)
                transition.animateBackward()

                fadeOut(binding.buttonContinue, 300L)
                fadeOut(binding.buttonBack, 300L)
                return false
            }
        })
    }

    /**
     * The continue button goes to presenter.resume().
     */
    private fun onSkipClick(v: View) {
        presenter.resume()
    }

    /**
     * Shares presenter.tryStart() with the system back callback, so both back paths behave alike.
     */
    private fun onBackClick(v: View) {
        presenter.tryStart()
    }

    private fun launchSignIn(v: View) {
        // lifecycleScope cancels this coroutine if the fragment is destroyed before the suspended
        // step returns.
        lifecycleScope.launch {
            presenter.runDataAccessStep()
        }
    }

    private fun launchSignUp(v: View) {
        lifecycleScope.launch {
            presenter.runEditorStep()
        }
    }

    private fun onDisconnectClick(v: View) {
        disconnectGames()
    }

    // Keeps the bottom panel above the system bars.
    private fun applyInsetPadding(v: View, insets: WindowInsetsCompat, initialPadding: InsetsPaddingApplier.InitialPadding) {
        // For example, an initial bottom padding of 16 with a 48 px system bar gives 64. A later
        // pass with a 0 inset gives 16 again.
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val newBottom = initialPadding.bottom + systemInsets.bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, newBottom)
    }

    /**
     * The same three buttons are switched together so the user cannot start another action while
     * sign-in is being checked.
     */
    private fun disableButtons() {
        binding.stepFour.signInButton.isEnabled = false
        binding.buttonBack.isEnabled = false
        binding.buttonContinue.isEnabled = false
    }

    private fun enableButtons() {
        binding.stepFour.signInButton.isEnabled = true
        binding.buttonBack.isEnabled = true
        binding.buttonContinue.isEnabled = true
    }

    companion object {

        /**
         * Bundle key that carries the page index between onSaveInstanceState and onViewCreated.
         */
        private const val KEY_PAGE = "page"
    }
}
