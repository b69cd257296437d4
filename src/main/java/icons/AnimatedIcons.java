/*
 * Creates a looping animated vector icon from a drawable resource, tinted and set to restart
 * itself each time it finishes.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.resource.refs.DrawableRefs;

public abstract class AnimatedIcons {
    public static AnimatedVectorDrawableCompat createAnimatedIcon(Context context) {
        // create can return null, and that null is passed straight to the caller with no tint or
        // callback.
        final AnimatedVectorDrawableCompat icon = AnimatedVectorDrawableCompat.create(context, DrawableRefs.drawableStart);
        if (icon != null) {
            // A color int of -1 is 0xFFFFFFFF, which is opaque white.
            icon.setTint(-1);
            icon.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                // Restarts the animation while the drawable is still attached.
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // A null callback means the drawable is no longer attached to a view, which
                    // ends the loop instead of animating offscreen.
                    if (icon.getCallback() != null) {
                        icon.start();
                    }
                }
            });
        }
        return icon;
    }
}
