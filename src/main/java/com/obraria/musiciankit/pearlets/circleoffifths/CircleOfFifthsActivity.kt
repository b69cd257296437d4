/*
 * Runs a Circle of Fifths quiz. A CircleOfFifthsGame holds the questions and scores, and survives
 * recreation as a Parcelable under "exercise". Pressing Next advances the game, shows the key
 * signature and enables the wheel. Picking a wheel position scores the answer, plays a sound,
 * flashes the result overlay, refreshes the counters and reveals the scale name. Inset listeners
 * keep the root clear of the side system bars and pad the header's bottom.
 */
package com.obraria.musiciankit.pearlets.circleoffifths

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.colorblind.ColorBlindPalette
import app.ui2.BaseActivity
import app.ui2.MessageOverlay
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.pearlets.circleoffifths.views.CircleOfFifthsView
import com.obraria.musiciankit.pearlets.circleoffifths.views.KeySignatureView
import help.HelpArticle
import midi.player.SoundPlayer
import model.Accidental
import model.LayoutIds
import model.MenuIds
import model.ViewIds
import navigation.MainTabNavigator
import preferences.AppPreferences
import strings.StringIds
import java.util.Locale

/**
 * Activity for training the Circle of Fifths. The goal of the test is to place the indicated keys onto a wheel.
 */
class CircleOfFifthsActivity : BaseActivity() {

    private lateinit var circleOfFifthsView: CircleOfFifthsView
    private lateinit var keySignatureView: KeySignatureView
    private lateinit var correctCounterView: TextView
    private lateinit var incorrectCounterView: TextView
    private lateinit var scaleNameLabel: TextView
    private lateinit var nextButton: Button

    private lateinit var resultPopupDecorator: MessageOverlay

    /**
     * The game is created new on a fresh start, or restored from the saved bundle, and every
     * question and counter is read from it.
     */
    private var exercise: CircleOfFifthsGame? = null

    /**
     * Bound at the end of onCreate and released in onDestroy.
     */
    private val feedbackPlayer = SoundPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(LayoutIds.act_circle_of_fifths_pearlet)
        setSupportActionBar(findViewById<View>(ViewIds.toolbar) as Toolbar)
        val actionBar = supportActionBar

        // Show the Up button in the action bar.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        resultPopupDecorator = MessageOverlay(this)
        resultPopupDecorator.showInContainer(android.R.id.content)
        circleOfFifthsView = findViewById(ViewIds.coff_view)!!
        keySignatureView = findViewById(ViewIds.keySignatureView)!!
        // Starts with no accidentals shown until a question sets the key signature.
        keySignatureView.setMode(Accidental.NO)

        correctCounterView = findViewById(ViewIds.correctCounter)!!
        incorrectCounterView = findViewById(ViewIds.incorrectCounter)!!
        scaleNameLabel = findViewById(ViewIds.scaleNameLabel)!!
        nextButton = findViewById(ViewIds.nextButton)!!
        nextButton.setOnClickListener { onNextButtonClick(this, it) }

        val rootView: View = findViewById(ViewIds.root)!!
        val headerView: View = findViewById(ViewIds.header)!!
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only left and right take the system bar insets; top and bottom padding are forced to
            // zero.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }
        // The header's original bottom padding is captured once, so repeated inset dispatches add
        // the bar height to that base instead of stacking.
        val padding = headerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(headerView) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(headerView.paddingLeft, headerView.paddingTop, headerView.paddingRight, padding + systemBars.bottom)
            insets
        }

        // Fresh start: the wheel is disabled, the button reads Start and the key signature stays
        // hidden until the first question. The session is marked started only here, not on
        // restore.
        if (savedInstanceState == null) {
            exercise = CircleOfFifthsGame()
            circleOfFifthsView.isEnabled = false
            nextButton.setText(StringIds.start)
            keySignatureView.visibility = View.INVISIBLE

            AppPreferences.markSessionStarted(this)
        } else {
            // If nothing parcelable is stored, a new game is created, but the Start-state UI setup
            // above is not applied.
            exercise = savedInstanceState.getParcelable("exercise")
            if (exercise != null) {
                updateCounters()

                // Fix UI
                val hasNextQuestion = exercise!!.current != null
                circleOfFifthsView.isEnabled = hasNextQuestion
                nextButton.setText(
                    if (hasNextQuestion)
                        StringIds.next
                    else
                        StringIds.start
                )
                keySignatureView.visibility =
                    if (hasNextQuestion)
                        View.VISIBLE
                    else
                        View.INVISIBLE
            } else {
                exercise = CircleOfFifthsGame()
            }
        }

        circleOfFifthsView.setOnPositionSelectedListener {
            position: Int -> onPositionSelected(this, position)
        }

        feedbackPlayer.bind(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(MenuIds.act_circle_of_fifths_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending overlay hides are cleared so none run after the activity is gone.
        resultPopupDecorator.clearPendingHide()
        feedbackPlayer.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when {
            id == android.R.id.home -> {
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown.
                MainTabNavigator.openTab(this, 25)
                return true
            }
            id == ViewIds.help -> {
                PromoWindows.getAppComponent(this).navigator.openHelp(this, HelpArticle.COF)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("exercise", exercise)
    }

    private fun checkAnswer(position: Int) {
        // Requires a non-null game. Position is the wheel index delivered by the selection
        // listener.
        val result = exercise!!.checkAnswer(position)
        if (result) {
            feedbackPlayer.playCorrect()
        } else {
            feedbackPlayer.playIncorrect()
        }

        resultPopupDecorator.showStatus(result)
        updateCounters()
        // The scale name is revealed only after an answer; showNextQuestion hides it again.
        updateScaleNameLabel()
    }

    private fun updateCounters() {
        // Kotlin's nullable toString means a null game would display the text "null" here.
        correctCounterView.text = exercise?.correctCount.toString()
        incorrectCounterView.text = exercise?.wrongCount.toString()
    }

    private fun updateScaleNameLabel() {
        val question = exercise?.current
        val majorRoot = question?.majorKey?.root
        // Key names without an octave (toString would add one: "G0").
        val majorKeyName = getString(StringIds.fmt_semitone_l, majorRoot?.format(false))
        // The minor root is lowercased with Locale.ROOT so the result does not depend on the
        // device language. With no question, the nullable chain yields the text "null".
        val minorRoot = question?.relativeMinorKey?.root?.format(false).toString().lowercase(Locale.ROOT)
        val minorKeyName = getString(StringIds.fmt_semitone_r, minorRoot)

        val colors = ColorBlindPalette(this)
        val scaleName = SpannableString("$majorKeyName/$minorKeyName")
        // The major name is coloured from index 0 up to its length, leaving the slash uncoloured.
        // For example, in "G/e" the span covers [0,1), the slash sits at 1 and the minor span
        // covers [2,3).
        scaleName.setSpan(
            ForegroundColorSpan(colors.labelText), 0,
            majorKeyName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        scaleName.setSpan(
            ForegroundColorSpan(colors.descText),
            majorKeyName.length + 1,
            majorKeyName.length + 1 + minorKeyName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        scaleNameLabel.visibility = View.VISIBLE
        scaleNameLabel.text = scaleName
    }

    private fun showNextQuestion() {
        // Assumes nextQuestion always leaves a current question, because the !! calls below throw
        // otherwise.
        exercise?.nextQuestion()

        keySignatureView.visibility = View.VISIBLE
        keySignatureView.setMode(exercise!!.current!!.keySignature)
        // The previous answer's selection is cleared before the wheel receives the new item.
        circleOfFifthsView.clearSelection()
        circleOfFifthsView.setItem(exercise!!.current)
        scaleNameLabel.visibility = View.INVISIBLE
        // The wheel is enabled only once the question is fully shown, so a selection always scores
        // the current question.
        circleOfFifthsView.isEnabled = true
        nextButton.setText(StringIds.next)
    }

    companion object {

        /**
         * Forwards the button click to the given activity instance.
         */
        private fun onNextButtonClick(activity: CircleOfFifthsActivity, v: View) {
            activity.showNextQuestion()
        }

        /**
         * Forwards a wheel selection to the answer check.
         */
        private fun onPositionSelected(activity: CircleOfFifthsActivity, position: Int) {
            activity.checkAnswer(position)
        }
    }
}
