/*
 * Exposes the StatisticsGraph styleable array and its attribute indexes as static ints, so code
 * outside the generated R class can read the graph's colours, line width and weekday labels.
 */
package statsres;

import com.obraria.musiciankit.R;

/** The StatisticsGraph styleable and the indexes of its attributes. */
public abstract class StatisticsGraphStyleable {

    /**
     * Pass this array to obtainStyledAttributes; each index field below reads one entry of the
     * TypedArray it returns.
     */
    public static int[] attrs = R.styleable.StatisticsGraph;

    public static int correctColor = R.styleable.StatisticsGraph_correctColor;

    public static int gridColor = R.styleable.StatisticsGraph_gridColor;

    public static int incorrectColor = R.styleable.StatisticsGraph_incorrectColor;

    public static int labelColor = R.styleable.StatisticsGraph_labelColor;

    public static int lineWidth = R.styleable.StatisticsGraph_lineWidth;

    public static int weekdayLabels = R.styleable.StatisticsGraph_weekdayLabels;
}
