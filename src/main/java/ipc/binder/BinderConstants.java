/*
 * Holds one final int flag, assigned once in a static initializer.
 */
package ipc.binder;

public abstract class BinderConstants {

    public static final int FLAG_IMMUTABLE;

    static {
        FLAG_IMMUTABLE = 67108864;
    }

}
