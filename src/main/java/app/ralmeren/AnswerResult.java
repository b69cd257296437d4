/*
 * Outcome of one answer: correct, incorrect or skipped.
 */
package app.ralmeren;

public enum AnswerResult {
    Correct,
    Incorrect,
    Skip
}
