package animation;

import com.obraria.musiciankit.R;

/**
 * Layout resource IDs.
 */
public abstract class LayoutResIds {
    /**
     * These fields are not final, so any code can reassign these layout ids.
     */
    public static int layout7f0d0036 = 2131558454;
    public static int layout7f0d0037 = 2131558455;
    public static int layout7f0d00cf = 2131558607;
    public static int layout7f0d00d0 = 2131558608;
    public static int layout7f0d00d1 = 2131558609;
    public static int layout7f0d00d2 = 2131558610;
    public static int INCLUDE_ONBOARDING_STEP_1 = R.layout.include_onboarding_step_1;
    public static int INCLUDE_ONBOARDING_STEP_2 = R.layout.include_onboarding_step_2;
    public static int INCLUDE_ONBOARDING_STEP_4 = R.layout.include_onboarding_step_4;
    public static int INCLUDE_ONBOARDING_STEP_5 = R.layout.include_onboarding_step_5;
    public static int include_onboarding_step_1 = R.layout.include_onboarding_step_1;
    public static int include_onboarding_step_2 = R.layout.include_onboarding_step_2;
    public static int include_onboarding_step_4 = R.layout.include_onboarding_step_4;
    public static int include_onboarding_step_5 = R.layout.include_onboarding_step_5;
    public static int activity_onboarding_setup = R.layout.activity_onboarding_setup;
    public static int layoutOne = R.layout.activity_onboarding_setup;
    public static int activityOnboardingSetup = R.layout.activity_onboarding_host;
}
