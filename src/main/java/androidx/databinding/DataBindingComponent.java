package androidx.databinding;

/**
 * Made by the data-binding compiler for the app: the layouts use no instance binding adapters, so
 * it has no members.
 */
public interface DataBindingComponent {
}
