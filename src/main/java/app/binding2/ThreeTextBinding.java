/*
 * Binds the threeText layout, a ConstraintLayout root with three text views exposed as title,
 * subtitle and value. inflate builds the layout and calls bind. bind resolves primaryText,
 * secondaryText and tertiaryText in turn and throws NullPointerException naming the first one
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The fields map to ids by position: titleText comes from primaryText, subtitleText from
     * secondaryText, and valueText from tertiaryText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private ThreeTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View view) {
        // Example: with primaryText present and secondaryText absent, the second check fails while
        // id holds secondaryText. The exception message carries that resource name, and
        // tertiaryText is never searched.
        int id = IdResources.primaryText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = IdResources.secondaryText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = IdResources.tertiaryText;
                TextView valueText = ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    return new ThreeTextBinding(
                            (ConstraintLayout) view,
                            titleText,
                            subtitleText,
                            valueText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root, which bind then casts
        // to ConstraintLayout.
        View root = inflater.inflate(LayoutResources.threeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
