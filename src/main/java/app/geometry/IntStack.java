/*
 * A growable int array used as a stack of flat records. pushSegment appends a three-int triple
 * (x+length, y+length, length) and pushQuad a four-int record, while pop removes one int at a
 * time. sortSegments reorders the stored triples in place with a recursive quicksort that walks
 * the array in steps of three, compares triples by their first int and then their second, and
 * moves whole triples with swap. A size not divisible by three is reported through
 * RuntimeChecks.fail.
 */
package app.geometry;

import java.util.Arrays;

import app.util.RuntimeChecks;

import kotlin.jvm.internal.Intrinsics;

final class IntStack {
    private int size;

    private int[] data;

    public IntStack(int capacity) {
        this.data = new int[capacity];
    }

    // Orders entries by their first value, then by the following one.
    private final boolean isLess(int first, int second) {
        // first and second are base indices of two triples. A tie on the first int falls back to
        // the second, and equal pairs count as less: (5,2) against (5,2) returns true.
        int[] data = this.data;
        int firstValue = data[first];
        int secondValue = data[second];
        return firstValue < secondValue || (firstValue == secondValue && data[first + 1] <= data[second + 1]);
    }

    /**
     * Lomuto partition over triple base indices, with the triple at end as pivot. store trails
     * start; every triple not greater than the pivot is swapped forward to store, then the pivot
     * moves to store+step and that index is returned. With step 3 and first values 7,3,5, the
     * pivot is 5 and only 3 moves forward, giving 3,5,7 with the pivot at index 3.
     */
    private final int partition(int start, int end, int step) {
        int store = start - step;
        while (start < end) {
            if (isLess(start, end)) {
                store += step;
                swap(store, start);
            }
            start += step;
        }
        int pivot = store + step;
        swap(pivot, end);
        return pivot;
    }

    /**
     * Recurses on the triples left and right of the pivot. A range with start >= end holds at most
     * one triple and is already sorted.
     */
    private final void quickSort(int start, int end, int step) {
        if (start < end) {
            int pivot = partition(start, end, step);
            quickSort(start, pivot - step, step);
            quickSort(pivot + step, end, step);
        }
    }

    /**
     * Doubles the capacity, zero-filling the new tail. It replaces data so that later reads see
     * the larger array.
     */
    private final int[] grow(int[] array) {
        int[] copy = Arrays.copyOf(array, array.length * 2);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        this.data = copy;
        return copy;
    }

    /**
     * Swaps whole triples: the three ints starting at index1 trade places with the three starting
     * at index2.
     */
    private final void swap(int index1, int index2) {
        IntArrays.swap(this.data, index1, index2);
        IntArrays.swap(this.data, index1 + 1, index2 + 1);
        IntArrays.swap(this.data, index1 + 2, index2 + 2);
    }

    /**
     * Reads a raw slot; the index is not compared with size.
     */
    public final int getAt(int index) {
        return this.data[index];
    }

    public final int getSize() {
        return this.size;
    }

    public final boolean isNotEmpty() {
        return this.size != 0;
    }

    /**
     * Removes a single int, not a whole record. After pushSegment(2, 3, 4), three pops return 4,
     * then 7, then 6. Check isNotEmpty before calling.
     */
    public final int pop() {
        int[] data = this.data;
        int index = this.size - 1;
        this.size = index;
        return data[index];
    }

    /**
     * Stores the corner shifted by length, not the raw origin: pushSegment(2, 3, 4) appends 6, 7,
     * 4. Growth is checked before the writes so that the three slots fit.
     */
    public final void pushSegment(int x, int y, int length) {
        int count = this.size;
        int[] data = this.data;
        if (count + 3 >= data.length) {
            data = grow(data);
        }
        data[count] = x + length;
        data[count + 1] = y + length;
        data[count + 2] = length;
        this.size = count + 3;
    }

    public final void pushQuad(int first, int second, int third, int fourth) {
        int count = this.size;
        int[] data = this.data;
        if (count + 4 >= data.length) {
            data = grow(data);
        }
        data[count] = first;
        data[count + 1] = second;
        data[count + 2] = third;
        data[count + 3] = fourth;
        this.size = count + 4;
    }

    // Sorts the stored triples in place.
    public final void sortSegments() {
        // size counts ints, so three triples give count 9 and sort base indices 0 through 6. Zero
        // or one triple needs no sorting.
        int count = this.size;
        boolean isMultipleOfThree = count % 3 == 0;
        if (!isMultipleOfThree) {
            RuntimeChecks.fail("Array size not a multiple of 3");
        }
        if (count > 3) {
            quickSort(0, count - 3, 3);
        }
    }
}
