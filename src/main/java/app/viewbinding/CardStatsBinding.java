/*
 * Links the stats card layout to its four text views. inflate creates the layout and passes it to
 * bind, which finds each of the four children and throws when one is missing, so a returned
 * binding never holds a null view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chapters.LayoutIds;
import app.chapters.ViewIds;

public final class CardStatsBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final TextView textFour;
    public final TextView textOne;
    public final TextView textThree;
    public final TextView textTwo;

    private CardStatsBinding(MaterialCardView materialCardView, TextView textOneView, TextView textTwoView, TextView textThreeView, TextView textFourView) {
        this.rootView = materialCardView;
        this.textOne = textOneView;
        this.textTwo = textTwoView;
        this.textThree = textThreeView;
        this.textFour = textFourView;
    }

    /**
     * Checks textOne, textTwo, textThree and textFour in that order and stops at the first absent
     * one, leaving that view's ID in id. If textOne and textTwo exist but textThree does not, the
     * message names textThree even when textFour is absent too.
     */
    public static CardStatsBinding bind(View view) {
        int id = ViewIds.textOne;
        TextView textOneView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textOneView != null) {
            int textTwoId = ViewIds.textTwo;
            TextView textTwoView = (TextView) ViewBindings.findChildViewById(view, textTwoId);
            if (textTwoView != null) {
                int textThreeId = ViewIds.textThree;
                TextView textThreeView = (TextView) ViewBindings.findChildViewById(view, textThreeId);
                if (textThreeView != null) {
                    int textFourId = ViewIds.textFour;
                    TextView textFourView = (TextView) ViewBindings.findChildViewById(view, textFourId);
                    if (textFourView != null) {
                        // The cast requires the layout's root to be a MaterialCardView.
                        return new CardStatsBinding((MaterialCardView) view, textOneView, textTwoView, textThreeView, textFourView);
                    }
                    id = textFourId;
                } else {
                    id = textThreeId;
                }
            } else {
                id = textTwoId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardStatsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate;
        // attachToParent is handled by hand after inflating, so the returned root is always the
        // card. A null viewGroup with attachToParent true fails at addView.
        viewInflate = layoutInflater.inflate(LayoutIds.cardStats, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
