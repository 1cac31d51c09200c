package app.ads5

/**
 * Carries the failing URL, and toString shows only the cause or "No cause".
 */
internal class UncontrolledErrorException(val url: String, e: Exception) :
    errors.ExceptionBase("Uncontrolled error", e, null) {
    override fun toString() = cause?.toString() ?: "No cause"
}
