/*
 * Creation extras that can be written after construction; they start with another instance's
 * entries and are read and set by key.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    operator fun set(key: CreationExtras.Key<*>, value: Any?) {
        extras[key] = value
    }

    override operator fun <T> get(key: CreationExtras.Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T
    }
}
