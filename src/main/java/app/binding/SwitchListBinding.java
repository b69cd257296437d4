/*
 * Binds a layout made of a card, two switches, a RecyclerView of options and a toolbar under a
 * ConstraintLayout root. The single-argument inflate delegates with no parent. The full inflate
 * builds the tree from LayoutIds.switchList, optionally attaches it, and calls bind. bind requires
 * all five views, checking them in field order, and throws naming the first one absent. Once
 * built, the binding's fields never change, and getRoot returns the root it was bound to.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final MaterialCardView card;

    public final SwitchMaterial firstSwitch;

    public final RecyclerView list;

    public final SwitchMaterial secondSwitch;

    /**
     * This toolbar is the AppCompat Toolbar type, so the view at ViewIds.toolbar in this layout
     * must be that class or a subclass of it.
     */
    public final Toolbar toolbar;

    private SwitchListBinding(ConstraintLayout root, MaterialCardView card,
            SwitchMaterial firstSwitch, RecyclerView list, SwitchMaterial secondSwitch,
            Toolbar toolbar) {
        this.root = root;
        this.card = card;
        this.firstSwitch = firstSwitch;
        this.list = list;
        this.secondSwitch = secondSwitch;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, for callers that add the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.switchList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchListBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ViewIds.card;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ViewIds.firstSwitch;
            // Both switches have the same SwitchMaterial type. They are told apart only by
            // ViewIds.firstSwitch and ViewIds.secondSwitch, so swapping those ids swaps the fields
            // with no error.
            SwitchMaterial firstSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            // The options list is found through ViewIds.optionList and stored in the field list.
            id = ViewIds.optionList;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ViewIds.secondSwitch;
            SwitchMaterial secondSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when card, both switches, list and toolbar were all found. The root
            // must be a ConstraintLayout for the cast to succeed.
            return new SwitchListBinding((ConstraintLayout) rootView, card, firstSwitch, list,
                    secondSwitch, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
