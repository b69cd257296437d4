/*
 * Adds nothing, so it runs exactly as HomeSectionActivity under another class.
 */
package com.obraria.musiciankit.pearlets.home;

public class HomeSectionActivityLegacy extends HomeSectionActivity {
}
