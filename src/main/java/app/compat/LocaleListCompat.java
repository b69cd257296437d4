/*
 * Wraps a platform LocaleList behind a LocaleListImpl so callers work with one type. Factories
 * build lists from Locale arrays or from comma-separated language tags. Every query, equality
 * check and string form is delegated to the wrapped list, and a single shared empty instance
 * serves null or empty tag strings.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    private static final LocaleListCompat EMPTY = forLocales();
    private final LocaleListImpl list;

    private LocaleListCompat(LocaleListImpl localeListImpl) {
        this.list = localeListImpl;
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        return wrap(PlatformLocaleListFactory.toPlatformList(localeArr));
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return getEmptyList();
        }
        // A limit of -1 keeps trailing empty pieces, so "en-US,fr," gives three tags and the last
        // one is empty.
        String[] split = str.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        for (int i = 0; i < localeArr.length; i++) {
            // Locale.forLanguageTag does not throw on ill-formed tags and keeps whatever it can
            // parse.
            localeArr[i] = LocaleStore.parseTag(split[i]);
        }
        return forLocales(localeArr);
    }

    public static LocaleListCompat getEmptyList() {
        return EMPTY;
    }

    public static LocaleListCompat wrap(LocaleList localeList) {
        return new LocaleListCompat(new PlatformLocaleList(localeList));
    }

    public Locale getLocale(int i) {
        return this.list.get(i);
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    public int size() {
        return this.list.size();
    }

    public String toLanguageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their wrapped lists are equal. hashCode delegates the same
        // way, which keeps the two consistent.
        return (obj instanceof LocaleListCompat) && this.list.equals(((LocaleListCompat) obj).list);
    }

    public String toString() {
        return this.list.toString();
    }

    abstract static class LocaleStore {
        private static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        static Locale parseTag(String str) {
            return Locale.forLanguageTag(str);
        }
    }

    abstract static class PlatformLocaleListFactory {
        static LocaleList toPlatformList(Locale... localeArr) {
            // The platform constructor rejects null entries and repeated locales, so a tag string
            // such as "en,en" fails here.
            return new LocaleList(localeArr);
        }
    }
}
