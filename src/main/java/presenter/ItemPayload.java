package presenter;

/**
 * The per-item payload a binder receives in bindCallbacks; the binders read no member of it.
 */
public interface ItemPayload {
}
