/*
 * Connects a View to the platform input method service, sending selection, extracted text, cursor
 * anchor and restart calls for that view. The service is looked up only on first use, while
 * monitoring start and stop go to a helper built with the same view.
 */
package ui.input

import android.content.Context
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import app.ui.compat.LegacyInputHelper

/**
 * Forwards input method requests for [view] to the platform InputMethodManager.
 */
internal class InputMethodBridge(private val view: View) : InputMethodController {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access and every later one must come
     * from a single thread.
     */
    private val inputMethodManagerLazy: InputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Created eagerly at construction, unlike the manager above.
     */
    private val legacyInputHelper = LegacyInputHelper(view)

    override val isActive: Boolean
        get() = inputMethodManagerLazy.isActive(view)

    override fun updateExtractedText(token: Int, text: ExtractedText) {
        inputMethodManagerLazy.updateExtractedText(view, token, text)
    }

    override fun updateSelection(selStart: Int, selEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        inputMethodManagerLazy.updateSelection(view, selStart, selEnd, candidatesStart, candidatesEnd)
    }

    override fun restartInput() {
        inputMethodManagerLazy.restartInput(view)
    }

    override fun updateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo) {
        inputMethodManagerLazy.updateCursorAnchorInfo(view, cursorAnchorInfo)
    }

    override fun startMonitoring() {
        legacyInputHelper.startMonitoring()
    }

    override fun stopMonitoring() {
        legacyInputHelper.stopMonitoring()
    }
}
