/*
 * Joins its arguments in order with no separator and is callable from Java as a static method.
 */
package ads.text

object LogMessages {
    @JvmStatic
    fun join(vararg parts: String): String = parts.joinToString("")
}
