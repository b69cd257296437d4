package app.resources7;

/**
 * The data-binding variable ids of the stave trainers' layouts (the BR class the data-binding compiler generates):
 * the preset editor's one variable, presenter.
 */
public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
}
