/*
 * Groups setting rows under a title string resource, keeping the list it was given.
 */
package app.settings.ui;

import java.util.List;

public class SettingSection {

    private int titleRes;
    private List<SettingItem> items;

    public SettingSection(int titleRes, List<SettingItem> items) {
        this.titleRes = titleRes;
        this.items = items;
    }

    public List<SettingItem> getItems() {
        return items;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
