/*
 * Screen-side contract: it renders a game state, shows an instrument and reports the pitch input
 * at a given index.
 */
package app.ralmeren;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchInput;

public interface RalmeRenView {

    void showState(RalmeRenGameState gameState);

    void showInstrument(Instrument instrument);

    PitchInput getPitchAt(int index);
}
