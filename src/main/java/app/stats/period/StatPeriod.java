/*
 * Lists the two stats ranges with their lengths in days, 7 and 30.
 */
package app.stats.period;

public enum StatPeriod {
    WEEK(7),
    MONTH(30);

    public final int days;

    StatPeriod(int days) {
        this.days = days;
    }
}
