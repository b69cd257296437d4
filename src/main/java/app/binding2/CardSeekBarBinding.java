/*
 * Binds the seek-bar card layout from LayoutResources.cardSeekBar: four text views, a button and a
 * SeekBar under a MaterialCardView root. inflate builds the layout and calls bind, which resolves
 * six required ids one after another in a nested chain. If one is missing, bind throws
 * NullPointerException with the resource name of the first id that has no matching descendant. No
 * field is nullable, so a binding exists only when every view was found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.card.MaterialCardView;

public final class CardSeekBarBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView card;

    @NonNull
    public final TextView titleText;

    /**
     * Found through the headerText id rather than a subtitle-specific id, so the layout must give
     * this view that id.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final SeekBar seekBar;

    private CardSeekBarBinding(@NonNull MaterialCardView card, @NonNull TextView titleText,
                               @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView countText,
                               @NonNull Button actionButton, @NonNull SeekBar seekBar) {
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.countText = countText;
        this.actionButton = actionButton;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static CardSeekBarBinding bind(@NonNull View view) {
        // The order of checks decides which id is reported when several are missing. With both
        // countText and seekBar absent, the chain stops at countText and names it, because id has
        // not yet moved on to seekBar.
        int id = IdResources.seekCardTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = IdResources.headerText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = IdResources.valueText;
                TextView valueText = ViewBindings.findChildViewById(view, id);
                if (valueText != null) {
                    id = IdResources.countText;
                    TextView countText = ViewBindings.findChildViewById(view, id);
                    if (countText != null) {
                        id = IdResources.seekCardButton;
                        // findChildViewById returns the view typed as the declared local. A view
                        // with this id that is not a Button therefore fails with
                        // ClassCastException here, not with the missing-view message.
                        Button actionButton = ViewBindings.findChildViewById(view, id);
                        if (actionButton != null) {
                            id = IdResources.seekBar;
                            SeekBar seekBar = ViewBindings.findChildViewById(view, id);
                            if (seekBar != null) {
                                return new CardSeekBarBinding(
                                        (MaterialCardView) view,
                                        titleText,
                                        subtitleText,
                                        valueText,
                                        countText,
                                        actionButton,
                                        seekBar);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardSeekBarBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so attachment is decided only by the explicit
        // addView below.
        View root = inflater.inflate(LayoutResources.cardSeekBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
