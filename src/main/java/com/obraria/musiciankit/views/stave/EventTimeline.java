/*
 * Records int keys and long values in two parallel lists, so index i in keys matches index i in
 * values, next to fixed start and end times. The enabled flag starts false and changes only
 * through setEnabled.
 */
package com.obraria.musiciankit.views.stave;

import java.util.ArrayList;
import java.util.List;

public class EventTimeline {
    List keys;
    List values;
    boolean enabled;
    private long startTime;
    private long endTime;

    public EventTimeline(long startTime, long endTime) {
        // Capacity 200 avoids early growth; the raw lists hold boxed Integer and Long values.
        this.keys = new ArrayList(200);
        this.values = new ArrayList(200);
        this.enabled = false;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void add(int key, long value) {
        this.keys.add(Integer.valueOf(key));
        this.values.add(Long.valueOf(value));
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
