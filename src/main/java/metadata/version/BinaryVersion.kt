/*
 * Holds a version as a list of integers and compares it by its first three parts, major, minor and
 * patch, where a missing part reads as -1. Numbers past the third are kept as a tail that counts
 * only for equality and hashing. toString prints the leading numbers up to the first -1.
 */
package metadata.version

abstract class BinaryVersion(
    vararg numbers: Int
) {
    val components: IntArray = numbers

    public val major: Int = numbers.getOrElse(0) { -1 }
    public val minor: Int = numbers.getOrElse(1) { -1 }
    private val patch: Int = numbers.getOrElse(2) { -1 }

    private val tail: List<Int> = when {
        numbers.size > 3 -> {
            // Only arrays longer than three reach this check, so a version with more than 1024
            // numbers throws IllegalArgumentException.
            require(numbers.size <= 1024) {
                "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
            }
            numbers.asList().subList(3, numbers.size).toList()
        }
        else -> emptyList()
    }

    /**
     * Compares part by part and stops at the first part that differs; for 1.4.0, isAtLeast(1, 3,
     * 9) is true because minor 4 beats 3 before patch is looked at.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    fun isAtLeastVersion(version: BinaryVersion): Boolean =
        isAtLeast(version.major, version.minor, version.patch)

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean =
        other is BinaryVersion && javaClass == other.javaClass &&
                major == other.major && minor == other.minor &&
                patch == other.patch && tail == other.tail

    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean =
        when {
            // A zero major needs an exact minor match, while any other major must match and may
            // have an older minor than ours, so 1.2 fits 1.5 but 0.2 does not fit 0.3.
            major == 0 -> ourVersion.major == 0 && minor == ourVersion.minor
            else -> major == ourVersion.major && minor <= ourVersion.minor
        }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + tail.hashCode()
        return result
    }

    override fun toString(): String {
        return components
            .takeWhile { it != -1 }
            .ifEmpty { return "unknown" }
            .joinToString(separator = ".")
    }

    companion object
}
