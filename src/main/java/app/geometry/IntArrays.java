package app.geometry;

/**
 * The array helper IntStack calls: swaps two entries of an int array.
 */
final class IntArrays {
    static void swap(int[] array, int i, int j) {
        int tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
    }
}
