/*
 * Gathers string resource ids as public static int fields that are not final, so any code can
 * reassign one and every later reader sees the change. The values are of two kinds: integer
 * literals fixed in the source, and copies of the app's R.string fields taken once when StringIds
 * is initialized. Because ints are copied by value, a copied field keeps the value read at
 * initialization.
 */
package app.resources6;

/**
 * Generated Android string IDs (R.string).
 */
public abstract class StringIds {
    /**
     * Literal ids; across this class the literal values rise in the same order in which the fields
     * are declared.
     */
    public static int back_button_title_score_detail = 2132017255;
    /**
     * These two are copied from R.string at class initialization, unlike the literal entries on
     * both sides of them.
     */
    public static int thirdSectionTitle = com.obraria.musiciankit.R.string.thirdSectionTitle;
    public static int fourthSectionTitle = com.obraria.musiciankit.R.string.fourthSectionTitle;
    /**
     * category_10 comes before category_1 because its name sorts first, '0' before '_'. The eleven
     * brain_trainer entries cover numbers 1 to 10 plus clap, so a mapping from a number to a field
     * cannot rely on declaration order.
     */
    public static int brain_trainer_category_10_main = 2132017286;
    public static int brain_trainer_category_1_main = 2132017306;
    public static int brain_trainer_category_2_main = 2132017429;
    public static int brain_trainer_category_3_main = 2132017510;
    public static int brain_trainer_category_4_main = 2132017515;
    public static int brain_trainer_category_5_main = 2132017516;
    public static int brain_trainer_category_6_main = 2132017528;
    public static int brain_trainer_category_7_main = 2132017534;
    public static int brain_trainer_category_8_main = 2132017578;
    public static int brain_trainer_category_9_main = 2132017600;
    public static int brain_trainer_category_clap_main = 2132017604;
    public static int category_detail_all_badges = 2132017628;
    public static int category_detail_answered = 2132017629;
    public static int category_detail_answered_all = 2132017632;
    public static int domain_sight_reading_category_beat = 2132017752;
    public static int domain_sight_reading_category_main = 2132017753;
    public static int domain_sight_reading_category_note = 2132017754;
    public static int domain_sight_reading_category_rhythm = 2132017755;
    public static int dot_trainer_category_main = 2132017787;
    public static int ear_training_category_main = 2132017794;
    public static int ear_training_category_song_key = 2132017805;
    public static int ear_training_category_time_signature = 2132017814;
    public static int reading_range_main = 2132017952;
    public static int reading_range_other = 2132017954;
    public static int reading_range_violin = 2132017955;
    /**
     * The score_ group closes the literal block; every field after it is copied from R.string.
     */
    public static int score_category_tempo_next_header = 2132018129;
    public static int score_category_to_median_cd = 2132018158;
    public static int score_count_to_median_cd = 2132018306;
    public static int score_next_target_cd = 2132018372;
    public static int score_no_data_anypoints = 2132018409;
    public static int score_score_recent_title = 2132018523;
    public static int score_timed_challenges_header = 2132018534;
    /**
     * From here to the end of the class every id is copied from R.string at class initialization,
     * so each equals its R.string counterpart rather than a number fixed here.
     */
    public static int chord_singing_hint = com.obraria.musiciankit.R.string.chord_singing_hint;
    public static int deep_root = com.obraria.musiciankit.R.string.deep_root;
    public static int direction_arpeggio = com.obraria.musiciankit.R.string.direction_arpeggio;
    public static int direction_ascending = com.obraria.musiciankit.R.string.direction_ascending;
    public static int direction_descending = com.obraria.musiciankit.R.string.direction_descending;
    public static int direction_harmonic = com.obraria.musiciankit.R.string.direction_harmonic;
    public static int directions = com.obraria.musiciankit.R.string.directions;
    public static int display_key_signature = com.obraria.musiciankit.R.string.display_key_signature;
    public static int emptyLabel = com.obraria.musiciankit.R.string.emptyLabel;
    public static int fromUnitTitle = com.obraria.musiciankit.R.string.fromUnitTitle;
    public static int incrementalTitle = com.obraria.musiciankit.R.string.incrementalTitle;
    public static int incremental_chord_singing = com.obraria.musiciankit.R.string.incremental_chord_singing;
    public static int introChordsLabel = com.obraria.musiciankit.R.string.introChordsLabel;
    public static int inversions = com.obraria.musiciankit.R.string.inversions;
    public static int melodyLengthTitle = com.obraria.musiciankit.R.string.melodyLengthTitle;
    public static int no_inversions = com.obraria.musiciankit.R.string.no_inversions;
    public static int noteLimitHelp = com.obraria.musiciankit.R.string.noteLimitHelp;
    public static int noteLimitTitle = com.obraria.musiciankit.R.string.noteLimitTitle;
    public static int question_count = com.obraria.musiciankit.R.string.question_count;
    public static int random_inversions = com.obraria.musiciankit.R.string.random_inversions;
    public static int restsAndTiesTitle = com.obraria.musiciankit.R.string.restsAndTiesTitle;
    public static int rhythmLengthTitle = com.obraria.musiciankit.R.string.rhythmLengthTitle;
    public static int tiesLabel = com.obraria.musiciankit.R.string.tiesLabel;
    public static int toUnitTitle = com.obraria.musiciankit.R.string.toUnitTitle;
    public static int saveExercise = com.obraria.musiciankit.R.string.saveExercise;
}
