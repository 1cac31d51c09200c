/*
 * Picks a random int between two lists of bounds.
 */
package sizing

import kotlin.random.Random

/**
 * A size picked at random between the lowest value of from and the highest value of to; 0 when
 * either is empty.
 */
class PercentRange(private val from: List<Int>, private val to: List<Int>) {
    fun computeSize(): Int {
        val low = from.minOrNull() ?: return 0
        val high = to.maxOrNull() ?: return 0
        // With from [20, 30] and to [50, 80] the result lies in 20..80; the + 1 lets 80 itself be
        // picked.
        return if (high <= low) low else Random.nextInt(low, high + 1)
    }
}
