/*
 * A single shared map from an ad unit list key to its rate, read with a default of 0.0.
 */
package tracking

/** Click-through rate, in percent, by ad unit list; 0 for a list with no record. */
class CtrTracker private constructor() {
    private val ctrByUnits = HashMap<String, Double>()

    fun getCtr(units: String): Double = ctrByUnits[units] ?: 0.0

    companion object {
        private val instance = CtrTracker()

        @JvmStatic
        fun getInstance(): CtrTracker = instance
    }
}
