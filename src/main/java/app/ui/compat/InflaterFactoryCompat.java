package app.ui.compat;

import android.view.LayoutInflater;

public abstract class InflaterFactoryCompat {
	/**
	 * {@link InflaterFactoryCompat InflaterFactory compatibility class} only supports setFactory2() from {@link LayoutInflater}
	 */
	public static void installFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
		// A LayoutInflater accepts a factory only once, so a second call on the same inflater
		// throws.
		inflater.setFactory2(factory);
	}
}
