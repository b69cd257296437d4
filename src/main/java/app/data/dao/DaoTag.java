/*
 * Declares an empty marker interface that has no methods.
 */
package app.data.dao;

public interface DaoTag {
}
