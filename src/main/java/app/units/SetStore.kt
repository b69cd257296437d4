/*
 * Declares a consumer that accepts a value collection and tests two values for a match. Its
 * collection wraps a scatter set: the Collection reads and the extra add, remove and clear methods
 * all go straight to that one delegate.
 */
package app.units

import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterSetOf

interface SetStore {

    fun accept(values: ReadOnlyCollection)

    fun matches(first: Any?, second: Any?): Boolean

    class ReadOnlyCollection(
        private val delegate: MutableScatterSet<Any?> = mutableScatterSetOf()
    ) : Collection<Any?> {

        override val size: Int
            get() = delegate.size

        /**
         * add and addElement both return false for an element already present.
         */
        fun add(element: Any?): Boolean {
            return addElement(element)
        }

        fun clear() {
            delegate.clear()
        }

        override fun contains(element: Any?): Boolean {
            return delegate.contains(element)
        }

        /**
         * Returns true for an empty argument, since all holds vacuously.
         */
        override fun containsAll(elements: Collection<Any?>): Boolean {
            return elements.all { delegate.contains(it) }
        }

        fun addElement(element: Any?): Boolean {
            return delegate.add(element)
        }

        override fun isEmpty(): Boolean {
            return delegate.isEmpty()
        }

        /**
         * Iteration order is whatever the scatter set yields.
         */
        override fun iterator(): Iterator<Any?> {
            return delegate.asSet().iterator()
        }

        fun remove(element: Any?): Boolean {
            return delegate.remove(element)
        }

        fun removeAll(elements: Collection<Any?>): Boolean {
            return delegate.removeAll(elements)
        }

        fun retainAll(elements: Collection<Any?>): Boolean {
            return delegate.retainAll(elements)
        }
    }
}
