/*
 * Holds one fret label's text, its measured half sizes and its horizontal span.
 */
package com.obraria.musiciankit.views.instrument;

class FretLabel {
    float x;
    float width;
    float y;

    String text;
    int halfTextWidth;
    int halfTextHeight;
}
