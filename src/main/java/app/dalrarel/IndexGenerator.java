/*
 * Supplies the unit position that generators treat as the correct answer.
 */
package app.dalrarel;

public interface IndexGenerator {

    int nextIndex();
}
