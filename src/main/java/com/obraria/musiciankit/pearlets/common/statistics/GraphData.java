/*
 * Holds the data drawn by StatisticsGraph: a list of DataPoints, plus a map of points by string
 * key. getValueMap and getGraphPointsMap both return that same map instance. Each DataPoint spans
 * a vertical band from base up to base plus span.
 */
package com.obraria.musiciankit.pearlets.common.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GraphData {

    private HashMap<String, DataPoint> valueMap = new HashMap<>();
    /**
     * Null until setPoints is called; the given list itself is stored.
     */
    private List<DataPoint> points;

    public List<DataPoint> getPoints() {
        return points;
    }

    public HashMap<String, DataPoint> getValueMap() {
        return valueMap;
    }

    public HashMap<String, DataPoint> getGraphPointsMap() {
        return valueMap;
    }

    public void setPoints(List<DataPoint> points) {
        this.points = points;
    }

    public static class DataPoint {

        public long date;
        public List entries = new ArrayList<>();
        public int base;
        public int span;

        public int getBase() {
            return base;
        }

        public int getTop() {
            // For example, base 3 and span 4 give a top of 7.
            return base + span;
        }

        public long getDate() {
            return date;
        }

        public List getEntries() {
            return entries;
        }

        /** Points are ordered by their day. */
        public long sortKey() {
            return date;
        }
    }
}
