/*
 * Holds a two-argument function; the private constructor keeps creation within the class.
 */
package app.units

sealed class ValueHolder private constructor(internal val value: (Any?, Any?) -> Any?) {

    companion object
}
