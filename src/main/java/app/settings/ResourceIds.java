/*
 * Holds two mutable static int values readable from anywhere in the program.
 */
package app.settings;

public abstract class ResourceIds {

    public static int firstResId = 2130903050;
    public static int secondResId = 2130903052;
}
