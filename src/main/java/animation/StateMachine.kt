/*
 * Tracks a setup flow as an integer state and reports each change to a navigation listener. The
 * suspend steps add an instrument and leave the state at STARTED, from where tryStart or resume
 * move it on.
 */
package animation

import app.di2.AccountPrefs

class StateMachine(private val viewBinder: SetupNavigationListener, private val editor: InstrumentSetupHelper, private val dataAccessChoice: AccountPrefs) {

    companion object {
        const val STATE_STOPPED = 1
        const val STATE_STARTED = 2
        const val STATE_INIT = 0
        const val STATE_FINISHED = 4
    }

    /**
     * Starts at STATE_INIT. Values passed to setState are stored without a range check.
     */
    private var state: Int = STATE_INIT

    private fun beginSession() {
        state = STATE_STOPPED
        viewBinder.onPrevious()
    }

    private fun restart() {
        state = STATE_STOPPED
        viewBinder.onSkip()
    }

    fun getState(): Int {
        return state
    }

    fun tryStart(): Boolean {
        if (state == STATE_STARTED) {
            beginSession()
            return true
        }
        return false
    }

    /**
     * Only INIT and STARTED react here. STOPPED and FINISHED change neither the state nor the
     * listener.
     */
    fun resume() {
        when (state) {
            STATE_INIT -> restart()
            STATE_STARTED -> finish()
        }
    }

    fun finish() {
        state = STATE_FINISHED
        viewBinder.onNext()
    }

    /**
     * State changes only after addGuitarStandard returns, so if that call throws, the old state is
     * kept and onFinish is skipped.
     */
    suspend fun runEditorStep() {
        editor.addGuitarStandard()

        state = STATE_STARTED
        editor.markSetupDone()
        viewBinder.onFinish()
    }

    suspend fun runDataAccessStep() {
        editor.addPiano()

        state = STATE_STARTED
        editor.markSetupDone()
        viewBinder.onFinish()
    }

    fun setState(value: Int) {
        state = value
        viewBinder.onPageSelected(value)
    }
}
