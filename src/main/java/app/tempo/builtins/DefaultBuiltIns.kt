/*
 * Provides Kotlin reflection built-ins backed by a lock-based storage manager, building the
 * built-ins module on construction by default, with one shared instance.
 */
package app.tempo.builtins

class DefaultBuiltIns constructor(createOptimizedPackages: Boolean = true) :
  kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns(kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager("DefaultBuiltIns")) {

  init {
    if (createOptimizedPackages) {
      createBuiltInsModule(false)
    }
  }

  companion object {
    val instance: DefaultBuiltIns = DefaultBuiltIns()
  }
}
