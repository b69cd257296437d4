package com.obraria.musiciankit.pearlets.pitchtrainers.singing

import app.binding3.ListeningScreenBinding

/**
 * The singing trainer names the listening screen's views by their role; the binding names them by
 * their place. The groups are the three states of a question: evaluated, singing, listening.
 */
internal val ListeningScreenBinding.signalStrengthBackground get() = iconView
internal val ListeningScreenBinding.buttonFinish get() = primaryButton
internal val ListeningScreenBinding.evaluateState get() = contentGroup
internal val ListeningScreenBinding.singState get() = listeningGroup
internal val ListeningScreenBinding.listenState get() = footerGroup
internal val ListeningScreenBinding.labelAttemptsLeft get() = labelView
