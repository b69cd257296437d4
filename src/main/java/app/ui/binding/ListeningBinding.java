/*
 * Binds a layout whose root is a SignalStrengthIndicatorConstraintLayout, holding two buttons, a
 * ListeningButton, a title and a subtitle text, and a guideline. inflate creates the view
 * unattached and optionally adds it to parent. bind then resolves each child by id and throws
 * NullPointerException with the resource name of the first required one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.obraria.musiciankit.views.ListeningButton;
import com.obraria.musiciankit.vocal_range_chooser.views.SignalStrengthIndicatorConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vocalrange.Ids;
import vocalrange.Layouts;

public final class ListeningBinding implements ViewBinding {
    public final Guideline guideline;
    public final Button firstButton;
    public final ListeningButton listeningButton;
    public final Button secondButton;
    private final SignalStrengthIndicatorConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Parameters map by position: the guideline comes fourth and the ListeningButton fifth, so
     * bind must pass them in this order.
     */
    private ListeningBinding(SignalStrengthIndicatorConstraintLayout rootView, Button button, Button button2, Guideline guideline, ListeningButton listeningButton, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.firstButton = button;
        this.secondButton = button2;
        this.guideline = guideline;
        this.listeningButton = listeningButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * id tracks the view being looked up so the thrown message can name it. The required checks
     * run in order: first button, second button, listening button, info text, subtitle.
     */
    public static ListeningBinding bind(View rootView) {
        int id = Ids.firstButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            Button button2 = (Button) ViewBindings.findChildViewById(rootView, (id = Ids.secondButton));
            if (button2 != null) {
                // optional view, may be null
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, Ids.listeningGuideline);
                // The guideline lookup above leaves id unchanged, since a missing guideline is
                // allowed and can never be the reported view.
                ListeningButton listeningButton = (ListeningButton) ViewBindings.findChildViewById(rootView, (id = Ids.listeningButton));
                if (listeningButton != null) {
                    // The view with id infoText is stored as titleText.
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.infoText));
                    if (textView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, (id = Ids.listeningSubtitle));
                        if (textView2 != null) {
                            return new ListeningBinding((SignalStrengthIndicatorConstraintLayout) rootView, button, button2, guideline, listeningButton, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ListeningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the view layout params from parent;
        // when attachToParent is true, parent must be non-null.
        View inflate = inflater.inflate(Layouts.listening, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public SignalStrengthIndicatorConstraintLayout getRoot() {
        return this.rootView;
    }
}
