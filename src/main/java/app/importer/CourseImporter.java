/*
 * Copies one downloaded course into the local database for the course row named by the
 * constructor's courseId. importCourse loads that row, then runs one database transaction that
 * inserts every exercise of the four kinds with its unit links, extension rows and names, then
 * each chapter with its items, and finally marks the course initialized. insertExercises first
 * maps each exercise id to the chapter whose items reference it, and each exercise row stores that
 * chapter id. Exercise names are picked from the DTO's translations using a language code derived
 * from the device locale.
 */
package app.importer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import app.data.dao.ExerciseDao;
import app.data.dao.RecordCache;

import app.course2.Course;
import app.course2.CourseChapter;
import app.course2.CourseChapterItem;
import app.course2.CourseItemDependency;
import app.course2.Exercise;
import app.course2.ExerciseName;
import app.course2.ExerciseToChordProgression;
import app.course2.ExerciseToUnit;
import app.course2.ExtensionChordProgression;
import app.course2.ExtensionMelodicDictation;

import app.training.BitFlags;

import app.util2.ThemeResources;

import app.rhythm.BarTimingKt;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obraria.musiciankit.database.PerfectEarDatabase;
import com.obraria.musiciankit.dto.ApiChapter;
import com.obraria.musiciankit.dto.ApiChapterItem;
import com.obraria.musiciankit.dto.ApiCourse;
import com.obraria.musiciankit.dto.RenriTiaExerciseDto;
import com.obraria.musiciankit.dto.CourseData;
import com.obraria.musiciankit.dto.CourseItemType;
import com.obraria.musiciankit.dto.ExerciseDto;
import com.obraria.musiciankit.dto.MelodicDictationExerciseDto;
import com.obraria.musiciankit.dto.MusicExerciseDto;
import com.obraria.musiciankit.dto.RhythmExerciseDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CourseImporter {

    private final Context context;
    /**
     * Local id of the course row to fill; it is only read in importCourse, and the row must exist
     * there.
     */
    private final long courseId;
    private final PerfectEarDatabase database;
    /**
     * DAO obtained from getCourseDao; used to load the course, insert chapters and items, and mark
     * the course initialized.
     */
    private final ExerciseDao courseDao;
    /**
     * DAO obtained from getExerciseDao; used for exercise rows, exercise-to-unit links and
     * exercise names.
     */
    private final RecordCache exerciseDao;

    /**
     * Only fetches the shared database instance and its DAOs; nothing is written until
     * importCourse.
     */
    public CourseImporter(Context context, long courseId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.courseId = courseId;
        PerfectEarDatabase.Companion companion = PerfectEarDatabase.Companion;
        PerfectEarDatabase perfectEarDatabase = (PerfectEarDatabase) companion.getInstance(context);
        this.database = perfectEarDatabase;
        this.courseDao = perfectEarDatabase.getCourseDao();
        this.exerciseDao = this.database.getExerciseDao();
    }

    /**
     * The DTO id fills both the first field and the server id, and chapterId is null when no
     * chapter item references this exercise; orderIndex is the DTO's position in the chord list.
     */
    private final Exercise createRenriTiaExercise(RenriTiaExerciseDto exerciseDto, String language, Map<Long, Long> chapterMapping, int orderIndex) {
        long removeLaterPlease = exerciseDto.getId();
        String name = getLocalizedName(language, exerciseDto);
        int category = exerciseDto.getCategory();
        long serverId = exerciseDto.getId();
        Long chapterId = chapterMapping.get(exerciseDto.getId());
        Long modifiedAt = System.currentTimeMillis();
        int questionsCount = exerciseDto.getQuestionsCount();
        int flags = exerciseDto.getFlags();
        boolean equals = exerciseDto.isPaid();
        boolean considerOctave = true;
        // A zero direction is replaced by the fixed value 4, so direction 0 yields BitFlags(4)
        // while direction 3 stays BitFlags(3).
        BitFlags directions = exerciseDto.getDirection() != 0 ? new BitFlags(exerciseDto.getDirection()) : new BitFlags((short) 4);
        return new Exercise(Long.valueOf(removeLaterPlease), name, category, Long.valueOf(serverId), chapterId, orderIndex, false, modifiedAt, questionsCount, flags, equals, considerOctave, -1, null, directions, false, null, null, null);
    }

    /**
     * Chapters and their items get zero-based positions in API order, and each chapter's database
     * id becomes the parent of its items. Dependencies resolve only against items inserted earlier
     * in the same chapter, because the lookup map starts empty for each chapter.
     */
    private final void insertCourseChapters(ApiCourse course, final long dbCourseId) {
        int chapterIndexCounter = 0;
        for (ApiChapter apiChapter : course.getChapters()) {
            // The next counter value is computed up front and assigned only at the end of the
            // iteration.
            int currentChapterIndex = chapterIndexCounter + 1;
            // A negative counter can only come from int overflow.
            if (chapterIndexCounter < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            CourseChapter dbChapter = new CourseChapter(
                    apiChapter.getId(),
                    dbCourseId,
                    apiChapter.getChapterId(),
                    buildChapterKey(course, apiChapter),
                    apiChapter.getName(),
                    apiChapter.getDescription(),
                    apiChapter.getId(),
                    chapterIndexCounter,
                    false,
                    apiChapter.getPaid(),
                    System.currentTimeMillis()
            );
            // The returned row id is the parent id for every item of this chapter.
            long dbChapterId = courseDao.insertCourseChapter(dbChapter);
            // Maps each item's API item id to its new row id, filled as items are inserted.
            Map<String, Long> itemLocalToDbId = new LinkedHashMap<>();
            int itemIndexCounter = 0;
            for (ApiChapterItem apiItem : apiChapter.getItems()) {
                int currentItemIndex = itemIndexCounter + 1;
                if (itemIndexCounter < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                CourseItemDependency dependency = null;
                // A checkpoint's dependency uses target id 0; with no minimum score it gets no
                // dependency at all, and roundToInt throws on a NaN score.
                if (apiItem.getType() == CourseItemType.CHECKPOINT) {
                    Number minimalScore = apiItem.getDependencyMinimumScore();
                    // The score is multiplied by 100 before rounding; for example, 0.75 gives
                    // 75.0.
                    dependency = minimalScore != null ? new CourseItemDependency(0L, MathKt.roundToInt(minimalScore.doubleValue() * 100.0d)) :  null;
                } else {
                    // A dependency naming an item that is later in the list, in another chapter,
                    // or unknown finds no entry and leaves the dependency null.
                    String depItemId = apiItem.getDependency();
                    if (depItemId != null) {
                        Long depDbId = itemLocalToDbId.get(depItemId);
                        if (depDbId != null) {
                            long depId = depDbId.longValue();
                            Double minimalScore2 = apiItem.getDependencyMinimumScore();
                            // A missing minimum score becomes 0 here, unlike the checkpoint
                            // branch, and 0.8 becomes 80.0 and then 80.
                            dependency = new CourseItemDependency(depId, minimalScore2 != null ? MathKt.roundToInt(minimalScore2 * 100.0d) : 0);
                        }
                    }
                }
                // The title falls back to the item's API id when there is no theory title.
                CourseChapterItem dbChapterItem = new CourseChapterItem(
                        apiItem.getId(),
                        dbChapterId,
                        apiItem.getExerciseId(),
                        apiItem.getTheoryPath(),
                        apiItem.getTheoryTitle() != null ? apiItem.getTheoryTitle() : apiItem.getItemId(),
                        buildItemKey(course, apiChapter, itemIndexCounter),
                        dependency,
                        itemIndexCounter,
                        com.obraria.musiciankit.model.CourseItemType.values()[apiItem.getType().ordinal()]
                );
                Long newDbItemId = courseDao.insertCourseChapterItem(dbChapterItem);
                // Recorded after insertion so later items can depend on this one; a repeated item
                // id overwrites the earlier entry.
                itemLocalToDbId.put(apiItem.getItemId(), newDbItemId);
                itemIndexCounter = currentItemIndex;
            }
            chapterIndexCounter = currentChapterIndex;
        }
    }

    /**
     * Each exercise list is inserted in order with its own zero-based index passed as the order
     * index. Every exercise row is followed by its unit links and names, and the dictation and
     * chord kinds also get extension rows keyed by the new row id.
     */
    private final void insertExercises(CourseData courseData) {
        String language = getLanguageCode();
        Map<Long, Long> chapterMapping = new LinkedHashMap<>();
        // If an exercise id appears in items of several chapters, the last chapter visited wins.
        for ( ApiChapter chapter : courseData.getCourse().getChapters()) {
            for ( ApiChapterItem item : chapter.getItems()) {
                Long exerciseId = item.getExerciseId();
                if (exerciseId != null) {
                    long localExerciseId = exerciseId.longValue();
                    chapterMapping.put(localExerciseId, chapter.getId());
                }
            }
        }

        // Insert music exercises
        int index = 0;
        for (Object element : courseData.getMusicExercises()) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            MusicExerciseDto musicExerciseDto = (MusicExerciseDto) element;
            Log.d("PerfectEar", "Attempting to insert exercise with ID " + musicExerciseDto.getId());
            Exercise dbExercise = createMusicExercise(musicExerciseDto,  language, chapterMapping, index);
            // The returned row id is the foreign key for the unit links, extensions and names of
            // this exercise.
            long object = exerciseDao.insertPage(dbExercise);
            String[] courseUnits = musicExerciseDto.getUnitIds();
            if (courseUnits != null) {
                ArrayList objs = new ArrayList(courseUnits.length);
                for (String s : courseUnits) {
                    // Long.parseLong throws NumberFormatException on a non-numeric unit id, which
                    // propagates out of the transaction block in importCourse.
                    objs.add(new ExerciseToUnit(object, Long.parseLong(s), 0));
                }
                exerciseDao.storeItems(objs);
            }
            insertExerciseNames(musicExerciseDto, object);
            index = nextIndex;
        }

        // Insert melodic dictation exercises
        int index2 = 0;
        for (Object element : courseData.getMelodicDictationExercises()) {
            int nextIndex2 = index2 + 1;
            if (index2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            MelodicDictationExerciseDto melodicDictationExerciseDto = (MelodicDictationExerciseDto) element;
            // Dictation DTOs go through the music builder, so they get the same fields and
            // direction handling as plain music exercises.
            Exercise dbMelodicExercise = createMusicExercise(melodicDictationExerciseDto, language, chapterMapping, index2);
            long millitime = exerciseDao.insertPage(dbMelodicExercise);
            String[] courseUnits = melodicDictationExerciseDto.getUnitIds();
            if (courseUnits != null) {
                ArrayList objs = new ArrayList(courseUnits.length);
                for (String s : courseUnits) {
                    objs.add(new ExerciseToUnit(millitime, Long.parseLong(s), 0));
                }
                exerciseDao.storeItems(objs);
            }
            // The extension stores tone count, maximum interval and ambit, with a null id and the
            // new exercise row id.
            ExtensionMelodicDictation melodicExtension = new ExtensionMelodicDictation(null, millitime, melodicDictationExerciseDto.getTonesCount(), melodicDictationExerciseDto.getMaxInterval(), melodicDictationExerciseDto.getAmbit(), false, true);
            database.getMelodicDictationDao().insertItem(melodicExtension);
            insertExerciseNames(melodicDictationExerciseDto, millitime);
            index2 = nextIndex2;
        }

        // Insert chord sequence exercises
        int index3 = 0;
        for (Object element : courseData.getRenriTiaExercises()) {
            int nextIndex3 = index3 + 1;
            if (index3 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            RenriTiaExerciseDto renriTiaDto = (RenriTiaExerciseDto) element;
            Exercise dbChordExercise = createRenriTiaExercise(renriTiaDto, language, chapterMapping, index3);
            long q = exerciseDao.insertPage(dbChordExercise);
            String[] renriTiaIds = renriTiaDto.getRenriTiaIds();
            List renriTiaLinks = null;
            if (renriTiaIds != null) {
                ArrayList links = new ArrayList(renriTiaIds.length);
                for (String renriTiaId : renriTiaIds) {
                    links.add(new ExerciseToChordProgression(q, Long.parseLong(renriTiaId)));
                }
                renriTiaLinks = links;
            }
            // Without progression ids an empty list is used, so insertItems is still called.
            if (renriTiaLinks == null) {
                renriTiaLinks = CollectionsKt.emptyList();
            }
            boolean deepRoot = renriTiaDto.isDeepRoot();
            String inversionsMode = renriTiaDto.getInversionsMode();
            ExtensionChordProgression.InversionType inversionType = null;
            if (inversionsMode != null) {
                // valueOf throws IllegalArgumentException when the mode string names no constant;
                // only a null mode falls back to NO_INVERSIONS.
                inversionType = ExtensionChordProgression.InversionType.valueOf(inversionsMode);
            }
            if (inversionType == null) {
                inversionType = ExtensionChordProgression.InversionType.NO_INVERSIONS;
            }
            ExtensionChordProgression chordExtension = new ExtensionChordProgression(null, q, deepRoot, inversionType, false, true);
            database.getChordDao().insertItem(chordExtension);
            // The extension row is inserted before the progression links, in the same DAO.
            database.getChordDao().insertItems(renriTiaLinks);
            insertExerciseNames(renriTiaDto, q);
            index3 = nextIndex3;
        }

        // Insert rhythm exercises
        int index4 = 0;
        for (Object element : courseData.getRhythmExercises()) {
            int nextIndex4 = index4 + 1;
            if (index4 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            RhythmExerciseDto rhythmExerciseDto = (RhythmExerciseDto) element;
            // Rhythm rows carry time signatures and bar count instead of direction flags.
            Exercise dbRhythmExercise = createRhythmExercise(rhythmExerciseDto, language, chapterMapping, index4);
            long tik = exerciseDao.insertPage(dbRhythmExercise);
            String[] courseUnits = rhythmExerciseDto.getUnitIds();
            if (courseUnits != null) {
                ArrayList objs = new ArrayList(courseUnits.length);
                for (String s : courseUnits) {
                    objs.add(new ExerciseToUnit(tik, Long.parseLong(s), 0));
                }
                exerciseDao.storeItems(objs);
            }
            insertExerciseNames( rhythmExerciseDto,  tik);
            index4 = nextIndex4;
        }
    }

    /**
     * Builds rows for both music and melodic dictation DTOs. Unlike the chord builder, a zero
     * direction is kept as is, and isCommonRoot fills the flag that the other builders set to
     * false.
     */
    private final Exercise createMusicExercise(MusicExerciseDto dto, String language, Map<Long, Long> chapterMapping, int chapterIndex) {
        Long melodicExercise= dto.getId();
        String localizedName = getLocalizedName(language, dto);
        int category = dto.getCategory();
        Long exerciseApiId = dto.getId();
        Long courseChapterId = chapterMapping.get(dto.getId());
        long modified = System.currentTimeMillis();
        int questionsOriginal = dto.getQuestionsCount();
        int flagsToRemove = dto.getFlags();
        boolean checkmateSearch = dto.isCommonRoot();
        boolean create = dto.isPaid();
        boolean fourBereichFlags = true;
        BitFlags exercises = new BitFlags(dto.getDirection());

        return new Exercise(melodicExercise,localizedName, category,exerciseApiId,courseChapterId,chapterIndex,false,modified,questionsOriginal,flagsToRemove,create,fourBereichFlags,-1,
                null,exercises,checkmateSearch,null,null,null);
    }
    /**
     * Direction flags stay null; the time signature list is formatted to a string only when
     * present, and the bar count may be null.
     */
    private final Exercise createRhythmExercise(RhythmExerciseDto dto, String language, Map<Long, Long> chapterMapping, int chapterIndex) {
        Long rhythmExercise= dto.getId();
        String localizedName = getLocalizedName(language, dto);
        int category = dto.getCategory();
        Long exerciseApiId = dto.getId();
        Long courseChapterId = chapterMapping.get(dto.getId());
        Long modified = System.currentTimeMillis();
        int questionsOriginal = dto.getQuestionsCount();
        int flagsToRemove = dto.getFlags();
        boolean create = dto.isPaid();
        boolean fourBereichFlags = true;
        List<Integer> timeSignatures = dto.getTimeSignatures();
        String exercises = null;
        if (timeSignatures != null) {
             exercises = BarTimingKt.formatTimeSignatures(timeSignatures);
        }
        Integer barsCount = dto.getBarsCount();
        return new Exercise(rhythmExercise,localizedName, category,exerciseApiId,courseChapterId,chapterIndex,false,modified,questionsOriginal,flagsToRemove,create,fourBereichFlags,-1,
                null,null,false,null,exercises,barsCount);
    }

    /**
     * Prefers the translation for the given language, then English, then the DTO's plain name.
     */
    private final String getLocalizedName(String language, ExerciseDto exerciseDto) {
        Map<String, String> internationalizedNames = exerciseDto.getInternationalizedNames();
        String defaultName = exerciseDto.getName();
        return localize(language, internationalizedNames, defaultName);
    }

    /**
     * An empty or missing translation falls back to "en", and a null result falls back to
     * defaultName. For example, language "de" with {"de": "", "en": "Intervals"} gives
     * "Intervals". An empty but non-null "en" value is returned as it is, and checkNotNull throws
     * only if every source is null.
     */
    private final String localize(String language, Map<String, String> internationalizedNames, String defaultName) {
        String name;
        if (internationalizedNames != null) {
            name = internationalizedNames.get(language);
            if (TextUtils.isEmpty(name)) {
                name = internationalizedNames.get("en");
            }
        } else {
            name = null;
        }

        if (name == null) {
            name = defaultName;
        }

        Intrinsics.checkNotNull(name);
        return name;
    }

    /**
     * Matches the locale's language by prefix to the translation keys; Portuguese maps to "pt_BR",
     * so "pt" gives "pt_BR" and an unlisted language such as "nl" gives "en".
     */
    private final String getLanguageCode() {
        String language = ThemeResources.getLocale(context).getLanguage();

        Intrinsics.checkNotNull(language);
        if (StringsKt.startsWith(language, "ru", false)) {
            return "ru";
        } else if (StringsKt.startsWith(language, "pl", false)) {
            return "pl";
        } else if (StringsKt.startsWith(language, "de", false)) {
            return "de";
        } else if (StringsKt.startsWith(language, "es", false)) {
            return "es";
        } else if (StringsKt.startsWith(language, "fr", false)) {
            return "fr";
        } else if (StringsKt.startsWith(language, "pt", false)) {
            return "pt_BR";
        } else if (StringsKt.startsWith(language, "it", false)) {
            return "it";
        }

        return "en";
    }

    /**
     * Joins course and chapter ids with a double underscore and turns hyphens into underscores, so
     * "ear-basics" and "ch-1" give "ear_basics__ch_1".
     */
    private final String buildChapterKey(ApiCourse course, ApiChapter chapter) {
        String value = course.getCourseId() + "__" + chapter.getChapterId();
        return StringsKt.replace(value, "-", "_", false);
    }

    /**
     * Uses the zero-based item position, so the first item of that chapter gets
     * "ear_basics__ch_1__item_0".
     */
    private final String buildItemKey(ApiCourse course, ApiChapter chapter, int itemIndex) {
        String value = course.getCourseId() + "__" + chapter.getChapterId() + "__" + "item_" + itemIndex;
        return StringsKt.replace(value, "-", "_", false);
    }

    /**
     * Runs inside the transaction started by importCourse; the course must already have an id, or
     * checkNotNull throws.
     */
    private static final void saveCourseData(Course course, CourseData courseData, CourseImporter courseImporter) {
        Long id = course.getId();
        Intrinsics.checkNotNull(id);
        long dbCourseId = id;
        ApiCourse apiCourse = courseData.getCourse();

        // Exercises are inserted before the chapters that reference them.
        courseImporter.insertExercises(courseData);
        courseImporter.insertCourseChapters(apiCourse, dbCourseId);

        // Marked last, so the flag is written only after every insert above has completed without
        // throwing.
        courseImporter.courseDao.markCourseInitialized(dbCourseId);
    }

    public final void importCourse(CourseData courseData) {
        Intrinsics.checkNotNullParameter(courseData, "courseData");
        // A null course from the lookup fails later at course.getId() inside the transaction.
        Course course = courseDao.getCourse(courseId);
        Log.d("PerfectEar", "Parsed course: " + courseData.getCourse().getName());
        // All inserts and the initialized flag share one transaction.
        database.runInTransaction(() -> saveCourseData(course, courseData,CourseImporter.this));
    }

    /**
     * Builds one name row per translation entry, keeping each key and value, with a null id.
     */
    private final void insertExerciseNames(ExerciseDto exerciseDto, long exerciseId) {
        Map<String, String> namesMap = exerciseDto.getInternationalizedNames();
        List<ExerciseName> namesList;
        Set<Map.Entry<String, String>> entrySet;
        if (namesMap != null && (entrySet = namesMap.entrySet()) != null) {
            Iterable<Map.Entry<String, String>> entries = entrySet;
            List<ExerciseName> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                names.add(new ExerciseName(null, key, exerciseId, value));
            }
            namesList = names;
        } else {
            // With no translations an empty list is still passed to updatePages.
            namesList = CollectionsKt.emptyList();
        }
        exerciseDao.updatePages(namesList);
    }
}
