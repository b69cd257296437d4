/*
 * Names the sample packs an instrument can use and converts between each pack and its stored
 * string id.
 */
package app.instrument

enum class SamplePack {
  None,
  LegacyPlugin,
  ClassicalPiano,
  JazzPiano,
  HonkyTonkPiano
  ;

  val packId: String
    get() = when (this) {
      None -> ""
      LegacyPlugin -> "plugin"
      ClassicalPiano -> "sample_pack_piano_classic"
      JazzPiano -> "sample_pack_piano_jazz"
      HonkyTonkPiano -> "sample_pack_piano_ht"
    }

  companion object {
    /**
     * Reverses packId for every pack except None: "plugin" gives LegacyPlugin, while "midi", null
     * and any unknown id all give None.
     */
    fun fromPackId(packId: String?): SamplePack {
      return when (packId) {
        "plugin" -> LegacyPlugin
        "midi" -> None
        "sample_pack_piano_ht" -> HonkyTonkPiano
        "sample_pack_piano_jazz" -> JazzPiano
        "sample_pack_piano_classic" -> ClassicalPiano
        else -> {
          None
        }
      }
    }
  }
}
