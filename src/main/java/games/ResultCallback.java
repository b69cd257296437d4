/*
 * Reports either an error for a name or an integer result for it.
 */
package games;

public interface ResultCallback {
    void onError(String name);

    void onResult(String name, int value);
}
