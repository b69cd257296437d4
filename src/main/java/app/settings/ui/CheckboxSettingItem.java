/*
 * A settings row with a title, a checkbox and a state caption. The initial check state comes from
 * the stored preference, or from the default when none is stored. A click anywhere on the row
 * flips the box, saves the new value as a BooleanProperty under the item's key and swaps the
 * caption between the on and off texts.
 */
package app.settings.ui;

import app.allevik.LayoutIds;
import app.allevik.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obraria.musiciankit.exercise.settings.model.CategoryPreferences;
import com.obraria.musiciankit.property.BooleanProperty;

public class CheckboxSettingItem extends SettingItem {

    private int titleRes;
    private int onTextRes;
    private int offTextRes;

    public CheckboxSettingItem(CategoryPreferences.PropertyKey key, boolean defaultValue, CategoryPreferences preferences, int titleRes,
                               int onTextRes, int offTextRes) {
        super(key, defaultValue, preferences);
        this.titleRes = titleRes;
        this.onTextRes = onTextRes;
        this.offTextRes = offTextRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToRoot returns the inflated row without adding it to container;
        // the caller attaches it.
        View result = inflater.inflate(LayoutIds.checkboxSettingItem, container, false);

        TextView titleTextView = (TextView) result.findViewById(ViewIds.title);
        final TextView stateTextView = (TextView) result.findViewById(ViewIds.stateText);
        final CheckBox checkBox = (CheckBox) result.findViewById(ViewIds.checkBox);

        titleTextView.setText(titleRes);

        // defaultValue is cast to Boolean, so this item requires a Boolean default.
        checkBox.setChecked(preferences.getPropertyValue(key, (Boolean) defaultValue));
        stateTextView.setText(checkBox.isChecked() ? onTextRes : offTextRes);

        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is computed from the box before it is changed, so the box, the
                // stored preference and the caption all receive the same value.
                boolean effectiveOn = !checkBox.isChecked();

                checkBox.setChecked(effectiveOn);
                preferences.putProperty(key, new BooleanProperty(effectiveOn));

                stateTextView.setText(effectiveOn ? onTextRes : offTextRes);
            }
        });

        return result;
    }
}
