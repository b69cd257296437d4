/*
 * Empty abstract class, so it can only be subclassed, never instantiated directly.
 */
package app.midi

abstract class NonInstantiable
