/*
 * Binds the textImage layout, a ConstraintLayout root with three text views and an icon. bind
 * looks up primaryText, secondaryText, icon and tertiaryText in that nested order and builds the
 * binding only when all four exist. Otherwise it throws NullPointerException carrying the resource
 * name of the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

public final class TextImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * The icon is checked between the second and third text, so a layout missing both icon and
     * tertiaryText is reported as missing icon.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView thirdText;

    private TextImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstText,
                             @NonNull TextView secondText, @NonNull ImageView icon, @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.icon = icon;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View view) {
        // primaryText, secondaryText and tertiaryText are the same ids ThreeTextBinding uses, so
        // this layout and the three-text layout share those ids for their text views.
        int id = IdResources.primaryText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = IdResources.secondaryText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = IdResources.icon;
                ImageView icon = ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = IdResources.tertiaryText;
                    TextView thirdText = ViewBindings.findChildViewById(view, id);
                    if (thirdText != null) {
                        return new TextImageBinding(
                                (ConstraintLayout) view,
                                firstText,
                                secondText,
                                icon,
                                thirdText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextImageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached, if at all, by the addView below, so bind always receives the
        // inflated root.
        View root = inflater.inflate(LayoutResources.textImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
