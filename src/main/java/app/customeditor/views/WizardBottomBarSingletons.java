/*
 * Holds one composableLambdaInstance wrapper for each of the nine content classes in this package.
 * All nine are created once, when the class is initialized. The three button-content wrappers are
 * handed out through getters. Each wrapper pairs a fixed key with its class's shared Instance.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

// Cached composable lambdas for the wizard bottom bar buttons and its previews.
public final class WizardBottomBarSingletons {
    /**
     * The getters are instance methods, so callers reach the cached wrappers through this shared
     * object.
     */
    public static final WizardBottomBarSingletons Instance = new WizardBottomBarSingletons();
    /**
     * Each composableLambdaInstance key equals the number its target passes to traceEventStart,
     * for example -846396838 for BottomBarTextButton, so change both together.
     */
    private static Function3 TextButtonLambda = ComposableLambdaKt.composableLambdaInstance(-846396838, false, BottomBarTextButton.Instance);
    private static Function3 IconButtonLambda = ComposableLambdaKt.composableLambdaInstance(310613393, false, BottomBarIconButton.Instance);
    private static Function3 IconTextButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1905056294, false, BottomBarIconTextButton.Instance);
    /**
     * The six Function2 fields wrap the classes that take only a composer and a change mask and
     * call wizardBottomBar with fixed arguments.
     */
    private static Function2 PreviewEndLambda = ComposableLambdaKt.composableLambdaInstance(-2130158603, false, BottomBarPreviewEnd.Instance);
    private static Function2 PreviewCenterLambda = ComposableLambdaKt.composableLambdaInstance(-1885831383, false, BottomBarPreviewCenter.Instance);
    private static Function2 PreviewStartAltLambda = ComposableLambdaKt.composableLambdaInstance(-57200699, false, BottomBarPreviewStartAlt.Instance);
    private static Function2 PreviewEndAltLambda = ComposableLambdaKt.composableLambdaInstance(79529099, false, BottomBarPreviewEndAlt.Instance);
    private static Function2 PreviewCenterAltLambda = ComposableLambdaKt.composableLambdaInstance(996208063, false, BottomBarPreviewCenterAlt.Instance);
    private static Function2 PreviewStartLambda = ComposableLambdaKt.composableLambdaInstance(-1473599397, false, BottomBarPreviewStart.Instance);

    /**
     * Each getter returns its stored field directly, so repeated calls return the identical
     * wrapper object.
     */
    public final Function3 getIconTextButtonLambda() {
        return IconTextButtonLambda;
    }

    public final Function3 getTextButtonLambda() {
        return TextButtonLambda;
    }

    public final Function3 getIconButtonLambda() {
        return IconButtonLambda;
    }
}
