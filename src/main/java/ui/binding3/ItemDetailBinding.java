/*
 * Abstract binding for a row that shows a ListEntry. It exposes a button and two text views and
 * holds the bound item. The subclass implements setItem to store the item and schedule the text
 * updates.
 */
package ui.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.list.ListEntry;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final Button button;

    public final TextView nameText;

    public final TextView countText;

    protected ListEntry item;

    protected ItemDetailBinding(Object obj, View view, int i, Button button, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.button = button;
        this.nameText = textView;
        this.countText = textView2;
    }

    public abstract void setItem(ListEntry item);
}
