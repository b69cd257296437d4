/*
 * Static URI builders that pass every argument unchanged to the matching BaseProvider static and
 * return its result. Callers such as the metadata helper build table, row, raw, paged, query and
 * insert URIs through this class, so any difference between those URI kinds comes from
 * BaseProvider.
 */
package com.obraria.musiciankit.provider;

import android.net.Uri;

public class MKProvider extends BaseProvider {

    public static Uri tableUri(String table){
        return BaseProvider.tableUri(table);
    }

    public static Uri rowUri(String table, long rowId) {
        return BaseProvider.rowUri(table, rowId);
    }

    public static Uri rawTableUri(String table) {
        return BaseProvider.rawTableUri(table);
    }

    public static Uri rawRowUri(String table, long rowId) {
        return BaseProvider.rawRowUri(table, rowId);
    }

    public static Uri pagedUri(String table, int limit) {
        return BaseProvider.pagedUri(table, limit);
    }

    public static Uri queryTableUri(String table) {
        return BaseProvider.queryTableUri(table);
    }

    public static Uri insertTableUri(String table) {
        return BaseProvider.insertTableUri(table);
    }
}
