/*
 * Holds the position, visibility and scale of one stave element.
 */
package com.obraria.musiciankit.views.stave;

class StaveElementInfo {

    int position;

    boolean visible;

    float scale;
}
