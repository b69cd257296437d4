package app.allevik;

import com.obraria.musiciankit.R;

public abstract class ViewIds {

    public static int fragmentContainer = R.id.fragmentContainer;
    public static int MENU_VOCAL_RANGE = R.id.MENU_VOCAL_RANGE;
    public static int calibrateButton = R.id.calibrateButton;
    public static int calibrationButton = R.id.calibrationButton;
    public static int calibrationHint = R.id.calibrationHint;
    public static int calibrationPanel = R.id.calibrationPanel;
    public static int cancelButton = R.id.cancelButton;
    public static int contentGuideline = R.id.contentGuideline;
    public static int controlPanel = R.id.controlPanel;
    public static int exerciseContent = R.id.exerciseContent;
    public static int exerciseControlContainer = R.id.exerciseControlContainer;
    public static int finishButton = R.id.finishButton;
    public static int footer = R.id.footer;
    public static int header = R.id.header;
    public static int hintText = R.id.hintText;
    public static int instrumentView = R.id.instrumentView;
    public static int introButton = R.id.introButton;
    public static int introPanel = R.id.introPanel;
    public static int nextButton = R.id.nextButton;
    public static int offsetSeekBar = R.id.offsetSeekBar;
    public static int offsetValue = R.id.offsetValue;
    public static int permissionPrompt = R.id.permissionPrompt;
    public static int permissionPromptText = R.id.permissionPromptText;
    public static int permissionSettingsButton = R.id.permissionSettingsButton;
    public static int progressText = R.id.progressText;
    public static int qualifierLabel = R.id.qualifierLabel;
    public static int repeatButton = R.id.repeatButton;
    public static int settingsList = R.id.settingsList;
    public static int staveView = R.id.staveView;
    public static int subtitleText = R.id.subtitleText;
    public static int timer = R.id.timer;
    public static int titleText = R.id.titleText;
    public static int toolbar = R.id.toolbar;
    public static int wavesLayout = R.id.wavesLayout;

    public static int toolbarPrimaryText = R.id.toolbarPrimaryText;
    public static int toolbarSecondaryText = R.id.toolbarSecondaryText;
    public static int buttonOne = R.id.buttonOne;
    public static int buttonTwo = R.id.buttonTwo;
    public static int overlapButton = R.id.overlapButton;
    public static int viewLine = R.id.viewLine;
    public static int Z = R.id.Z;
    public static int i = R.id.i;
    public static int m = R.id.m;
    public static int buttonAddNote = R.id.buttonAddNote;
    public static int buttonCheck = R.id.buttonCheck;
    public static int buttonDeleteNote = R.id.buttonDeleteNote;
    public static int buttonDown = R.id.buttonDown;
    public static int buttonRepeat = R.id.buttonRepeat;
    public static int buttonUp = R.id.buttonUp;
    public static int trainingCard = R.id.trainingCard;
}
