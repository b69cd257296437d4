/*
 * Reads and writes BackupDataV7 as a JSON object of six keys, building its five value adapters
 * once from the given Moshi instance and sharing them across calls. Its key set is a superset of
 * BackupDataJsonAdapter's, and fromJson demands all six. JSON without courseBackupData, such as
 * BackupDataJsonAdapter writes, therefore fails with a missing-property exception rather than
 * defaulting to an empty course list. fromJson buffers values in nullable locals and checks
 * presence only after endObject. toJson always emits all six keys, so BackupDataJsonAdapter can
 * still parse its output by skipping the course key.
 */
package com.obraria.musiciankit.backup

import com.obraria.musiciankit.dto.AppDataContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("EscapedIdentifier")
public class BackupDataV7JsonAdapter(moshi: Moshi) : JsonAdapter<BackupDataV7>() {
    /**
     * The position in this list is the index selectName returns, 0 to 5, so courseBackupData is 5;
     * the trailing comma is plain Kotlin and adds no entry.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "scoresData",
            "statisticsBackupDataList",
            "appDataContainer",
            "achievementBackupData",
            "scoresDailyData",
            "courseBackupData",
  )

    /**
     * Serves both scoresData and scoresDailyData, which share the ScoreBackupData element type.
     */
    private val listOfScoreBackupDataAdapter: JsonAdapter<List<ScoreBackupData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ScoreBackupData::class.java),
            emptySet(), "scoresData")

    private val listOfStatisticsBackupDataAdapter: JsonAdapter<List<StatisticsBackupData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StatisticsBackupData::class.java),
            emptySet(), "statisticsBackupDataList")

    private val appDataContainerAdapter: JsonAdapter<AppDataContainer> =
            moshi.adapter(AppDataContainer::class.java, emptySet(), "appDataContainer")

    private val listOfAchievementBackupDataAdapter: JsonAdapter<List<AchievementBackupData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AchievementBackupData::class.java),
            emptySet(), "achievementBackupData")

    /**
     * Hands each CourseBackupData element to whatever adapter Moshi resolves for that class.
     */
    private val listOfCourseBackupDataAdapter: JsonAdapter<List<CourseBackupData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CourseBackupData::class.java),
            emptySet(), "courseBackupData")

    public override fun fromJson(reader: JsonReader): BackupDataV7? {
        // A null local means the key has not been seen yet; a repeated key overwrites, so the last
        // occurrence wins.
        var scoresData: List<ScoreBackupData>? = null
        var statisticsBackupDataList: List<StatisticsBackupData>? = null
        var appDataContainer: AppDataContainer? = null
        var achievementBackupData: List<AchievementBackupData>? = null
        var scoresDailyData: List<ScoreBackupData>? = null
        var courseBackupData: List<CourseBackupData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these lists throws right away with the key and the
                    // reader path, while an empty array becomes an empty list.
                    scoresData = listOfScoreBackupDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("scoresData", "scoresData", reader)
				}
                1 -> {
                    statisticsBackupDataList =
                            listOfStatisticsBackupDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("statisticsBackupDataList", "statisticsBackupDataList",
                            reader)
				}
                2 -> {
                    appDataContainer = appDataContainerAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("appDataContainer", "appDataContainer", reader)
				}
                3 -> {
                    achievementBackupData =
                            listOfAchievementBackupDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("achievementBackupData", "achievementBackupData", reader)
				}
                4 -> {
                    scoresDailyData = listOfScoreBackupDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("scoresDailyData", "scoresDailyData", reader)
				}
                5 -> {
                    // courseBackupData follows the same rule: null throws and [] gives an empty
                    // list, so a backup with no courses must still write an empty array.
                    courseBackupData = listOfCourseBackupDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("courseBackupData", "courseBackupData", reader)
				}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is skipped with its whole value, so extra fields never stop
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order; if both scoresDailyData and
        // courseBackupData are absent, the error names scoresDailyData.
        return BackupDataV7(
                scoresData = scoresData ?: throw Util.missingProperty("scoresData", "scoresData",
                        reader),
                statisticsBackupDataList = statisticsBackupDataList ?: throw
                        Util.missingProperty("statisticsBackupDataList", "statisticsBackupDataList",
                        reader),
                appDataContainer = appDataContainer ?: throw Util.missingProperty("appDataContainer",
                        "appDataContainer", reader),
                achievementBackupData = achievementBackupData ?: throw
                        Util.missingProperty("achievementBackupData", "achievementBackupData", reader),
                scoresDailyData = scoresDailyData ?: throw Util.missingProperty("scoresDailyData",
                        "scoresDailyData", reader),
                courseBackupData = courseBackupData ?: throw Util.missingProperty("courseBackupData",
                        "courseBackupData", reader)
        )
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value: BackupDataV7?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scoresData")
        listOfScoreBackupDataAdapter.toJson(writer, value.scoresData)
        writer.name("statisticsBackupDataList")
        listOfStatisticsBackupDataAdapter.toJson(writer, value.statisticsBackupDataList)
        writer.name("appDataContainer")
        appDataContainerAdapter.toJson(writer, value.appDataContainer)
        writer.name("achievementBackupData")
        listOfAchievementBackupDataAdapter.toJson(writer, value.achievementBackupData)
        writer.name("scoresDailyData")
        listOfScoreBackupDataAdapter.toJson(writer, value.scoresDailyData)
        writer.name("courseBackupData")
        listOfCourseBackupDataAdapter.toJson(writer, value.courseBackupData)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact result length: 21 for the prefix with its parenthesis, 12 for
     * BackupDataV7, and 1 for the closing one.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BackupDataV7").append(')')
    }
}
