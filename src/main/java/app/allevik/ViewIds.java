package app.allevik;

import com.obraria.musiciankit.R;

public abstract class ViewIds {

    public static int fragmentContainer = R.id.fragmentContainer;
    public static int relativeLayout3 = R.id.relativeLayout3;
    public static int centerVertical = R.id.centerVertical;
    public static int secondaryText = R.id.secondaryText;
    public static int relativeLayout4 = R.id.relativeLayout4;
    public static int tertiaryText = R.id.tertiaryText;
    public static int thirdGroup = R.id.thirdGroup;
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

    public static int title = R.id.title;
    public static int stateText = R.id.stateText;
    public static int checkBox = R.id.checkBox;
    public static int menuCalibration = R.id.menuCalibration;
    public static int menuSettings = R.id.menuSettings;
    public static int vocal_range_settings = R.id.vocal_range_settings;
    public static int bottomPanel = R.id.bottomPanel;
    public static int currentValueBar = R.id.currentValueBar;
    public static int firstLabel = R.id.firstLabel;
    public static int listeningBtn = R.id.listeningBtn;
    public static int microphoneIcon = R.id.microphoneIcon;
    public static int primaryText = R.id.primaryText;
    public static int singingScale = R.id.singingScale;
    public static int stavesContainer = R.id.stavesContainer;
    public static int textView2 = R.id.textView2;
    public static int transcribedNoteName = R.id.transcribedNoteName;
    public static int overlay = R.id.overlay;
    public static int resultsStep = R.id.resultsStep;
    public static int scaleContainer = R.id.scaleContainer;
    public static int valueText = R.id.valueText;
}
