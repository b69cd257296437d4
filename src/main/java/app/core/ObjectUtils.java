package app.core;

import java.util.Objects;

public abstract class ObjectUtils {
    /**
     * @param obj         an object
     * @param defaultObj a default object to return
     * @param <T>        the type of the reference
     * @return {@code obj} if not {@code null},
     * {@code defaultObj} otherwise.
     */
    public static <T> T getOrDefault(T obj, T defaultObj) {
        // defaultObj is checked only when obj is null. A non-null obj returns even if defaultObj
        // is null.
        return (obj != null) ? obj
            : Objects.requireNonNull(defaultObj, "defaultObj");
    }

}
