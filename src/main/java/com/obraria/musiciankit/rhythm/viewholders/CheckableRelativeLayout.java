/*
 * Makes a RelativeLayout checkable by storing a flag that views using Checkable can set, read, or
 * toggle. setChecked reapplies the current padding and invalidates the view so it redraws.
 */
package com.obraria.musiciankit.rhythm.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {


	/**
	 * Only the XML inflation constructor exists, so the class is created from layouts.
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean checked;

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;

		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());

		invalidate();

	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
