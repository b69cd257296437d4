package app.scale;

import app.exercise.resources.StringIds;

import Ld.s_2;

import android.content.res.Resources;

import java.util.List;

import xd.u_2;

public final class NameListFormatter {
    public static final NameListFormatter INSTANCE = new NameListFormatter();

    private NameListFormatter() {
    }

    /**
     * Returns each name unchanged; it is the per-item transform used for the join.
     */
    private static final CharSequence instance(String it) {
        s_2.g(it, "it");
        return it;
    }

    /**
     * names must hold at least one entry, because an empty list makes subList(0, -1) throw
     * IndexOutOfBoundsException. For [A, B, C] the format gets "A, B" and "C".
     */
    public final String formatNames(Resources resources, List<String> names) {
        s_2.g(resources, "resources");
        s_2.g(names, "names");
        // All names but the last are joined with commas; the last one is passed separately.
        Object[] formatArgs = new Object[2];
        formatArgs[0] = u_2.A0(names.subList(0, names.size() - 1), ", ", null, null, 0, null, name -> instance((String) name), 30, null);
        formatArgs[1] = u_2.C0(names);
        String string = resources.getString(StringIds.namesJoinFormat, formatArgs);
        s_2.f(string, "getString(...)");
        return string;
    }
}
