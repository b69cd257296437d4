/*
 * Binds a header screen with a ConstraintLayout root, an app bar and toolbar, an icon, a title, a
 * subtitle, a button and a divider. inflate inflates header_with_toolbar and passes the root to
 * bind. bind resolves every child by ID and throws a NullPointerException naming the first one
 * absent, so all seven fields hold views once a binding is built. The fields carry no nullness
 * annotations, yet bind never stores null in them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.appbar.AppBarLayout;

public final class HeaderWithToolbarBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    public final ImageView icon;
    /**
     * Filled from the header_title lookup; the subtitle below comes from header_subtitle, a
     * separate view.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button actionButton;

    public final View divider;

    private HeaderWithToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull Button actionButton,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflater ignores the root's XML layout parameters. It has no nullness
     * annotation but cannot return null, since bind either returns a binding or throws.
     */
    public static HeaderWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderWithToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated unattached; when attachToParent is true, parent must be non-null because the
        // root is added to it here.
        View root = inflater.inflate(LayoutResources.header_with_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderWithToolbarBinding bind(@NonNull View rootView) {
        // Lookups start with the divider and end with the app bar. This order decides which ID
        // appears in the exception when several are absent.
        View divider = ViewBindings.findChildViewById(rootView, IdResources.divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.divider));
        }

        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, IdResources.header_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.header_icon));
        }

        TextView title = (TextView) ViewBindings.findChildViewById(rootView, IdResources.header_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.header_title));
        }

        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, IdResources.header_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.header_subtitle));
        }

        // The button field is filled from the header_button ID, not the action_button ID used by
        // the card bindings.
        Button button = (Button) ViewBindings.findChildViewById(rootView, IdResources.header_button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.header_button));
        }

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, IdResources.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.toolbar));
        }

        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, IdResources.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.app_bar));
        }

        // Local names title, subtitle and button map onto titleText, subtitleText and actionButton
        // through constructor order.
        return new HeaderWithToolbarBinding(
                (ConstraintLayout) rootView,
                appBar,
                toolbar,
                icon,
                title,
                subtitle,
                button,
                divider
        );
    }
}
