package animation;

/**
 * Layout resource IDs.
 */
public abstract class LayoutResIds {
  public static int activityOnboardingSetup = com.obraria.musiciankit.R.layout.activity_onboarding_host;

    /**
     * These fields are not final, so any code can reassign these layout ids.
     */
    public static int layout7f0d0036 = 2131558454;
    public static int layout7f0d0037 = 2131558455;
    public static int layout7f0d00cf = 2131558607;
    public static int layout7f0d00d0 = 2131558608;
    public static int layout7f0d00d1 = 2131558609;
    public static int layout7f0d00d2 = 2131558610;
}
