package app.progress.domain

import app.course2.StreakDay
import app.progress.data.model.Progress

/** A stored streak day (table streak_count_day) as the streak logic reads it. */
fun StreakDay.toProgress(): Progress =
    Progress(date = dateString, timestamp = timestamp, status = status, count = streakSoFar, freezesUsed = freezesUsed)

/** A new streak-day row (id given by the database). */
fun Progress.toStreakDay(): StreakDay =
    StreakDay(null, date, timestamp, status, count, freezesUsed)
