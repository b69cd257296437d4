package app.tempo.builtins

class DefaultBuiltIns constructor(createOptimizedPackages: Boolean = true) :
  Yd.g_2(Qe.f_2("DefaultBuiltIns")) {

  init {
    if (createOptimizedPackages) {
      f(false)
    }
  }

  companion object {
    /**
     * Shared instance, built with createOptimizedPackages left true.
     */
    val instance: DefaultBuiltIns = DefaultBuiltIns()
  }
}
