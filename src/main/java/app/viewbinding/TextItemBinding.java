/*
 * Wraps a layout whose root is a single TextView. bind has no children to find and only checks
 * that the view is non-null and a TextView.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.chapters.LayoutIds;

public final class TextItemBinding implements ViewBinding {
    private final TextView rootView;

    private TextItemBinding(TextView textView) {
        this.rootView = textView;
    }

    public static TextItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another type fails this cast with a ClassCastException.
        return new TextItemBinding((TextView) view);
    }

    public static TextItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate;
        // Attached by hand afterwards so the TextView itself is returned and bound.
        viewInflate = layoutInflater.inflate(LayoutIds.textItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }
}
