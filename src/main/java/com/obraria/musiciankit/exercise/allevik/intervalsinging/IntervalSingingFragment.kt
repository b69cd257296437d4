/*
 * Drives the screen for a sing-an-interval exercise: it turns states from its view model (Idle,
 * Listening, Answered, Playback) into changes on a singing scale view, a listen button, an overlay
 * level indicator and text labels. onCreate builds the record-permission handler,
 * createExerciseContent inflates the binding, and onViewCreated sets a default pitch, observes
 * three LiveData streams from the logic and reads label colours. updateExercise then runs on each
 * new state and compares it with previousState, to choose between resetting views in place and
 * running an animated transition. The permission callbacks switch the listen and next controls on
 * and off.
 */
package com.obraria.musiciankit.exercise.allevik.intervalsinging

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences
import com.obraria.musiciankit.model.ExerciseItem
import com.obraria.musiciankit.util.PitchUtils
import app.resourceids.StyleIds
import ui.binding2.SingingExerciseBinding
import com.obraria.musiciankit.exercise.allevik.BaseAlleVikExerciseFragment
import com.obraria.musiciankit.exercise.fragments.AbstractExerciseFragment as ExerciseFragment
import java.util.Locale
import app.format.DurationFormatterFactory
import app.music.naming.NoteNameFormatter
import app.colorblind.ColorBlindPalette
import app.settings.ui.SettingSections
import app.settings.AppPrefs
import app.allevik.ColorRes
import app.allevik.HelpStrings
import app.allevik.ViewIds
import signal.SignalStrengthIndicator
import app.util2.ThemeResources
import app.music.theory.IntervalUtils
import app.music.theory.Note

class IntervalSingingFragment :
    BaseAlleVikExerciseFragment<
        IntervalSingingState,
        IntervalSingingViewModel,
        IntervalSingingAnswer,
        IntervalSingingQuestion,
        >(),
    RecordPermissionHandler.PermissionCallbacks {

    /**
     * Assigned in createExerciseContent; as a lateinit property, any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SingingExerciseBinding
    /**
     * Built in onCreate with this fragment as both host and callback target; onResume and
     * onViewCreated read it, and the fragment lifecycle runs both after onCreate.
     */
    private lateinit var permissionHelper: RecordPermissionHandler

    /**
     * Stays 0 until onViewCreated copies labelText from ColorBlindPalette; it colours correct note
     * names and upward interval labels.
     */
    @ColorInt
    private var highlightColor = 0

    /**
     * Stays 0 until onViewCreated copies descText into it; it colours wrong note names and
     * downward interval labels.
     */
    @ColorInt
    private var alternateColor = 0
    /**
     * Lazy because it needs an attached activity; the first read happens in renderAnswer.
     */
    private val namingSystem: NoteNameFormatter by lazy { DurationFormatterFactory.create(requireActivity()) }
    /**
     * Filled by showIntervalLabel with four arguments in this order: note name, start-note name,
     * interval name, direction sign.
     */
    private val formatTemplate: String by lazy { getString(StyleIds.INTERVAL_FORMAT) }
    /**
     * Starts as Idle; only the Listening, Answered and Playback branches of updateExercise
     * overwrite it, so an Idle state leaves the last non-Idle state in place.
     */
    private var previousState: IntervalSingingState = IntervalSingingState.Idle.INSTANCE

    private fun showTargetPitch(referenceFrequency: Double) {
        binding.singingScale.setTargetPitch(referenceFrequency)
    }

    /**
     * Tags 2 and 1 each get their own hint string and every other tag shares HINT_OTHER; the
     * interval name is lowercased with the device's default locale.
     */
    private fun showQuestionPrompt(question: IntervalSingingQuestion) {
        val tag = question.interval.tag.toInt()
        val intervalName = question.intervalName.lowercase(Locale.getDefault())
        when (tag) {
            2 -> binding.secondLabel.text = getString(HelpStrings.HINT_TAG_2, intervalName)
            1 -> binding.secondLabel.text = getString(HelpStrings.HINT_TAG_1, intervalName)
            else -> binding.secondLabel.text = getString(HelpStrings.HINT_OTHER, intervalName)
        }
    }

    private fun showIdleState() {
        binding.bottomPanel.visibility = View.VISIBLE
        binding.overlay.visibility = View.INVISIBLE
        binding.scaleContainer.visibility = View.INVISIBLE
        binding.valueText.alpha = 1f
        binding.iconImage.scaleX = 1f
        binding.iconImage.scaleY = 1f
        binding.iconImage.alpha = 1f
    }

    /**
     * The icon is tinted with the theme's secondary text colour; if the drawable cannot be
     * created, the compound drawables are left as they were.
     */
    private fun showNotPreciseEnough() {
        val warningIcon =
            VectorDrawableCompat.create(resources, ColorRes.ICON_NOT_PRECISE, null)?.apply {
                setTint(
                    ThemeResources.getThemeDefaultColor(requireActivity(), android.R.attr.textColorSecondary, null),
                )
            }
        if (warningIcon != null) {
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null)
        }
        binding.titleText.setText(StyleIds.NOT_PRECISE_ENOUGH_MESSAGE)
        binding.titleText.visibility = View.VISIBLE
    }

    private fun showWrongOctave() {
        // Clears any icon that showNotPreciseEnough set earlier, because both messages share
        // titleText.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.titleText.setText(StyleIds.WRONG_OCTAVE_MESSAGE)
        binding.titleText.visibility = View.VISIBLE
    }

    /**
     * Puts the result views into their final positions without animation; updateExercise calls it
     * when an Answered state follows another Answered state.
     */
    private fun showAnswerFeedback(answer: IntervalSingingAnswer) {
        binding.bottomPanel.visibility = View.INVISIBLE
        binding.overlay.visibility = View.INVISIBLE
        binding.scaleContainer.visibility = View.VISIBLE
        binding.firstLabel.translationX = 0f
        binding.firstLabel.translationY = 0f
        binding.titleText.alpha = 1f
        binding.captionText.alpha = 1f
    }

    /**
     * Puts the listening views into their resting state without animation, for a Listening state
     * that follows another Listening state.
     */
    private fun showListeningState() {
        binding.bottomPanel.visibility = View.INVISIBLE
        binding.overlay.visibility = View.VISIBLE
        binding.scaleContainer.visibility = View.INVISIBLE
        binding.singingScale.setDontDrawMiddle(false)
        binding.singingScale.translationY = 0f
        binding.listenButton.scaleX = 1f
        binding.listenButton.scaleY = 1f
        binding.listenButton.alpha = 1f
        binding.secondLabel.alpha = 1f
    }

    /**
     * The as? cast makes this a no-op when overlay is not a SignalStrengthIndicator.
     */
    private fun setIndicatorActive(isEnabled: Boolean) {
        (binding.overlay as? SignalStrengthIndicator)?.setActive(isEnabled)
    }

    private fun showResultTransition(answer: IntervalSingingAnswer) {
        SingingResultTransition(requireActivity(), binding).show(requireActivity(), answer)
    }

    private fun scheduleAdvance() {
        // When the reveal animation finishes, the callback releases the logic; the ?. skips the
        // release if logic is null by then.
        ResultRevealAnimator(binding).animateReveal { logic?.release() }
    }

    /**
     * Builds the caption for a wrong note: the first occurrence of the note name is bolded, and
     * the text from the first sign character up to, but not including, the last character is
     * coloured. For example, if the formatted string is 20 characters long and the sign is at
     * index 12, the colour covers indices 12 through 18.
     */
    private fun showIntervalLabel(
        note: Note,
        startNote: Note,
        isDown: Boolean,
        intervalName: String,
        nameGen: NoteNameFormatter,
    ) {
        val arrowCode = if (isDown) '-' else '+'
        val noteStr = note.toAltNameWith(nameGen)
        val rootStr = startNote.toAltNameWith(nameGen)
        val formatted = String.format(formatTemplate, noteStr, rootStr, intervalName, arrowCode)
        val noteStart = formatted.indexOf(noteStr)
        val styled = SpannableString(formatted)
        if (noteStart != -1) {
            styled.setSpan(
                StyleSpan(Typeface.BOLD),
                noteStart,
                noteStart + noteStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        // Colour the text from the direction sign up to the last character
        val arrowIndex = formatted.indexOf(arrowCode)
        if (arrowIndex != -1) {
            styled.setSpan(
                ForegroundColorSpan(if (isDown) alternateColor else highlightColor),
                arrowIndex,
                formatted.length - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        setFeedbackText(styled)
    }

    /**
     * Uses the first note of resultInterval as the start note and treats interval tag 2 as a
     * downward interval, so the label gets alternateColor and a '-' sign.
     */
    private fun renderAnswer(question: IntervalSingingQuestion, answer: IntervalSingingAnswer) {
        val correctNote = answer.targetNote
        val sungNote = Note.fromMidi(answer.sungMidiNote)
        val startNote = answer.resultInterval.first()
        val isDownInterval = question.interval.tag.toInt() == 2
        val intervalName = IntervalUtils.describe(question.direction)
        val noteName = sungNote.toAltNameWith(namingSystem)
        // The sung note's name is shown in highlightColor when the answer is correct and in
        // alternateColor otherwise.
        showNoteName(
            noteName,
            if (answer.isCorrect()) highlightColor else alternateColor,
        )
        // A wrong answer on a different note shows the correct note with the interval it forms
        // from the start note. Otherwise the caption shows answer.centsOffset.
        if (!answer.isCorrect() && !sungNote.isSameMidi(correctNote)) {
            showIntervalLabel(correctNote, startNote, isDownInterval, intervalName, namingSystem)
        } else {
            showPrecisionError(answer.centsOffset)
        }
        // The not-precise warning appears only on wrong answers and the wrong-octave message only
        // on correct ones; every other combination hides titleText.
        if (!answer.isCorrect() && answer.mistake == IntervalSingingAnswer.MistakeType.NotPreciseEnough) {
            showNotPreciseEnough()
        } else if (answer.isCorrect() && answer.mistake == IntervalSingingAnswer.MistakeType.WrongOctave) {
            showWrongOctave()
        } else {
            hideFeedbackText()
        }
    }

    private fun hideFeedbackText() {
        binding.titleText.visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again on each resume, so a change made while the fragment was
        // paused is picked up.
        permissionHelper.checkPermission()
    }

    override fun onPermissionRequest() {
        // Blocks input while a permission request is pending; onPermissionGranted switches both
        // controls back on.
        binding.listenButton.isEnabled = false
        setNextEnabled2(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper = RecordPermissionHandler(this, this)
    }

    override fun onPermissionGranted() {
        hidePermissionPrompt()
        binding.listenButton.isEnabled = true
        setNextEnabled2(true)
    }

    override fun onPermissionDenied() {
        // Only shows the prompt; neither the listen button nor the next control is re-enabled
        // here.
        showPermissionPrompt(HelpStrings.PERMISSION_DENIED_MESSAGE)
    }

    override fun onKeyPressed(note: Note) {
        super.onKeyPressed(note)
        // Calls the base handling first, then pauses the logic so listening stops while the user
        // plays a key.
        requireLogic().pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default target is the frequency of the note built by C_NOTE_BUILDER for octave 4;
        // setPitchData receives the same frequency truncated to an Int.
        val defaultFrequency = PitchUtils.midiNoteToHertz(Note.C_NOTE_BUILDER.build(4).toMidi().toInt())
        binding.singingScale.setTargetPitch(defaultFrequency)
        binding.singingScale.setPitchData(defaultFrequency.toInt())
        // All three observers are tied to viewLifecycleOwner and ignore null values, so nothing is
        // forwarded after the view is destroyed.
        requireLogic().getDbLevel().observe(
            viewLifecycleOwner,
            { data -> data?.let { updateDbLevel(it) } },
        )
        requireLogic().getDistanceState().observe(
            viewLifecycleOwner,
            { data -> data?.let { setPitchData(it) } },
        )
        requireLogic().getAnimationProgress().observe(
            viewLifecycleOwner,
            { data -> data?.let { setLevel(it) } },
        )
        binding.listenButton.setOnClickListener { requireLogic().resume() }
        // Colours are read once per view creation; until then, labels drawn with them would get
        // colour 0.
        ColorBlindPalette(requireActivity()).apply {
            highlightColor = labelText
            alternateColor = descText
        }
        val firstRun = savedInstanceState == null
        val rangeFrom = AppPrefs.SingingPrefs.getRangeFrom(context)
        // The vocal range chooser opens automatically only on a fresh creation (no saved state)
        // while the stored range start is still -1; recreation after rotation does not reopen it.
        if (firstRun && rangeFrom == -1) {
            PromoWindows.getAppComponent(requireActivity()).navigator
                .openVocalRangeChooser(requireActivity(), true)
        }
        // Next starts disabled if a permission request is still in progress when the view is
        // created.
        setNextEnabled2(!permissionHelper.isRequesting())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.MENU_VOCAL_RANGE) {
            PromoWindows.getAppComponent(requireActivity()).navigator.openVocalRangeChooser(requireActivity(), false)
        }
        // Always delegates to super and returns its result, even after opening the chooser.
        return super.onOptionsItemSelected(item)
    }

    override fun updateExercise(data: IntervalSingingState) {
        when (data) {
            is IntervalSingingState.Idle -> { }
            is IntervalSingingState.Listening -> {
                showQuestionPrompt(data.question)
                setInputEnabled(!data.isPaused)
                showTargetPitch(data.question.referenceFrequency)
                // A Listening state repeated from a Listening state resets the views in place;
                // coming from any other state, the reveal animation runs instead.
                if (previousState is IntervalSingingState.Listening) {
                    showListeningState()
                } else {
                    scheduleAdvance()
                }
                previousState = data
            }

            is IntervalSingingState.Answered -> {
                renderAnswer(data.question, data.answer)
                // The same rule applies to Answered: a repeat resets the views, while a first
                // Answered runs the result transition.
                if (previousState is IntervalSingingState.Answered) {
                    showAnswerFeedback(data.answer)
                } else {
                    showResultTransition(data.answer)
                }
                setInputEnabled(false)
                previousState = data
            }

            is IntervalSingingState.Playback -> {
                setInputEnabled(false)
                showIdleState()
                previousState = data
            }

        }
    }

    override fun createExerciseContent(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
    ): View {
        // attachToParent is false because the base fragment places the returned root view itself.
        binding = SingingExerciseBinding.inflate(inflater, containerView, false)
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The vocal range menu item is visible only while isSettingEnabled returns false.
        menu.findItem(ViewIds.MENU_VOCAL_RANGE).isVisible = !isSettingEnabled()
        super.onPrepareOptionsMenu(menu)
    }

    override fun applyCategoryPreferences(prefs: CategoryPreferences) {
        super.applyCategoryPreferences(prefs)
        // Defaults to true when the highlight key has no stored value, which matches
        // onNoPreferences.
        val isIndicatorEnabled =
            prefs.getPropertyValue(
                SettingSections.SingingSettingsSections.SINGING_HIGHLIGHT_KEY,
                true,
            )
        binding.singingScale.setShowIndicator(isIndicatorEnabled)
    }

    override fun onNoPreferences() = binding.singingScale.setShowIndicator(true)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to super first and is then forwarded to the helper, which calls back
        // onPermissionGranted or onPermissionDenied.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun updateDbLevel(data: Int) {
        (binding.overlay as? SignalStrengthIndicator)?.setDbLevel(data.toDouble())
    }

    private fun setFeedbackText(text: SpannableString) {
        binding.captionText.text = text
    }

    private fun setButtonSelected(data: Boolean) {
        // The button is reset before its selected flag is set, so every state change starts from a
        // cleared button.
        binding.listenButton.reset()
        binding.listenButton.isSelected = data
    }

    private fun setButtonEnabled(data: Boolean) {
        binding.listenButton.isEnabled = data
    }

    private fun setLevel(data: Float) {
        binding.listenButton.setLevel(data)
    }

    private fun setInputEnabled(enabled: Boolean) {
        // One flag drives the enabled state, the selected state and the indicator, so all three
        // stay in step.
        setButtonEnabled(enabled)
        setButtonSelected(enabled)
        setIndicatorActive(enabled)
    }

    private fun setPitchData(data: Int) {
        binding.singingScale.setPitchData(data)
    }

    private fun showPrecisionError(centOffset: Int) {
        // centOffset is inserted into PRECISION_MESSAGE as a format argument.
        binding.captionText.text = getString(StyleIds.PRECISION_MESSAGE, centOffset)
    }

    private fun showNoteName(
        noteName: String,
        @ColorInt color: Int,
    ) {
        binding.firstLabel.setTextColor(color)
        binding.firstLabel.text = noteName
    }

    /**
     * A companion factory for the [IntervalSingingFragment]
     */
    companion object Factory {

        /**
         * Creates an instance of [IntervalSingingFragment].
         *
         * @param exercise The exercise to create the fragment for.
         * @return A fragment corresponding to specified exercise.
         */
        fun create(exercise: ExerciseItem?): IntervalSingingFragment =
            ExerciseFragment.newInstance<
                BaseAlleVikExerciseFragment<
                    IntervalSingingState,
                    IntervalSingingViewModel,
                    IntervalSingingAnswer,
                    IntervalSingingQuestion,
                >,
            >(
                IntervalSingingFragment(),
                exercise!!,
            ) as IntervalSingingFragment
    }

}
