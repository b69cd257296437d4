/*
 * execute calls prepare, then finish, in that order.
 */
package app.data.dao;

public abstract class Task {
    public abstract void finish();

    public abstract void prepare();

    public void execute() {
        prepare();
        finish();
    }
}
