/*
 * Host contract: report background opacity, accept a background Drawable, and accept padding on
 * four sides.
 */
package app.drawing;

import android.graphics.drawable.Drawable;

public interface ShadowHost {
    boolean hasOpaqueBackground();

    void setBackgroundDrawable(Drawable drawable);

    void setShadowPadding(int left, int top, int right, int bottom);
}
