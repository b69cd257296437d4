/*
 * Turns progression rows into a one-line text. Each chord becomes its degree symbol plus the chord
 * subtitle, and each rest becomes its degree symbol. Items are joined by "-", with ">" on both
 * sides of a rest, and the action row is skipped.
 */
package com.obraria.musiciankit.pearlets.custom.miredor;

import app.util2.CommonUtils;

import java.util.List;

class ProgressionTextFormatter
{
    public String format(List<ProgressionItem> items)
    {
        if (items.isEmpty())
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        for (ProgressionItem item : items)
        {
            if (item.getType() == ProgressionItem.TYPE_ACTIONS)
            {
                continue;
            }

            String divider = "-";
            if (item.getType() == ProgressionItem.TYPE_SLUR)
            {
                int length = result.length();
                divider = ">";
                if (length > 0)
                {
                    // Replaces the divider after the previous row with ">", so the rest links to
                    // it.
                    result.setLength(result.length() - 1);
                    result.append(divider);
                }
            }

            if (item.getType() == ProgressionItem.TYPE_CHORD)
            {
                result.append(item.getDegree().getSymbol());
                result.append(CommonUtils.nullToEmpty(item.getChord().getSubtitle()));
            }
            else
            {
                result.append(item.getSlurDegree().getSymbol());
            }

            result.append(divider);
        }

        int length = result.length();
        if (length > 0)
        {
            // Drops the trailing divider. Example with symbols a, b, c and empty subtitles for
            // [chord a, rest b, chord c]: "a-", then "a>b>", then "a>b>c-", returned as "a>b>c".
            result.setLength(result.length() - 1);
        }

        return result.toString();
    }
}
