package views

import android.view.View
import app.lifecycle.AnimationsKt

/* Kotlin extension forms of app.lifecycle.AnimationsKt.show/hide, as the pitch trainer screens import them. */

fun View.show() = AnimationsKt.show(this)

fun View.hide() = AnimationsKt.hide(this)
