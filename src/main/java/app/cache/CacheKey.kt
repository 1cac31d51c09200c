/*
 * Immutable key whose equality and hash cover all nine constructor fields, so two keys built from
 * the same values match in hash-based lookups.
 */
package app.cache

import java.util.Arrays
import util.KeyUtils

class CacheKey(
    val key: Any?,
    val level: Int,
    val value: CacheValue?,
    val threshold: Any?,
    val type: Int,
    val left: Long,
    val right: Long,
    val top: Int,
    val alignment: Int,
) : CacheItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null && CacheKey::class.java == other.javaClass) {
            other as CacheKey
            // Primitive fields are compared before the == checks on key, threshold and value,
            // which call their equals and treat two nulls as equal.
            return level == other.level && type == other.type && left == other.left && right == other.right &&
                top == other.top && alignment == other.alignment &&
                key == other.key && threshold == other.threshold && value == other.value
        }
        return false
    }

    /**
     * Hashes the same nine fields that equals compares, so equal keys always hash alike; the
     * primitives are boxed into the array.
     */
    override fun hashCode(): Int =
        Arrays.hashCode(arrayOf(key, level, value, threshold, type, left, right, top, alignment))

    companion object {
        // Runs once, when the companion is first initialized, calling keyFor for 0 through 6 and
        // discarding the results.
        init {
            KeyUtils.keyFor(0)
            KeyUtils.keyFor(1)
            KeyUtils.keyFor(2)
            KeyUtils.keyFor(3)
            KeyUtils.keyFor(4)
            KeyUtils.keyFor(5)
            KeyUtils.keyFor(6)
        }
    }
}
