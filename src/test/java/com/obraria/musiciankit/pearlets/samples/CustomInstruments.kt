package com.obraria.musiciankit.pearlets.samples

import android.content.Context
import app.instrument.InstrumentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Test cleanup: the instrument table outlives a test, so fretboards a test made are deleted as their editor deletes them. */
object CustomInstruments {
    @JvmStatic
    fun deleteAll(context: Context) = runBlocking(Dispatchers.IO) {
        val repository = InstrumentRepository(context)
        repository.observeSummaries().first().filter { it.isCustom }.forEach { repository.deleteCustomInstrument(it.id) }
    }
}
