/*
 * Reads and writes BackupData as a JSON object with five keys, handing list elements and the app
 * data to adapters resolved from the given Moshi instance. Four value adapters are created once
 * and shared by every call, and the score-list adapter serves two fields. fromJson reads the whole
 * object into nullable locals and only then checks that every field is present, so one missing key
 * or an explicit null aborts the restore with an exception instead of returning a partial object.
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
public class BackupDataJsonAdapter(moshi: Moshi) : JsonAdapter<BackupData>() {
    /**
     * selectName maps each key to its position in this list, 0 to 4, and the branches in fromJson
     * rely on that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "scoresData",
            "statisticsBackupDataList",
            "appDataContainer",
            "achievementBackupData",
            "scoresDailyData"
  )

    /**
     * Both scoresData and scoresDailyData use this adapter, since they share an element type;
     * there is no separate daily adapter.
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

    public override fun fromJson(reader: JsonReader): BackupData? {
        // A key that appears twice keeps only the value read last, because each branch overwrites
        // its local.
        var scoresData: List<ScoreBackupData>? = null
        var statisticsBackupDataList: List<StatisticsBackupData>? = null
        var appDataContainer: AppDataContainer? = null
        var achievementBackupData: List<AchievementBackupData>? = null
        var scoresDailyData: List<ScoreBackupData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws at once, naming the key and the reader's path; an
                    // empty array is accepted and yields an empty list.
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped along with their whole value. For example, JSON
                    // that also has courseBackupData, as BackupDataV7JsonAdapter writes, still
                    // parses here, and the course list is lost.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws only after the object is fully read, and the error names the first
        // missing field in declaration order.
        return BackupData(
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
                        "scoresDailyData", reader)
        )
    }

    /**
     * Writes keys in declaration order. A null value must be handled by wrapping the adapter with
     * nullSafe, or this throws a NullPointerException.
     */
    public override fun toJson(writer: JsonWriter, value: BackupData?): Unit {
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
        writer.endObject()
    }

    /**
     * Capacity 32 matches the result length: 21 characters for the prefix with its parenthesis, 10
     * for BackupData, and 1 for the closing one.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BackupData").append(')')
    }
}
