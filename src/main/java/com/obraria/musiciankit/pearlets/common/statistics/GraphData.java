package com.obraria.musiciankit.pearlets.common.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GraphData {

    private HashMap valueMap = new HashMap<>();
    private List points;

    public List getPoints() {
        return points;
    }

    public HashMap getValueMap() {
        return valueMap;
    }

    public void setPoints(List points) {
        this.points = points;
    }

    /**
     * A point spans base .. base + span, so a span of 0 makes top equal base. StatisticsGraph
     * fills base with the incorrect colour and the band up to top with the correct colour.
     */
    public static class DataPoint {

        public long date;
        public List entries = new ArrayList<>();
        public int base;
        public int span;

        public int getBase() {
            return base;
        }

        public int getTop() {
            return base + span;
        }

        public long getDate() {
            return date;
        }

        public List getEntries() {
            return entries;
        }
    }
}
