/*
 * Abstract data-binding base for a settings form layout, holding final references to the form's
 * views, set once by the concrete binding's constructor; it declares no binding variables.
 */
package app.databinding.stavetrainers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class SettingsFormBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout content;
    public final TextView label;
    public final TextInputEditText textInput;
    public final Spinner spinner;
    public final Button actionButton;
    public final Toolbar toolbar;

    /**
     * Stores each view argument in the field of the same position; SettingsFormBindingImpl
     * supplies them from its bindings array, so reordering parameters here means reordering its
     * casts.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              MaterialCardView card, ImageView iconLeft, ImageView iconRight,
                              LinearLayout content, TextView label, TextInputEditText textInput,
                              Spinner spinner, Button actionButton, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.content = content;
        this.label = label;
        this.textInput = textInput;
        this.spinner = spinner;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }
}
