/*
 * Keeps a fixed grid of immutable FretCell win, loss and draw tallies, filled through a chained
 * builder. FretMap.builder allocates a rows×columns array. Each cellBuilder(row, col).set(...)
 * stores one cell and hands back the map builder. build wraps that same array, so cells set after
 * build also appear in the map. Readers are expected to call hasCell before getCell, which throws
 * for any absent slot.
 */
package app.fretboard2;

public final class FretMap {
    private final FretCell[][] cells;

    private FretMap(FretCell[][] cells) {
        this.cells = cells;
    }

    public static FretMapBuilder builder(int rows, int columns) {
        return new FretMapBuilder(rows, columns);
    }

    public FretCell getCell(int row, int col) {
        if (!this.hasCell(row, col)) {
            throw new IllegalStateException(String.format("Map has no fret data at (%d, %d) you have to check first.", row, col));
        }

        return this.cells[row][col];
    }

    public boolean hasCell(int row, int col) {
        // Returns false for out-of-range indices and for slots never set (null). With zero rows
        // the row test fails before cells[0] is touched. The column bound is taken from row 0,
        // which holds for every row because the builder's array is rectangular.
        return row <= this.cells.length - 1 && row >= 0 && col <= this.cells[0].length - 1 && col >= 0 && this.cells[row][col] != null;
    }

    public static class FretMapBuilder {
        private final FretCell[][] cells;

        private FretMapBuilder(int rows, int columns) {
            this.cells = new FretCell[rows][columns];
        }

        public FretCellBuilder cellBuilder(int row, int col) {
            return new FretCellBuilder(this, row, col);
        }

        static FretCell[][] getCells(FretMapBuilder builder) {
            return builder.cells;
        }

        public FretMap build() {
            return new FretMap(this.cells);
        }
    }

    public static class FretCellBuilder {
        private final FretMapBuilder builder;
        private final int row;
        private final int col;

        private FretCellBuilder(FretMapBuilder builder, int row, int col) {
            this.row = row;
            this.col = col;
            this.builder = builder;
        }

        /**
         * sumLosses is divided by divideValue using long integer division before it is stored,
         * e.g. 10 / 4 stores 2. A divideValue of 0 throws ArithmeticException, and a row or col
         * outside the grid throws on the array store.
         */
        public FretMapBuilder set(int wins, int losses, int draws, long sumWins, long sumLosses, int divideValue) {
            FretCell cell = new FretCell(wins, losses, draws, sumWins, sumLosses / divideValue);
            FretMapBuilder.getCells(this.builder)[this.row][this.col] = cell;
            return this.builder;
        }
    }

    public final static class FretCell {
        private final int losses;
        private final int wins;
        private final int draws;
        private final long sumFirst;
        private final long sumSecond;

        public FretCell(int wins, int losses, int draws, long sumFirst, long sumSecond) {
            this.losses = losses;
            this.wins = wins;
            this.draws = draws;
            this.sumFirst = sumFirst;
            this.sumSecond = sumSecond;
        }

        public float getRatio() {
            // Gives the share of wins over all games as a float, e.g. 3 wins, 1 loss and 0 draws
            // give 0.75. When all three counts are zero, the float division yields NaN rather than
            // throwing.
            return (float)this.wins / (float)(this.wins + this.losses + this.draws);
        }

        public int getWins() {
            return this.wins;
        }

        public int getLosses() {
            return this.losses;
        }

        public int getDraws() {
            return this.draws;
        }
    }
}
