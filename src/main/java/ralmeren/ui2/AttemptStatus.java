/*
 * Status a SingingTrainerQuestion carries; parcelled and restored by constant name.
 */
package ralmeren.ui2;

public enum AttemptStatus {
    Started,
    Skipped,
    Correct,
    Incorrect
}
