/*
 * Shows a view or sets it GONE, removing it from layout.
 */
package app.util2;

import android.view.View;

public abstract class ViewVisibility
{
	public static void setVisibleOrGone(View view, boolean visible)
	{
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
