/*
 * IndexedLabel with a required non-null title and the fixed second value 2.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends IndexedLabel {

    public HeaderItem(String title) {
        super(title, 2);
        Intrinsics.checkNotNullParameter(title, "title");
    }
}
