/*
 * Hands out option indices one per next call from a shuffled order, so that options come up in
 * balanced proportions. refill builds the order array, and next walks it with position, rebuilding
 * it once every entry has been used. The constructor calls refill at once, so an optionCount of
 * zero fails on construction.
 */
package app.answers;

import kotlin.collections.ArraysKt;

public final class RandomOptionPicker {

    private final int itemCount;
    private final int optionCount;
    private int[] order = new int[0];
    private int position;

    public RandomOptionPicker(int itemCount, int optionCount) {
        this.itemCount = itemCount;
        this.optionCount = optionCount;
        refill(itemCount, optionCount);
    }

    /**
     * Fills the order with shuffled option indices.
     */
    private final void refill(int itemCount, int optionCount) {
        if (optionCount==0) throw new IllegalStateException("Random helper has 0 optionCount.");
        // Two options alternate across itemCount slots, e.g. 5 items give 0,1,0,1,0 before the shuffle.
        if (optionCount==2) {
            // Here the order has exactly itemCount entries, so with an odd count option 0 appears
            // once more than option 1.
            int[] ordersToBePlayed = new int[itemCount];
            for (int x=0; x<itemCount; x++) {
                ordersToBePlayed[x] = x%optionCount;
            }
            ArraysKt.shuffle(ordersToBePlayed);
            order = ordersToBePlayed;
            return;
        }
        // For other counts the order holds ceil(itemCount / optionCount) rounds, each a fresh
        // permutation of every option; e.g. 5 items and 3 options give 2 rounds, 6 entries, each a
        // shuffle of 0,1,2.
        int multiplier = (int) Math.ceil((double) itemCount / optionCount);
        int[] volatileSequence = new int[optionCount];
        for (int x=0; x<optionCount; x++) {
            volatileSequence[x] = x;
        }
        ArraysKt.shuffle(volatileSequence);
        int[] ordersToBePlayed2 = new int[multiplier * optionCount];
        for (int x=0; x<ordersToBePlayed2.length; x++) {
            ordersToBePlayed2[x] = 0x00;
        }
        order = ordersToBePlayed2;
        for (int m=0;m<multiplier;m++) {
            for (int x=0; x<optionCount; x++) {
                volatileSequence[x] = x;
            }
            ArraysKt.shuffle(volatileSequence);
            System.arraycopy(volatileSequence, 0, order, m*(optionCount), optionCount);
        }
    }

    /**
     * Returns the next option index, refilling the order when its end is reached.
     *
     * @return integer
     */
    public final int next() {
        // The refill happens on the call after the last entry is returned, so every order is used
        // up before a new shuffle.
        if (position==order.length) {
            position = 0;
            refill(itemCount, optionCount);
        }
        return order[position++];
    }
}
