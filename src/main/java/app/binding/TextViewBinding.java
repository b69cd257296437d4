/*
 * Binds a layout whose root is itself a TextView, so there are no child lookups and getRoot
 * returns that text view directly.
 */
package app.binding;

import app.ui.LayoutIds;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextViewBinding implements ViewBinding {
    private final TextView root;

    private TextViewBinding(TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.textView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // Raises a NullPointerException naming rootView even for callers that ignore the
        // annotation. A root that is not a TextView fails the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextViewBinding((TextView) rootView);
    }
}
