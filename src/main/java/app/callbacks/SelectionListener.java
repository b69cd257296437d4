/*
 * Callback pair that receives an AudioMixer when an item is selected or deselected.
 */
package app.callbacks;

import audio.mixer.AudioMixer;

public interface SelectionListener {
  void onItemDeselected(AudioMixer mixer);
  
  void onItemSelected(AudioMixer mixer);
}
