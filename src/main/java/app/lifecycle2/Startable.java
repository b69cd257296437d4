/*
 * Contract for objects that can be started by calling start.
 */
package app.lifecycle2;

public interface Startable {

    void start();
}
