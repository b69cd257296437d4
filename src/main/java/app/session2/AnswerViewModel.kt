/*
 * Collects answered questions and hands them to the app component in batches, exposes the
 * repository's fretboard config flow as LiveData, and resets stored progress when an instrument is
 * chosen. Pending answers are flushed on every add when offline use is allowed, otherwise once
 * more than twenty have built up, and again when the view model is cleared.
 */
package app.session2

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.di2.AppComponentFactory
import app.training.domain.Question
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.instruments.AudioInstrument
import kotlinx.coroutines.launch
import session.parcel.AnswerSet

class AnswerViewModel(
  private val application: Application,
  private val repository: SessionRepository
) : ViewModel() {

  val answers = repository.observeSessions().asLiveData()
  private val pendingAnswers = mutableListOf<Question>()

  fun selectInstrument(instrument: AudioInstrument) {
    Log.d("PerfectEar", "Updating instrument to ${instrument.name}")
    viewModelScope.launch {
      repository.storeInstrument(instrument)
    }
  }

  override fun onCleared() {
    super.onCleared()

    saveAnswers()
  }

  fun addAnswer(answer: Question) {
    pendingAnswers.add(answer)
    if (AppComponentFactory.instance.isOfflineAllowed(application)) {
      saveAnswers()
    } else {

      // Without offline permission, answers are batched, so the first flush happens when the 21st
      // answer is added.
      if (pendingAnswers.size > 20) {
        saveAnswers()
      }
    }
  }

  private fun saveAnswers() {
    val component = PromoWindows.getAppComponent(application)

    // toList passes a copy, so clearing the pending list on the next line leaves the submitted set
    // intact.
    component.registerObserver(AnswerSet(pendingAnswers.toList()))

    pendingAnswers.clear()
  }
}
