package presenter;

/**
 * Creates new [BinderBuilder] instances.
 */
public abstract class BinderFactory {

    /**
     * Each call returns a new builder with the default notifier.
     */
    public static final BinderBuilder newBuilder() {
        return new BinderBuilder();
    }
}
