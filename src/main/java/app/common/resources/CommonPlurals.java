/*
 * Exposes the stringC plurals resource id as a static field.
 */
package app.common.resources;

import com.obraria.musiciankit.R;

/**
 * Plurals resource ids.
 */
public abstract class CommonPlurals {
    public static int stringC = R.plurals.stringC;
}
