/*
 * Runs a drill in which a note position is marked on a fretboard view and played as sound, and the
 * user names it by tapping one of a grid of note buttons. Instrument configurations arrive through
 * the answers LiveData of AnswerViewModel and rebuild the fretboard, the labels and the
 * NoteQuestion's tuning. The exercise object holds the current question across recreation through
 * the saved-instance Bundle. Each answer, including a revealed one, becomes a Question submitted
 * to the view model. The result popup fades after a delay. The shuffled buttons slide from their
 * old grid positions to their new ones.
 */
package com.obraria.musiciankit.pearlets.fretboardtrainer

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity.RESULT_OK
import android.app.ActivityOptions
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.transition.Explode
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import app.fretboard2.FretPosition
import app.icons.DrawableIds
import app.insets.InsetsPaddingApplier
import app.insets.InsetsPaddingApplier.InitialPadding
import app.instrument.InstrumentType2
import app.record.type.InstrumentType2 as MidiInstrument
import app.format.DurationFormatterFactory
import app.training.domain.Question
import app.resource.refs.StringIds
import app.resourceids.StyleIds
import app.settings.AppPrefs
import app.setup.PreferenceSwitches
import app.ui.bindings2.InstrumentScreenBinding
import app.ui2.BaseActivity
import app.util2.ViewAnimations
import app.viewmodel2.ProgressViewModel
import app.session2.AnimatorIds
import app.session2.AnswerViewModel
import app.session2.DashboardViewModelFactory
import app.session2.MenuIds
import app.session2.NoteQuestion
import app.session2.ViewIds
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.instruments.AudioInstrument
import app.music.theory.Note
import app.fretboard3.FretboardInstrumentConfig
import app.fretboard3.FretboardTuningInfo
import com.obraria.musiciankit.views.SimpleGridLayout
import com.obraria.musiciankit.views.instrument.FretboardControl
import com.obraria.musiciankit.views.instrument.MKInstrumentView
import midi.player.PlaybackEvents
import midi.player.SoundPlayer
import navigation.MainTabNavigator
import java.util.Locale

class FretboardTrainerActivity : BaseActivity() {

    private lateinit var binding: InstrumentScreenBinding

    /**
     * Bound in onCreate and released in onDestroy; it plays the correct and incorrect feedback
     * sounds.
     */
    private val feedbackPlayer = SoundPlayer()

    /**
     * Holds the current question and whether it is still open; it is saved and restored under
     * "key_exercise", so both uses must keep the same key.
     */
    private lateinit var exercise: NoteQuestion
    private lateinit var playerViewModel: ProgressViewModel
    /**
     * Stays null until the first configuration reaches onFretboardConfigLoaded, so every call on
     * it goes through the safe-call operator.
     */
    private var notePicker: FretboardControl? = null
    /**
     * The last applied trainer configuration. It is used to skip repeated deliveries of the same
     * configuration and to supply the entityId of each submitted answer, so it must be set before
     * any answer is built.
     */
    private var currentConfig: FretboardTuningInfo? = null

    private lateinit var instrumentView: MKInstrumentView
    private lateinit var bottomButton: Button
    private lateinit var popup: TextView
    private lateinit var buttonContainer: SimpleGridLayout
    /**
     * Kept in the original grid order; animateButtonsToNewPositions relies on this fixed order to
     * match each button with its recorded old position.
     */
    private lateinit var buttons: Array<Button>

    private lateinit var notePickerContainer: View
    private lateinit var startTutorialContainer: View

    /**
     * Created lazily on first access, which happens when onCreate starts observing answers, using
     * the factory below.
     */
    private val viewModel: AnswerViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        DashboardViewModelFactory(application)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike viewModel, this one comes from the default provider without a custom factory; its
        // repository plays the question notes.
        playerViewModel = ViewModelProvider(this)[ProgressViewModel::class.java]

        setupWindowTransitions()

        // Called before setContentView so the layout is drawn behind the system bars; the inset
        // callbacks below then add padding or height back.
        enableEdgeToEdge(
            statusBarStyle =
                SystemBarStyle.dark(
                    scrim = Color.TRANSPARENT
                )
        )
        binding = InstrumentScreenBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A restored Bundle must contain the parcel, or the non-null assertion throws; a fresh
        // launch starts with a new NoteQuestion.
        savedInstanceState?.let {
            exercise = it.getParcelable("key_exercise")!!
        } ?: run {
            exercise = NoteQuestion()
        }
        var toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        notePickerContainer = findViewById<View>(ViewIds.notePickerContainer)!!
        startTutorialContainer = findViewById<View>(ViewIds.startTutorialContainer)!!

        val startTutorialButton = findViewById<View>(ViewIds.startTutorialButton)!!
        startTutorialButton.setOnClickListener { v -> onStartTutorialClicked(v) }

        // Insets are applied through callbacks that receive the view's initial padding, so
        // repeated inset dispatches do not stack up.
        InsetsPaddingApplier
            .instance.applyInsets(startTutorialContainer)
            { v, windowInsets, padding ->
                applyBottomInsetPadding(v, windowInsets, padding)
            }

        // spacer and dividerView are nullable because not every layout variant contains them; the
        // code checks for them before using them.
        binding.spacer?.let {
            InsetsPaddingApplier
                .instance.applyInsets(it)
                { v, windowInsets, padding ->
                    applyTopInsetHeight(v, windowInsets, padding)
                }
        }

        bottomButton = findViewById<Button>(ViewIds.bottomButton)!!
        bottomButton.setOnClickListener(this::onBottomButtonClicked)
        popup = findViewById<TextView>(ViewIds.popup)!!

        feedbackPlayer.bind(this)

        instrumentView = findViewById<MKInstrumentView>(ViewIds.instrumentView)!!
        instrumentView.setNotSaveState(true)
        binding.headerLayout.setOnClickListener(this::onInstrumentViewClicked)

        // From here on, each new configuration emitted by answers goes to onFretboardConfigLoaded;
        // the observer is tied to this activity's lifecycle.
        viewModel.answers.observe(this, ::onFretboardConfigLoaded)

        buttonContainer = findViewById<SimpleGridLayout>(ViewIds.buttonContainer)!!

        // Each picker button gets the next note code, starting from the base note.
        var note = Note.C_NOTE_BUILDER.build(2).toMidi()
        val durationFormatter = DurationFormatterFactory.create(baseContext)
        val list = ArrayList<Button>()
        // Each child button takes consecutive codes, so with a base code n the third button gets
        // n+2. Its Note is stored in the tag, where onNoteButtonClicked reads it back to check the
        // answer.
        repeat(buttonContainer.childCount) {
            val pickerNote = Note.fromMidi(note.toInt())
            ++note
            val button = buttonContainer.getChildAt(it) as Button
            button.text = durationFormatter.name(pickerNote)
            button.tag = pickerNote
            // noteClickListener is a property initializer, so it already exists here even though
            // it is declared at the end of the class.
            button.setOnClickListener(noteClickListener)
            list.add(button)
        }
        buttons = list.toTypedArray()

        // Restores the screen of a question already in progress. The tutorial is skipped, and if
        // the question had been answered, finishQuestion puts the buttons back into their answered
        // state.
        if (exercise.isShown()) {
            notePickerContainer.visibility = View.VISIBLE
            startTutorialContainer.visibility = View.GONE
            binding.dividerView?.visibility = View.GONE

            notePicker?.setSingleNote(exercise.note)
            if (!exercise.isActive()) {
                finishQuestion(exercise.note!!)
            }
        }
    }

    /**
     * Right padding takes the navigation bar inset and bottom padding the system bar inset, each
     * added to the view's initial padding; with a bottom padding of 16 and a bar inset of 48 the
     * result is 64. Left and top keep their current values.
     */
    private fun applyBottomInsetPadding(
        v: View,
        windowInsets: WindowInsetsCompat,
        padding: InitialPadding
    ) {
        val insets: Insets =
            windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val bars: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            insets.right + padding.right,
            bars.bottom + padding.bottom
        )
    }

    /**
     * The spacer's height is set to the top system bar inset, and its padding is left
     * unchanged.
     */
    private fun applyTopInsetHeight(
        v: View,
        windowInsets: WindowInsetsCompat,
        padding: InitialPadding
    ) {
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The cast requires the spacer's parent to give it MarginLayoutParams, or it throws
        // ClassCastException; assigning the params back makes the height change take effect.
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        lp.height = bars.top
        v.layoutParams = lp
    }

    /**
     * The same Explode is used for entering and leaving. Excluding the status and navigation bar
     * backgrounds keeps them from flying apart with the content.
     */
    private fun setupWindowTransitions() {
        val explode = Explode()
        explode.excludeTarget(android.R.id.statusBarBackground, true)
        explode.excludeTarget(android.R.id.navigationBarBackground, true)
        window.exitTransition = explode
        window.enterTransition = explode
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val superDidCreateMenu = super.onCreateOptionsMenu(menu)
        menuInflater.inflate(MenuIds.trainer_menu, menu)
        return superDidCreateMenu
    }

    /**
     * Removing the pending hide runnable stops it from animating the popup after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedbackPlayer.release()

        val runnable = popup.tag
        runnable?.let {
            popup.removeCallbacks(it as Runnable)
            popup.tag = null
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Up navigation opens a tab through MainTabNavigator instead of taking the default up
        // behaviour.
        if (id == android.R.id.home) {
            MainTabNavigator.openTab(this, 27)
            return true
        } else if (id == ViewIds.showHeatMap) {
            val bundle = createSceneTransitionOptions()
            // Both secondary screens receive the scene-transition bundle and a memento of the
            // instrument view's current state.
            FretboardHeatMapActivity.start(this, bundle, instrumentView.getInstrumentMemento())
            return true
        } else if (id == ViewIds.settings) {
            val bundle = createSceneTransitionOptions()
            FretboardTrainerSettingsActivity.start(this, bundle, instrumentView.getInstrumentMemento())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_exercise", exercise)
    }

    /**
     * Ends the question: deactivates the exercise, marks the answer on the fretboard without a
     * barre, turns the bottom button into Next and disables the note buttons until startQuestion
     * enables them again.
     */
    private fun finishQuestion(note: FretPosition) {
        exercise.deactivate()

        note.setBarre(false)
        notePicker?.setSingleNote(note)

        bottomButton.setText(StringIds.next)

        setButtonsEnabled(false)
    }

    /**
     * Text, style and sound all follow the result. The hide runnable is created once and cached in
     * the popup's tag; removing it before posting restarts the 1500 ms timer, so quick repeated
     * answers keep the popup visible until 1500 ms after the last one.
     */
    private fun showResultPopup(success: Boolean) {
        popup.setText(
            if (success) StringIds.correct else StringIds.incorrect)

        popup.setTextAppearance(
            this, if (success) StyleIds.string_title else StyleIds.string_subtitle)
        popup.visibility = View.VISIBLE

        if (success) {
            feedbackPlayer.playCorrect()
        } else {
            feedbackPlayer.playIncorrect()
        }

        var runnable = popup.tag as? Runnable
        if (runnable == null) {
            runnable = Runnable {
                ViewAnimations.animateHide(this@FretboardTrainerActivity, popup, android.R.anim.fade_out)
            }
            popup.tag = runnable
        }
        popup.removeCallbacks(runnable)
        popup.postDelayed(runnable, 1500)
    }

    /**
     * Walks the container's children instead of the buttons array; after a shuffle both hold the
     * same buttons, only in a different order.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        var i = 0
        val length = buttonContainer.childCount
        while (i < length) {
            val button = (buttonContainer.getChildAt(i)) as Button
            button.isEnabled = enabled
            i++
        }
    }

    private fun submitAnswer(answer: Question) {
        viewModel.addAnswer(answer)
    }

    /**
     * Does nothing unless the shuffle preference is on. Old positions are recorded in the fixed
     * order of buttons before the children are removed and added back in shuffled order.
     */
    private fun animateButtonsToNewPositions() {
        try {
            if (!AppPrefs.ShufflePrefs.isShuffleNoteButtons(this)) {
                return
            }

            val oldPositions = ArrayList<Point>(buttons.size)
            for (button in buttons) {
                oldPositions.add(Point(button.left, button.top))
            }

            val container = findViewById<ViewGroup>(ViewIds.buttonContainer)!!
            container.removeAllViews()

            val list = buttons.clone()
            list.shuffle()

            for (v in list) {
                container.addView(v)
            }

            // Slide every button from its old position to its new place in the layout.
            container.doOnPreDraw {
                val animators = ArrayList<Animator>()
                for (i in buttons.indices) {
                    val oldPos = oldPositions[i]
                    val button = buttons[i]
                    val xHolder = PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X, (oldPos.x - button.left).toFloat(), 0f)
                    val yHolder = PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_Y, (oldPos.y - button.top).toFloat(), 0f)
                    val animator = ObjectAnimator.ofPropertyValuesHolder(button, xHolder, yHolder)
                    animators.add(animator)
                }
                val set = AnimatorSet()
                set.playTogether(animators)
                set.setDuration(300)
                set.interpolator = DecelerateInterpolator()
                set.start()
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * Used when the layout has a divider. The pre-draw listener waits until the picker has been
     * measured, removes itself so it runs only once, and returns true so the frame is still drawn.
     */
    private fun animateNotePickerIn() {
        notePickerContainer.visibility = View.VISIBLE
        notePickerContainer.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                notePickerContainer.viewTreeObserver.removeOnPreDrawListener(this)

                val set = AnimatorInflater.loadAnimator(
                    baseContext, AnimatorIds.hide_trainer_tutorial_out
                ) as AnimatorSet
                // The child indexes must match the order in the animator resource: 0 is the
                // picker, 1 the divider and 2 the tutorial. The picker animates from its measured
                // height, for example 400, down to 0.
                val showPicker = set.childAnimations[0] as ObjectAnimator
                showPicker.setTarget(notePickerContainer)
                showPicker.setFloatValues(notePickerContainer.measuredHeight.toFloat(), 0f)

                val hideDivider = set.childAnimations[1]
                hideDivider.setTarget(binding.dividerView)

                val slideTutorialOut = set.childAnimations[2]
                slideTutorialOut.setTarget(startTutorialContainer)

                // The tutorial and divider are hidden only when the animation ends, and only then
                // does the first question start.
                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        startTutorialContainer.visibility = View.GONE
                        binding.dividerView?.visibility = View.GONE
                        startQuestion()
                    }
                })
                set.start()
                return true
            }
        })
    }

    /**
     * The variant without a divider. Only the tutorial slides out, from 0 to its measured width,
     * and the first question starts when it ends.
     */
    private fun animateTutorialOut() {
        notePickerContainer.visibility = View.VISIBLE
        notePickerContainer.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                notePickerContainer.viewTreeObserver.removeOnPreDrawListener(this)

                val set = AnimatorInflater.loadAnimator(
                    baseContext, AnimatorIds.hide_trainer_tutorial_no_divider) as AnimatorSet

                val slideTutorialOut = set.childAnimations[0] as ObjectAnimator
                slideTutorialOut.setTarget(startTutorialContainer)
                slideTutorialOut.setFloatValues(
                    0f,
                    startTutorialContainer.measuredWidth.toFloat()
                )

                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        startTutorialContainer.visibility = View.GONE
                        startQuestion()
                    }
                })
                set.start()
                return true
            }
        })
    }

    /**
     * Pairs the instrument view and app bar with the shared-element names "instrument" and
     * "appbarlayout" for the transition into the started activity.
     */
    private fun createSceneTransitionOptions(): Bundle {
        val options = ActivityOptions.makeSceneTransitionAnimation(
            this,
            Pair.create<View, String>(instrumentView, "instrument"),
            Pair.create<View, String>(
                findViewById(ViewIds.appBarLayout),
                "appbarlayout"
            )
        )
        return options.toBundle()
    }

    /**
     * The bottom button has two roles. After an answer it starts the next question. While a
     * question is open it reveals the answer, plays the incorrect sound and records a NOT_SURE
     * answer with the elapsed time.
     */
    private fun advanceExercise() {
        if (!exercise.isActive()) {
            startQuestion()
            return
        }

        val note = exercise.note ?: return

        feedbackPlayer.playIncorrect()

        finishQuestion(note)

        val position = Question.Position(note.string, note.fret)
        val answer = Question.Answer.NOT_SURE
        val submittedAnswer = Question(position, answer, exercise.elapsedMillis(), currentConfig!!.entityId)
        submitAnswer(submittedAnswer)
    }

    /**
     * A wrong tap is recorded as INCORRECT but leaves the question open and the buttons enabled,
     * so the user can try again. Only a correct tap finishes the question.
     */
    private fun onNoteButtonClicked(v: View) {
        val note = exercise.note ?: return

        val tag = v.tag as Note
        val answer = exercise.matchesNote(tag)
        if (answer) {
            finishQuestion(note)
        }

        val submittedAnswer = Question(
            Question.Position(note.string, note.fret),
            if (answer) Question.Answer.CORRECT else Question.Answer.INCORRECT,
            exercise.elapsedMillis(),
            currentConfig!!.entityId
        )
        submitAnswer(submittedAnswer)
        showResultPopup(answer)

        // In quick mode the next question starts straight away, whether the answer was right or
        // wrong.
        if (AppPrefs.GeneralPrefs.isQuickMode(this)) {
            startQuestion()
        }
    }

    /**
     * Playback of the previous note is stopped before the new note is scheduled. The sound is
     * acoustic bass when the tuning type is BassGuitar and steel-string guitar for every other
     * type.
     */
    private fun startQuestion() {
        val note = exercise.pickRandomNote()

        notePicker?.setSingleNote(note)

        val instrumentType: MidiInstrument =
            if (currentConfig?.getTuningType() == InstrumentType2.BassGuitar)
                MidiInstrument.ACOUSTIC_BASS
            else
                MidiInstrument.ACOUSTIC_GUITAR_STEEL
        playerViewModel.repository.stopPlayback()
        val items = PlaybackEvents.fromNote(note.getNote().toMidi(), instrumentType, 120)
        playerViewModel.repository.scheduleItem("fretboard_trainer", items)

        animateButtonsToNewPositions()

        bottomButton.setText(StringIds.showAnswer)

        setButtonsEnabled(true)
    }

    /**
     * Whether the layout has a divider decides which entry animation runs; both animations start
     * the first question when they end.
     */
    private fun onStartTutorialClicked(v: View) {
        if (binding.dividerView != null) {
            animateNotePickerIn()
        } else {
            animateTutorialOut()
        }
        PreferenceSwitches.setNotificationsEnabled(this, true)
    }

    private fun onBottomButtonClicked(v: View) {
        advanceExercise()
    }

    private fun onInstrumentViewClicked(v: View) {
        launchInstrumentPicker()
    }

    /**
     * The whole configuration is rebuilt only when the trainer configuration differs from the
     * current one. The old activity map is cleared first, and the new one is applied only after
     * setFretboard has rebuilt the view and notePicker has been fetched from it again.
     */
    private fun onFretboardConfigLoaded(newConfig: FretboardInstrumentConfig) {
        if (newConfig.trainerConfig != currentConfig) {
            currentConfig = newConfig.trainerConfig

            notePicker?.setActivityMap(null)

            val durationFormatter = DurationFormatterFactory.create(this)
            // The open strings are listed in reverse order, each as the formatter's alternate
            // name, separated by spaces and upper-cased with Locale.ROOT so the result does not
            // depend on the device locale.
            val openStrings: String =
                newConfig.trainerConfig.getTuningConfig().openStrings
                    .reversed()
                    .joinToString(separator = " ") { midiNumber ->
                        durationFormatter.altName(Note.fromMidi(midiNumber))
                    }
                    .uppercase(Locale.ROOT)

            binding.rightLabel.text = newConfig.trainerConfig.displayName
            binding.leftLabel.text = openStrings

            binding.noteView.text = newConfig.trainerConfig.displayName
            binding.captionView.text = openStrings

            // Specific entity ids get their own icon; for the rest the tuning type picks between
            // the bass and guitar icons.
            when (newConfig.trainerConfig.entityId.stringValue) {
                "3",
                "Instruments/bass5" -> binding.backButton.setImageResource(DrawableIds.ic_bass_small)
                else -> {
                    if (newConfig.trainerConfig.getTuningType() == InstrumentType2.BassGuitar) {
                        binding.backButton.setImageResource(DrawableIds.ic_bass_guitar_small)
                    } else {
                        binding.backButton.setImageResource(DrawableIds.ic_guitar_string_small)
                    }
                }
            }

            val tuningConfig = newConfig.trainerConfig.getTuningConfig()

            instrumentView.setFretboard(tuningConfig)
            // The exercise receives the same tuning and activity map as the view, so the notes it
            // picks match what is shown.
            exercise.setTuningConfig(tuningConfig)
            instrumentView.setNotSaveState(true)
            notePicker = instrumentView.getInstrumentApi(FretboardControl::class.java)

            exercise.setFretboard(newConfig.activityMap)

            notePicker?.setMode(FretboardControl.Mode.VIEW)
            notePicker?.setActivityMap(newConfig.activityMap)
        }
    }

    /**
     * The selector's result is handled by activityResultLauncher.
     */
    private fun launchInstrumentPicker() {
        val intent = PromoWindows.getAppComponent(this)
            .navigator
            .createInstrumentSelectorIntent(this)
        activityResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts.
     * Only an OK result carrying an "instrument" extra reaches viewModel.selectInstrument; any
     * other result is ignored.
     */
    private val activityResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let {
                    it.getParcelableExtra<AudioInstrument>("instrument")
                        ?.run { viewModel.selectInstrument(this) }
                }
            }
        }

    private val noteClickListener = View.OnClickListener(this::onNoteButtonClicked)

    companion object {

    }
}
