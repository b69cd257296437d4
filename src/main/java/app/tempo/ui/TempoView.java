/*
 * Operations a tempo screen offers so a controller can set the slider, displayed and start tempos.
 */
package app.tempo.ui;

public interface TempoView {
    void resetTempo();

    void setDisplayedTempo(int tempo);

    void setEnabled(boolean enabled);

    void setSliderEnabled(boolean enabled, int tempo);

    void setSliderValue(int tempo);

    void setStartTempo(int tempo);

    void showTempo(int tempo);
}
