/*
 * Declares an empty marker interface; implementing classes gain no methods from it.
 */
package com.obraria.musiciankit.odb;

public interface ODBPersistable {
}
