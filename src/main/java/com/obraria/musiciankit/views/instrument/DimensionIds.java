/*
 * Holds the resource ids of the note-circle radius and label text size.
 */
package com.obraria.musiciankit.views.instrument;

public abstract class DimensionIds {
    public static int circleRadiusRes = 2131166042;
    public static int textSizeRes = 2131166043;
}
