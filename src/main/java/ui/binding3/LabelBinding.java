/*
 * Abstract binding for one text view that shows a label string. The subclass implements setLabel
 * to store the string and schedule the text update.
 */
package ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {

    public final TextView labelText;

    protected String label;

    protected LabelBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.labelText = textView;
    }

    public abstract void setLabel(String string);
}
