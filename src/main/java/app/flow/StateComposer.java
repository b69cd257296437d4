/*
 * Builds a Target from the given one by replacing its value with the first measure resolved
 * against the second, passing false to resolve.
 */
package app.flow;

import app.units.Measure;
import geometry.Target;

abstract class StateComposer {

    public static final Target compose(Measure measure, Measure measure2, Target target) {
        return composeWith(measure, measure2, target);
    }

    private static final Target composeWith(Measure measure, Measure measure2, Target target) {
        return target.withValue(measure.resolve(measure2, false).value());
    }
}
