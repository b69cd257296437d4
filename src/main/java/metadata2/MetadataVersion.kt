/*
 * Decides whether a metadata version, built on BinaryVersion's major and minor numbers, is
 * compatible with a version derived from the language version. isCompatible first special-cases
 * 2.0, then raises the other version to at least 1.8 (strict) or 1.9 and checks that this version
 * is not newer. Only major and minor take part. V1_9 is built from V1_8.nextMinor(), so the two
 * constants must stay in that order.
 */
package metadata2

class MetadataVersion(versionArray: IntArray, val strict: Boolean) : kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion(*versionArray) {

    constructor(vararg numbers: Int) : this(numbers, false)

    /**
     * Versions 1.0 and 0.x are never compatible; any other version is compatible unless it is newer than the other version.
     */
    private fun isCompatibleWith(other: MetadataVersion): Boolean = !(major == 1 && minor == 0) && major != 0 && !isGreaterThan(other)

    /**
     * The patch number is ignored, so 1.9.5 is not greater than 1.9.0.
     */
    private fun isGreaterThan(other: MetadataVersion): Boolean {
        return when {
            major > other.major -> true
            major < other.major -> false
            else -> minor > other.minor
        }
    }

    fun isCompatible(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // Version 2.0 is accepted while the current version is 1.8
        if (major == 2 && minor == 0) {
            // V1_8 is built as 1.8.0, so any 2.0 version returns true here whatever the argument.
            if (V1_8.major == 1 && V1_8.minor == 8) {
                return true
            }
        }

        // For example, 1.9 checked non-strictly against 1.7 compares with 1.9 after coercion and
        // is compatible.
        return this.isCompatibleWith(metadataVersionFromLanguageVersion.coerceAtMost(strict))
    }

    /**
     * Non-strict 1.7 returns V1_9, while 2.1 returns itself.
     */
    fun coerceAtMost(strict: Boolean): MetadataVersion {
        val thresholdVersion = if (strict) V1_8 else V1_9

        return if (thresholdVersion.isGreaterThan(this)) {
            thresholdVersion
        } else {
            this
        }
    }

    /**
     * 1.9 rolls over to 2.0.0, and other versions step their minor, as 1.8 to 1.9.0; the patch
     * resets to 0.
     */
    fun nextMinor(): MetadataVersion {
        return if (major == 1 && minor == 9) {
            MetadataVersion(2, 0, 0)
        } else {
            MetadataVersion(major, minor + 1, 0)
        }
    }

    companion object {

        @JvmField
        val INVALID = MetadataVersion()
        @JvmField
        val V1_8 = MetadataVersion(1, 8, 0)
        /**
         * Depends on V1_8 being initialized on the line above.
         */
        @JvmField
        val V1_9 = V1_8.nextMinor()
    }
}
