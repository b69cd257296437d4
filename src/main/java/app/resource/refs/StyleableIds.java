/*
 * Pairs attribute-id arrays with index constants that name positions in them, for reading styled
 * attributes through a TypedArray. Hand-written groups give the array as literal ids and the
 * positions as plain ints; the R-based groups copy both the array and its indices from R.styleable
 * when this class is initialized. An index is only meaningful against its own array: index k reads
 * the attribute at array position k. Every literal array lists its ids in ascending order, and new
 * ids should keep that order.
 */
package app.resource.refs;

import com.obraria.musiciankit.R;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public abstract class StyleableIds {

  /**
   * Positions in attrGroupAlpha's four ids; index 2 reads 2130968652.
   */
  public static int attrGroupAlphaIndex0 = 0;
  public static int attrGroupAlphaIndex1 = 1;
  public static int attrGroupAlphaIndex2 = 2;
  public static int attrGroupAlphaIndex3 = 3;

  /**
   * Positions in the six-entry attrGroupFont; index 5 reads its last id, 2130968647.
   */
  public static int attrGroupFontIndex0 = 0;
  public static int attrGroupFontIndex1 = 1;
  public static int attrGroupFontIndex2 = 2;
  public static int attrGroupFontIndex3 = 3;
  public static int attrGroupFontIndex4 = 4;
  public static int attrGroupFontIndex5 = 5;

  /**
   * Positions in the five-entry attrGroupMargin; index 4 reads its last id, 2130968967.
   */
  public static int attrGroupMarginIndex0 = 0;
  public static int attrGroupMarginIndex1 = 1;
  public static int attrGroupMarginIndex2 = 2;
  public static int attrGroupMarginIndex3 = 3;
  public static int attrGroupMarginIndex4 = 4;

  /**
   * Positions in attrGroupStyle; its ids are not consecutive, so index 1 reads 2130968816, not the
   * first id plus one.
   */
  public static int attrGroupStyleIndex0 = 0;
  public static int attrGroupStyleIndex1 = 1;
  public static int attrGroupStyleIndex2 = 2;
  public static int attrGroupStyleIndex3 = 3;
  public static int attrGroupStyleIndex4 = 4;
  public static int attrGroupStyleIndex5 = 5;

  /**
   * Positions in the two-entry attrGroupAnim; index 1 reads 2130970064.
   */
  public static int attrGroupAnimIndex0 = 0;
  public static int attrGroupAnimIndex1 = 1;

  /**
   * Ten indices for the ten-entry attrGroupDetail, from index 0 reading 2130969198 to index 9
   * reading 2130969207.
   */
  public static int attrGroupDetailIndex0 = 0;
  public static int attrGroupDetailIndex1 = 1;
  public static int attrGroupDetailIndex2 = 2;
  public static int attrGroupDetailIndex3 = 3;
  public static int attrGroupDetailIndex4 = 4;
  public static int attrGroupDetailIndex5 = 5;
  public static int attrGroupDetailIndex6 = 6;
  public static int attrGroupDetailIndex7 = 7;
  public static int attrGroupDetailIndex8 = 8;
  public static int attrGroupDetailIndex9 = 9;

  /**
   * Positions in attrGroupOption: index 0 reads 2130968817, index 1 reads 2130968818.
   */
  public static int attrGroupOptionIndex0 = 0;
  public static int attrGroupOptionIndex1 = 1;

  /**
   * Positions in the six-entry attrGroupRadius; index 3 reads 2130969605.
   */
  public static int attrGroupRadiusIndex0 = 0;
  public static int attrGroupRadiusIndex1 = 1;
  public static int attrGroupRadiusIndex2 = 2;
  public static int attrGroupRadiusIndex3 = 3;
  public static int attrGroupRadiusIndex4 = 4;
  public static int attrGroupRadiusIndex5 = 5;

  /**
   * Nine indices for attrGroupYield; index 8 reads its last id, 2130970089.
   */
  public static int attrGroupYieldIndex0 = 0;
  public static int attrGroupYieldIndex1 = 1;
  public static int attrGroupYieldIndex2 = 2;
  public static int attrGroupYieldIndex3 = 3;
  public static int attrGroupYieldIndex4 = 4;
  public static int attrGroupYieldIndex5 = 5;
  public static int attrGroupYieldIndex6 = 6;
  public static int attrGroupYieldIndex7 = 7;
  public static int attrGroupYieldIndex8 = 8;

  /**
   * Positions in the two-entry attrGroupIcon.
   */
  public static int attrGroupIconIndex0 = 0;
  public static int attrGroupIconIndex1 = 1;

  /**
   * Positions in the two-entry attrGroupLabel.
   */
  public static int attrGroupLabelIndex0 = 0;
  public static int attrGroupLabelIndex1 = 1;

  /**
   * Positions in attrGroupOffset's four ids.
   */
  public static int attrGroupOffsetIndex0 = 0;
  public static int attrGroupOffsetIndex1 = 1;
  public static int attrGroupOffsetIndex2 = 2;
  public static int attrGroupOffsetIndex3 = 3;

  /**
   * attrGroupText has one id, so 0 is its only valid index.
   */
  public static int attrGroupTextIndex0 = 0;

  /**
   * attrGroupExtra holds fifteen ids at positions 0 to 14; index 12 reads 2130969771 and index 14
   * reads 2130970060.
   */
  public static int attrGroupExtraIndex0 = 0;
  public static int attrGroupExtraIndex1 = 1;
  public static int attrGroupExtraIndex2 = 2;
  public static int attrGroupExtraIndex3 = 3;
  public static int attrGroupExtraIndex4 = 4;
  public static int attrGroupExtraIndex5 = 5;
  public static int attrGroupExtraIndex6 = 6;
  public static int attrGroupExtraIndex7 = 7;
  public static int attrGroupExtraIndex8 = 8;
  public static int attrGroupExtraIndex9 = 9;
  public static int attrGroupExtraIndex10 = 10;
  public static int attrGroupExtraIndex11 = 11;
  public static int attrGroupExtraIndex12 = 12;
  public static int attrGroupExtraIndex14 = 14;

  /**
   * Positions in the seven-entry attrGroupMask.
   */
  public static int attrGroupMaskIndex0 = 0;
  public static int attrGroupMaskIndex1 = 1;
  public static int attrGroupMaskIndex2 = 2;
  public static int attrGroupMaskIndex3 = 3;
  public static int attrGroupMaskIndex4 = 4;
  public static int attrGroupMaskIndex5 = 5;
  public static int attrGroupMaskIndex6 = 6;

  /**
   * Positions in the three-entry attrGroupVariant.
   */
  public static int attrGroupVariantIndex0 = 0;
  public static int attrGroupVariantIndex1 = 1;
  public static int attrGroupVariantIndex2 = 2;

  /**
   * Each array's length bounds its indices above, so adding or removing an id shifts every later
   * position and the matching index constants must move with it.
   */
  public static int[] attrGroupAlpha = new int[] {
      2130968650, 2130968651, 2130968652, 2130968653
  };

  public static int[] attrGroupFont = new int[] {
      2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647
  };

  public static int[] attrGroupMargin = new int[] {
      2130968963, 2130968964, 2130968965, 2130968966, 2130968967
  };

  public static int[] attrGroupStyle = new int[] {
      2130968616, 2130968816, 2130969250, 2130969499, 2130969667, 2130969906
  };

  /**
   * Seven ids at positions 0 to 6; this class declares no named indices for it.
   */
  public static int[] attrGroupZone = new int[] {
      2130968943, 2130969263, 2130969264, 2130969794, 2130969823, 2130969824, 2130969897
  };

  public static int[] attrGroupAnim = new int[] {
      2130969857, 2130970064
  };

  public static int[] attrGroupDetail = new int[] {
      2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
      2130969205, 2130969206, 2130969207
  };

  public static int[] attrGroupOption = new int[] {
      2130968817, 2130968818
  };

  public static int[] attrGroupRadius = new int[] {
      2130968669, 2130969120, 2130969262, 2130969605, 2130969674, 2130969675
  };

  public static int[] attrGroupYield = new int[] {
      2130968916, 2130969170, 2130969221, 2130969606, 2130969608, 2130969894, 2130969895,
      2130969896, 2130970089
  };

  public static int[] attrGroupIcon = new int[] {
      2130969778, 2130969779
  };

  public static int[] attrGroupLabel = new int[] {
      2130969592, 2130969593
  };

  public static int[] attrGroupOffset = new int[] {
      2130969559, 2130969560, 2130969561, 2130969562
  };

  public static int[] attrGroupText = new int[] {
      2130969676
  };

  /**
   * Five ids at positions 0 to 4; no named indices here.
   */
  public static int[] attrGroupValue = new int[] {
      2130969695, 2130969696, 2130969697, 2130969698, 2130969699
  };

  /**
   * Thirteen ids at positions 0 to 12.
   */
  public static int[] attrGroupWidth = new int[] {
      2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724,
      2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730
  };

  public static int[] attrGroupExtra = new int[] {
      2130968700, 2130968704, 2130968913, 2130968914, 2130969404, 2130969405, 2130969407,
      2130969502, 2130969607, 2130969609, 2130969769, 2130969770, 2130969771, 2130969828, 2130970060
  };

  public static int[] attrGroupMask = new int[] {
      2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768
  };

  /**
   * Three ids at positions 0 to 2.
   */
  public static int[] attrGroupUnit = new int[] {
      2130969759, 2130969760, 2130969761
  };

  public static int[] attrGroupVariant = new int[] {
      2130969861, 2130969862, 2130969863
  };

  /**
   * Seven ids at positions 0 to 6.
   */
  public static int[] attrGroupZeta = new int[] {
      2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889
  };

  /**
   * Nine ids at positions 0 to 8.
   */
  public static int[] attrGroupAlphaTwo = new int[] {
      2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924,
      2130969925, 2130969926
  };

  /**
   * Position 3 holds 2130969506, which AttrIds does not name.
   */
  public static int[] attrGroupBeta = new int[] {
      2130969503, 2130969504, 2130969505, 2130969506
  };

  /**
   * Array and indices both come from R.styleable, so they take their values from the same source
   * at class initialization.
   */
  public static int[] RhythmicStave = R.styleable.RhythmicStave;
  /**
   * Despite its name, this holds the index of the staveMargin entry, not an android margin.
   */
  public static int RhythmicStave_android_margin = R.styleable.RhythmicStave_staveMargin;
  public static int RhythmicStave_android_textSize = R.styleable.RhythmicStave_android_textSize;
  public static int RhythmicStave_barLineWidth = R.styleable.RhythmicStave_barLineWidth;
  public static int RhythmicStave_beamOffset = R.styleable.RhythmicStave_beamOffset;
  public static int RhythmicStave_color_dimmed = R.styleable.RhythmicStave_color_dimmed;
  public static int RhythmicStave_color_highlight = R.styleable.RhythmicStave_color_highlight;
  public static int RhythmicStave_color_primary = R.styleable.RhythmicStave_color_primary;
  public static int RhythmicStave_color_success = R.styleable.RhythmicStave_color_success;
  public static int RhythmicStave_color_warning = R.styleable.RhythmicStave_color_warning;
  public static int RhythmicStave_lineHeight = R.styleable.RhythmicStave_lineHeight;
  public static int RhythmicStave_notesOffset = R.styleable.RhythmicStave_notesOffset;
  public static int RhythmicStave_notesRadius = R.styleable.RhythmicStave_notesRadius;
  public static int RhythmicStave_textSizeLarge = R.styleable.RhythmicStave_textSizeLarge;
  public static int RhythmicStave_unitWidth = R.styleable.RhythmicStave_unitWidth;

  /**
   * attrGroupLabelL, enumLevelTwo and arrayIndexM0 alias the MetronomeViewLabels array and its
   * metronomeBaseColor and metronomeIndicatorColor indices under other names.
   */
  public static int[] attrGroupLabelL = R.styleable.MetronomeViewLabels;
  public static int enumLevelTwo = R.styleable.MetronomeViewLabels_metronomeBaseColor;
  public static int arrayIndexM0 = R.styleable.MetronomeViewLabels_metronomeIndicatorColor;

  /**
   * Index fields are only valid against the array declared with them; AchievementProgressView_icon
   * indexes AchievementProgressView, not staveView.
   */
  public static int[] AchievementProgressView = R.styleable.AchievementProgressView;
  public static int AchievementProgressView_icon = R.styleable.AchievementProgressView_icon;
  public static int AchievementProgressView_iconInset = R.styleable.AchievementProgressView_iconInset;
  public static int AchievementProgressView_progressColor = R.styleable.AchievementProgressView_progressColor;
  public static int AchievementProgressView_backgroundColor = R.styleable.AchievementProgressView_backgroundColor;
  /**
   * These field names drop the staveView_ prefix of the R entries they copy.
   */
  public static int[] staveView = R.styleable.staveView;
  public static int compact = R.styleable.staveView_compact;
  public static int fixedOctave = R.styleable.staveView_fixedOctave;
  public static int highContrastLineColor = R.styleable.staveView_highContrastLineColor;
  public static int highlightColor = R.styleable.staveView_highlightColor;
  public static int lineColor = R.styleable.staveView_lineColor;
  public static int lineGap = R.styleable.staveView_lineGap;
  public static int noteColor = R.styleable.staveView_noteColor;
  public static int noteRadius = R.styleable.staveView_noteRadius;
  public static int textSize = R.styleable.staveView_textSize;
  /**
   * Same pattern for miniStaveView, but here the field names keep the miniStaveView prefix.
   */
  public static int[] miniStaveView = R.styleable.miniStaveView;
  public static int miniStaveViewLineColor = R.styleable.miniStaveView_miniStaveViewLineColor;
  public static int miniStaveViewLineSpacing = R.styleable.miniStaveView_miniStaveViewLineSpacing;
  public static int miniStaveViewLineThickness = R.styleable.miniStaveView_miniStaveViewLineThickness;
  public static int miniStaveViewPadding = R.styleable.miniStaveView_miniStaveViewPadding;
  /**
   * Literal positions 0 to 5 declared without an array beside them; they are valid only against an
   * array whose entries are in that order.
   */
  public static int keyColor = 0;
  public static int keyHeight = 1;
  public static int labelColor = 2;
  public static int labelMargin = 3;
  public static int labelTextSize = 4;
  public static int raised = 5;
  /**
   * ListeningButton array with its two arc indices.
   */
  public static int[] ListeningButton = R.styleable.ListeningButton;
  public static int ListeningButton_arcColor = R.styleable.ListeningButton_arcColor;
  public static int ListeningButton_arcWidth = R.styleable.ListeningButton_arcWidth;
  /**
   * These staffView indices appear before the array they index; each reads R directly, so field
   * order here does not change their values.
   */
  public static int horizontalPadding = R.styleable.staffView_horizontalPadding;
  public static int lineThickness = R.styleable.staffView_lineThickness;
  public static int staffSpacing = R.styleable.staffView_staffSpacing;
  public static int[] staffView = R.styleable.staffView;
  /**
   * Nine indices into FretboardTheme, each copied from its matching R entry.
   */
  public static int[] FretboardTheme = R.styleable.FretboardTheme;
  public static int FretboardTheme_circleColor = R.styleable.FretboardTheme_circleColor;
  public static int FretboardTheme_fretColor = R.styleable.FretboardTheme_fretColor;
  public static int FretboardTheme_hintColor = R.styleable.FretboardTheme_hintColor;
  public static int FretboardTheme_inactiveColor = R.styleable.FretboardTheme_inactiveColor;
  public static int FretboardTheme_nutColor = R.styleable.FretboardTheme_nutColor;
  public static int FretboardTheme_nutWidth = R.styleable.FretboardTheme_nutWidth;
  public static int FretboardTheme_selectedColor = R.styleable.FretboardTheme_selectedColor;
  public static int FretboardTheme_stringColor = R.styleable.FretboardTheme_stringColor;
  public static int FretboardTheme_stringWidth = R.styleable.FretboardTheme_stringWidth;
  /**
   * Ten literal positions with no array beside them; arrayIndexE is 0 and flagN is 9.
   */
  public static int arrayIndexE = 0;
  public static int flagF = 1;
  public static int flagG = 2;
  public static int flagH = 3;
  public static int flagI = 4;
  public static int flagJ = 5;
  public static int flagK = 6;
  public static int flagL = 7;
  public static int flagM = 8;
  public static int flagN = 9;
  /**
   * PatternItemView has one named index here, for beatColor.
   */
  public static int[] PatternItemView = R.styleable.PatternItemView;
  public static int PatternItemView_beatColor = R.styleable.PatternItemView_beatColor;
  /**
   * attrGroupIconI, enumLevelOne and arrayIndexJ0 alias the ShadowDrawingLayout array and its
   * shadowDrawable and shadowHeight indices.
   */
  public static int[] attrGroupIconI = R.styleable.ShadowDrawingLayout;
  public static int enumLevelOne = R.styleable.ShadowDrawingLayout_shadowDrawable;
  public static int arrayIndexJ0 = R.styleable.ShadowDrawingLayout_shadowHeight;
}
