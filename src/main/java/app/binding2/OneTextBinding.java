/*
 * Binds the one-text layout from LayoutResources.oneText, a ConstraintLayout root with a single
 * primaryText view. bind performs one lookup and throws NullPointerException naming primaryText if
 * it fails. Only after it succeeds does bind cast the root and build the binding.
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

public final class OneTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    private OneTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OneTextBinding bind(@NonNull View view) {
        // primaryText is also the first id that TextImageBinding and ThreeTextBinding look up, so
        // all three layouts define a view with it.
        int id = IdResources.primaryText;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new OneTextBinding((ConstraintLayout) view, textView);
    }

    @NonNull
    public static OneTextBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only through the addView below, so bind always works on the
        // inflated view itself.
        View root = inflater.inflate(LayoutResources.oneText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
