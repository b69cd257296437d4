/*
 * An immutable set that keeps insertion order. Each element maps to a Node holding links to its
 * neighbours, and first and last mark the two ends. The add and remove methods return new sets
 * built from updated UpdatableMap instances instead of changing this one. Iteration starts at
 * first and follows the links through KeyLayout.
 */
package app.persistent

import app.maps.UpdatableMap
import app.markers.EndMarker
import app.sets.UpdatableSet

class PersistentSet<T>(private val first: Any?, private val last: Any?, private val nodes: UpdatableMap<Any?, Node>) : AbstractSet<T>(), UpdatableSet<T> {

   override val size: Int
      get() {
         return this.nodes.size
      }

   override operator fun contains(element: T): Boolean {
      return nodes.containsKey(element)
   }

   override fun iterator(): Iterator<T> {
      return KeyLayout<T>(first, nodes)
   }

   /**
    * Adding an element that is already present returns the same set, so duplicates keep their
    * original position.
    */
   override fun add(element: T): UpdatableSet<T> {
      if (nodes.containsKey(element)) {
         return this
      }
      if (isEmpty()) {
         val nodes = nodes.put(element, Node())
         return PersistentSet(element, element, nodes)
      }
      // Link the current last element to the new one, which becomes the last.
      val oldLast = last
      // For example, adding c to [a, b] sets b's next to c, gives c a node pointing back to b, and
      // makes c the last element.
      val lastNode = nodes[oldLast]!!.withNext(element)
      val nodes = nodes
         .put(oldLast, lastNode)
         .put(element, Node(oldLast))
      return PersistentSet(first, element, nodes)
   }

   /**
    * Removing b from [a, b, c] links a and c to each other and keeps first and last. Removing a
    * instead makes a's next element the new first.
    */
   override fun remove(element: T): UpdatableSet<T> {
      val r = nodes[element] ?: return this

      var newNodes = nodes.remove(element)

      // Connect the neighbours of the removed element to each other.
      if (r.hasPrevious()) {
         val pr = newNodes[r.previous]!!
         newNodes = newNodes.put(r.previous, pr.withNext(r.next))
      }
      if (r.hasNext()) {
         val nr = newNodes[r.next]!!
         newNodes = newNodes.put(r.next, nr.withPrevious(r.previous))
      }

      val newFirst = if (r.hasPrevious()) first else r.next
      val newLast = if (r.hasNext()) last else r.previous

      return PersistentSet(newFirst, newLast, newNodes)
   }

   companion object {

      /**
       * One empty instance is shared by every element type; it stores no elements, so the cast in
       * empty only changes the static type.
       */
      private val EMPTY = PersistentSet<Nothing>(EndMarker, EndMarker, UpdatableMap.empty())

      fun <T> empty(): UpdatableSet<T> {
         return EMPTY as UpdatableSet<T>
      }
   }
}
