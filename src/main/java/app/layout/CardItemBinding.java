/*
 * Ties a card layout's views to typed fields. inflate builds the layout without attaching it, adds
 * it to the parent when asked, and hands it to bind. bind treats the given view as the root
 * LinearLayout and looks up eight required children by id in a fixed order. It then either passes
 * them all to the private constructor or throws a NullPointerException naming the first id it did
 * not find. getRoot returns that root, which is also exposed as innerLayout.
 */
package app.layout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CardItemBinding implements ViewBinding {
    public final FrameLayout container;
    public final TextView detailView;
    /**
     * Holds the same view as rootLayout, because bind passes the root for both constructor
     * arguments.
     */
    public final LinearLayout innerLayout;
    public final TextView labelView;
    public final TextView subtitleView;
    public final TextView titleView;
    private final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView valueView;
    public final TextView badgeView;

    private CardItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, ImageView imageView, TextView textView4, TextView textView5, TextView textView6) {
        this.rootLayout = linearLayout;
        this.innerLayout = linearLayout2;
        this.container = frameLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.labelView = textView3;
        this.iconView = imageView;
        this.detailView = textView4;
        this.valueView = textView5;
        this.badgeView = textView6;
    }

    public static CardItemBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than with the missing-view message.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is set before each lookup and left unchanged on failure, so the throw at the end
        // names the missing view; if the container, title and subtitle are found but the label is
        // not, id still equals ViewIds.cardLabel there.
        int id = ViewIds.cardContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = ViewIds.cardTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.cardSubtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = ViewIds.cardLabel;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = ViewIds.cardIcon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = ViewIds.cardDetail;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView4 != null) {
                                id = ViewIds.cardValue;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView5 != null) {
                                    id = ViewIds.cardBadge;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView6 != null) {
                                        return new CardItemBinding(linearLayout, linearLayout, frameLayout, textView, textView2, textView3, imageView, textView4, textView5, textView6);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName converts the stored int id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so attachment happens once,
        // below, and only when asked; viewGroup may be null only when attachToParent is false,
        // since addView would otherwise be called on null.
        View inflate = layoutInflater.inflate(LayoutIds.cardItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
