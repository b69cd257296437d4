/*
 * Shared singleton that returns a new DefaultActivityListener on each createListener call and
 * forwards getLabel to LabelProvider's instance.
 */
package ui.activity;

public final class ActivityListeners {

    public static final ActivityListeners instance = new ActivityListeners();

    private ActivityListeners() {
    }

    public final ActivityListener createListener() {
        return new DefaultActivityListener();
    }

    public final String getLabel() {
        return LabelProvider.instance.getLabel();
    }

}
