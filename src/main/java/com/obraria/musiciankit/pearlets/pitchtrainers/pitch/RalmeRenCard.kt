/*
 * A card view that renders the current question of a RalmeRenGameState: the question counter,
 * timer visibility, the guessed note or "?", an attempts label and feedback once the question is
 * finished. setQuestion is the entry point; finished timed questions go to animateFeedback
 * (inflated animators), untimed ones to showFeedback (phrases plus the offset-note animation).
 * updateTimerState drives a main-thread Handler loop that redraws the timer about every 16 ms from
 * startTime and targetTime. The running feedback animation is kept in currentAnimator so
 * clearFeedback can cancel it and reset the note views when a fresh question appears.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.pitch

import app.format.DurationFormatterFactory
import app.binding3.PitchTrainingBinding
import views.hide
import views.show
import app.music.theory.Note
import app.ralmeren.AnswerResult
import app.ralmeren.RalmeRenGameState
import res.AnimatorResIds
import app.permission.StringResIds
import feedback.ArrayResIds
import app.resource.refs.ColorIds
import app.util2.Interpolators
import app.util2.ThemeResources
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnPreDraw
import com.obraria.musiciankit.pearlets.pitchtraining.StrikeThroughTextView
import com.google.android.material.card.MaterialCardView
import java.util.Random

class RalmeRenCard(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    /**
     * Bound to the main looper, so the timer callback runs on the UI thread where it may touch
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val binding = PitchTrainingBinding.inflate(LayoutInflater.from(context), this)
    private val noteFormatter = DurationFormatterFactory.create(context)
    /**
     * Captured at construction, before any feedback colour is applied, so clearFeedback can
     * restore it.
     */
    private val defaultTextColor = binding.middleNoteName.currentTextColor
    /**
     * Holds the most recent feedback animation so clearFeedback can cancel it.
     */
    private var currentAnimator: Animator? = null

    /**
     * Called when the action button is tapped; while null, taps do nothing.
     */
    var onRepeatClicked: (() -> Unit)? = null

    init {
        binding.actionButton.setOnClickListener { onCardClick(it) }
    }

    private fun onCardClick(v: View) {
        onRepeatClicked?.invoke()
    }

    /**
     * Reads the middle note's left edge now, then waits for the next pre-draw so the just-shown
     * offset note has a laid-out position. It plays a 200 ms strike-through, then the slide-back
     * and pop-in together, about 500 ms in all.
     */
    private fun animateOffsetNote() {
        val left = binding.middleNoteName.left
        binding.middleNoteName.doOnPreDraw {
            // Hidden so it can pop in; the note animator brings alpha back to 1.
            binding.middleNoteName.alpha = 0f

            // Start the offset note where the middle note was, then slide it back into place
            val offset = left - binding.offsetNoteName.left
            // If the middle note's left is 300 and the offset note's left is 120, the offset is
            // 180, so the offset note is drawn 180 px right, over the middle note, and animates
            // back to translationX 0.
            binding.offsetNoteName.translationX = offset.toFloat()
            val strike = ObjectAnimator.ofFloat(
                binding.offsetNoteName,
                StrikeThroughTextView.STRIKE_THROUGH_LEVEL, 0f, 1f
            )
                .setDuration(200)
            strike.interpolator = Interpolators.easeInOutSine

            val offsetNote = ObjectAnimator.ofPropertyValuesHolder(
                binding.offsetNoteName, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.4f)
            ).setDuration(300)
            offsetNote.interpolator = Interpolators.easeOutQuart

            val note = ObjectAnimator.ofPropertyValuesHolder(
                binding.middleNoteName, PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
            ).setDuration(250)
            // With the delay, the pop-in also ends at 300 ms, matching the slide.
            note.startDelay = 50

            val set = AnimatorSet()
            val slideAndPopIn = AnimatorSet()
            slideAndPopIn.playTogether(offsetNote,note)
            set.playSequentially(strike,slideAndPopIn)
            currentAnimator = set
            set.start()
        }
    }

    /**
     * Untimed feedback. On a miss, the offset view shows the chosen note and the middle view shows
     * the correct note in the success colour, followed by a random miss phrase. On a hit, it shows
     * a random praise phrase.
     */
    private fun showFeedback(correct: Boolean, chosenNote: Note,correctNote: Note, attempts: Int) {
        val random = Random()
        if (!correct) {
            binding.offsetNoteName.visibility = View.VISIBLE
            binding.offsetNoteName.text = formatNote(chosenNote)
            binding.middleNoteName.text = formatNote(correctNote)

            // Near misses (two steps or less) get their own set of phrases
            val interval = Math.abs(chosenNote.toMidi() - correctNote.toMidi())
            val key = if(interval <= 2) ArrayResIds.CLOSE_MISS_PHRASES else ArrayResIds.FAR_MISS_PHRASES
            val options = resources.getStringArray(key)
            binding.attemptsLeftLabel.text = options[random.nextInt(options.size)]
            // The success colour marks the middle note because it now shows the correct answer.
            binding.middleNoteName.setTextColor(ThemeResources.getColor2(context, ColorIds.colorSuccess, null))
            animateOffsetNote()
        } else {
            binding.offsetNoteName.hide()
            binding.middleNoteName.setTextColor(ThemeResources.getColor2(context, ColorIds.colorSuccess, null))

            // A single attempt means the first guess was right.
            val labels = resources.getStringArray(if (attempts == 1) ArrayResIds.FIRST_TRY_PHRASES else ArrayResIds.CORRECT_PHRASES)
            binding.attemptsLeftLabel.text = labels[random.nextInt(labels.size)]
        }
    }

    /**
     * Timed feedback: shows the chosen note and plays a bonus or miss animator from resources,
     * hiding the middle note when it ends.
     */
    private fun animateFeedback(correct: Boolean, chosenNote: Note) {
        binding.middleNoteName.text = formatNote(chosenNote)
        val animator: AnimatorSet
        if (correct) {
            animator = AnimatorInflater.loadAnimator(context, AnimatorResIds.ITEM_NOTE_BONUS) as AnimatorSet
            binding.middleNoteName.setTextColor(ThemeResources.getColor2(context, ColorIds.colorSuccess, null))
        } else {
            animator = AnimatorInflater.loadAnimator(context, AnimatorResIds.ITEM_NOTE_MISS) as AnimatorSet

        }
        animator.setTarget(binding.middleNoteName)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(e: Animator) {
                binding.middleNoteName.visibility = View.GONE
            }
        })
        animator.start()
        currentAnimator = animator
    }

    private fun formatNote(note: Note): String {
        // A note whose octave field is 5 gets 4 appended after the formatter's text.
        return noteFormatter.format(note) + (note.octave - 1)
    }

    /**
     * Question index is zero-based; index 0 with a limit of 10 passes 1 and 10 to the "question of
     * total" string.
     */
    fun setQuestion(sessionState: RalmeRenGameState) {
        val question = sessionState.currentQuestion
        val limit = sessionState.totalQuestions
        if (limit is Limit.Limited) {
            binding.subtitle.text = context.getString(StringResIds.STRING_QUESTION_OF_TOTAL, question.index + 1, limit.value)
        } else {
            binding.subtitle.text = context.getString(StringResIds.STRING_QUESTION_NUMBER, question.index + 1)
        }

        if (question.isTimed) binding.timerView.show()
        else binding.timerView.hide()

        when(val state = question.state) {
            is AttemptState.InProgress -> {
                // No attempts yet means a fresh question, so leftovers from the previous
                // question's feedback are cleared first.
                if (question.attempts.isEmpty()) {
                    clearFeedback()
                    binding.offsetNoteName.hide()
                    binding.attemptsLeftLabel.show()
                    binding.middleNoteName.text = "?"
                    binding.middleNoteName.visibility = View.VISIBLE
                    if (question.isTimed) {
                        binding.attemptsLeftLabel.hide()
                    } else {
                        binding.attemptsLeftLabel.show()
                        binding.attemptsLeftLabel.text = context.getString(StringResIds.STRING_NO_ATTEMPTS)
                    }
                } else {
                    binding.offsetNoteName.hide()
                    binding.attemptsLeftLabel.show()
                    binding.middleNoteName.visibility = View.VISIBLE
                    binding.middleNoteName.text = formatNote(question.attempts.last().note)
                    // -1 hides the label, 0 shows the last-attempt text, and any other value is
                    // shown as a count.
                    if (question.attemptsLeft == -1) {
                        binding.attemptsLeftLabel.hide()
                    } else {
                        binding.attemptsLeftLabel.show()
                        binding.attemptsLeftLabel.text = if (question.attemptsLeft == 0) context.getString(StringResIds.STRING_LAST_ATTEMPT) else context.getString(StringResIds.STRING_ATTEMPTS_LEFT, question.attemptsLeft)
                    }
                }
            }
            is AttemptState.Finished -> {
                binding.attemptsLeftLabel.hide()
                val correct = state.result == AnswerResult.Correct
                // Timed questions get the inflated animation; untimed ones get phrases and the
                // offset-note view.
                if (question.isTimed) {
                    animateFeedback(correct, question.attempts.last().note)
                } else {
                    showFeedback(correct, question.attempts.last().note,question.note,question.attempts.size)
                }
            }
        }
    }

    private var targetTime = 0L
    private var startTime = 0L
    private var running = false

    /**
     * Idle only clears running; the callback sees that flag and stops reposting itself.
     */
    fun updateTimerState(state: TimerState) {
        when(state) {
            is TimerState.Idle -> {
                running = false
                binding.timerView.hide()
            }
            is TimerState.Running -> {
                targetTime = state.totalTime
                // Re-anchored on every update, so the callback's elapsed value equals
                // state.timePassed at this moment.
                startTime = System.currentTimeMillis() - state.timePassed

                // Posts only when no loop is active, so repeated Running updates do not stack
                // callbacks; (1000f / 60).toLong() is 16 ms.
                if (!running) {
                    running = true
                    handler.postDelayed(callback,(1000f / 60).toLong())
                }
            }
        }
    }

    // Redraws the timer ring about once per frame until the time is up or the timer stops
    val callback = object: Runnable {
        override fun run() {
            val duration = System.currentTimeMillis() - startTime
            binding.timerView.updateCountdown(targetTime, duration)
            // With targetTime 10000 and timePassed 9990, the next run sees about 10006 elapsed,
            // draws once more and stops reposting.
            if (targetTime > duration && running) {
                handler.postDelayed(this, (1000f / 60).toLong())
            }
        }
    }

    /**
     * Cancel must come first: cancel() also delivers onAnimationEnd, so the animateFeedback
     * listener sets the middle note GONE, and the VISIBLE assignment below undoes that.
     */
    fun clearFeedback() {
        currentAnimator?.cancel()
        currentAnimator = null

        binding.offsetNoteName.visibility = View.GONE
        binding.offsetNoteName.resetNoteView()
        binding.offsetNoteName.setStrikeThroughLevel(0f)
        binding.middleNoteName.setTextColor(defaultTextColor)
        binding.middleNoteName.resetNoteView()
        binding.middleNoteName.visibility = View.VISIBLE
        binding.attemptsLeftLabel.visibility = View.GONE
    }

    /**
     * Returns scale, alpha, rotation and vertical offset to their defaults so the next animation
     * starts from a neutral view.
     */
    private fun StrikeThroughTextView.resetNoteView() {
        setStrikeThroughLevel(0f)
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        rotation = 0f
        translationY = 0f
    }
}
