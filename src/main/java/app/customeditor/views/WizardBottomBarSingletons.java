package app.customeditor.views;

import Kd.p_2;
import Kd.q_2;

import h0.d_2;

// Cached composable lambdas for the wizard bottom bar buttons and its previews.
public final class WizardBottomBarSingletons {
    /**
     * Holds one shared instance. The nine lambdas below are built once, when the class loads, and
     * reused on every call.
     */
    public static final WizardBottomBarSingletons Instance = new WizardBottomBarSingletons();
    /**
     * Each d_2.b key equals the number its target passes to n_2.P, for example -846396838 for
     * BottomBarTextButton, so change both together.
     */
    private static q_2 TextButtonLambda = d_2.b(-846396838, false, BottomBarTextButton.Instance);
    private static q_2 IconButtonLambda = d_2.b(310613393, false, BottomBarIconButton.Instance);
    private static q_2 IconTextButtonLambda = d_2.b(-1905056294, false, BottomBarIconTextButton.Instance);
    private static p_2 PreviewEndLambda = d_2.b(-2130158603, false, BottomBarPreviewEnd.Instance);
    private static p_2 PreviewCenterLambda = d_2.b(-1885831383, false, BottomBarPreviewCenter.Instance);
    private static p_2 PreviewStartAltLambda = d_2.b(-57200699, false, BottomBarPreviewStartAlt.Instance);
    private static p_2 PreviewEndAltLambda = d_2.b(79529099, false, BottomBarPreviewEndAlt.Instance);
    private static p_2 PreviewCenterAltLambda = d_2.b(996208063, false, BottomBarPreviewCenterAlt.Instance);
    private static p_2 PreviewStartLambda = d_2.b(-1473599397, false, BottomBarPreviewStart.Instance);

    public final q_2 getIconTextButtonLambda() {
        return IconTextButtonLambda;
    }

    public final q_2 getTextButtonLambda() {
        return TextButtonLambda;
    }

    public final q_2 getIconButtonLambda() {
        return IconButtonLambda;
    }
}
