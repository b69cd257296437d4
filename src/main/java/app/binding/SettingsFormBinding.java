/*
 * Binds a settings form whose root is a ScrollView and which holds fifteen child views. These are
 * tempo up/down, play, stop and tap image buttons, several text labels, one name input, and two
 * seek bars. inflate builds the tree from LayoutIds.settingsForm and passes it to bind. bind
 * resolves each child by id in a fixed order, and the first absent id ends binding with a
 * NullPointerException naming it. The private constructor then stores every view in a final field,
 * and getRoot returns the ScrollView.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SettingsFormBinding implements ViewBinding {
    /**
     * The root is a ScrollView rather than the ConstraintLayout the other bindings use, so bind
     * casts rootView to ScrollView.
     */
    private final ScrollView root;

    public final ImageButton tempoDownButton;

    public final ImageButton tempoUpButton;

    public final TextView tempoLabel;

    public final TextView beatsLabel;

    public final ImageButton playButton;

    public final ImageButton stopButton;

    public final ImageButton tapButton;

    public final TextView titleLabel;

    public final EditText nameInput;

    public final TextView valueLabel;

    public final SeekBar volumeSeekBar;

    public final SeekBar pitchSeekBar;

    public final TextView minLabel;

    public final TextView maxLabel;

    public final TextView hintLabel;

    /**
     * Parameters arrive in the order bind looks the views up. Swapping two adjacent arguments of
     * the same type, such as two TextViews or two ImageButtons, would still compile but would
     * silently exchange the fields.
     */
    private SettingsFormBinding(ScrollView root, ImageButton tempoDownButton,
            ImageButton tempoUpButton, TextView tempoLabel, TextView beatsLabel,
            ImageButton playButton, ImageButton stopButton, ImageButton tapButton,
            TextView titleLabel, EditText nameInput, TextView valueLabel, SeekBar volumeSeekBar,
            SeekBar pitchSeekBar, TextView minLabel, TextView maxLabel, TextView hintLabel) {
        this.root = root;
        this.tempoDownButton = tempoDownButton;
        this.tempoUpButton = tempoUpButton;
        this.tempoLabel = tempoLabel;
        this.beatsLabel = beatsLabel;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.tapButton = tapButton;
        this.titleLabel = titleLabel;
        this.nameInput = nameInput;
        this.valueLabel = valueLabel;
        this.volumeSeekBar = volumeSeekBar;
        this.pitchSeekBar = pitchSeekBar;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.hintLabel = hintLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the form is inflated detached
        // and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; addView does the attaching.
        // So attachToParent true with a null parent cannot work.
        View root = inflater.inflate(LayoutIds.settingsForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsFormBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        // Fifteen lookups run in declaration order, and the first null one decides the error. For
        // example, if both playButton and hintLabel are absent, only playButton is named.
        missingId: {
            id = ViewIds.tempoDownButton;
            ImageButton tempoDownButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tempoDownButton == null) {
                break missingId;
            }

            id = ViewIds.tempoUpButton;
            ImageButton tempoUpButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tempoUpButton == null) {
                break missingId;
            }

            id = ViewIds.tempoLabel;
            TextView tempoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tempoLabel == null) {
                break missingId;
            }

            id = ViewIds.beatsLabel;
            TextView beatsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (beatsLabel == null) {
                break missingId;
            }

            id = ViewIds.playButton;
            ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = ViewIds.stopButton;
            ImageButton stopButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (stopButton == null) {
                break missingId;
            }

            id = ViewIds.tapButton;
            ImageButton tapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tapButton == null) {
                break missingId;
            }

            id = ViewIds.titleLabel;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = ViewIds.nameInput;
            // The name field must be an EditText, or the cast throws ClassCastException.
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ViewIds.valueLabel;
            TextView valueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueLabel == null) {
                break missingId;
            }

            id = ViewIds.volumeSeekBar;
            // Both seek bars must be SeekBar instances. They are distinguished only by their ids,
            // volumeSeekBar and pitchSeekBar.
            SeekBar volumeSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (volumeSeekBar == null) {
                break missingId;
            }

            id = ViewIds.pitchSeekBar;
            SeekBar pitchSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (pitchSeekBar == null) {
                break missingId;
            }

            id = ViewIds.label;
            TextView minLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = ViewIds.maxLabel;
            TextView maxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            id = ViewIds.hintLabel;
            TextView hintLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintLabel == null) {
                break missingId;
            }

            // Reached only when every one of the fifteen views was found.
            return new SettingsFormBinding((ScrollView) rootView, tempoDownButton, tempoUpButton,
                    tempoLabel, beatsLabel, playButton, stopButton, tapButton, titleLabel,
                    nameInput, valueLabel, volumeSeekBar, pitchSeekBar, minLabel, maxLabel,
                    hintLabel);
        }
        // id still holds the value from the lookup that broke out, so the message names that exact
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
