/*
 * The container is built on first getBoolean; an empty string gives null, "true" in any letter
 * case gives true, and anything else gives false.
 */
package v5

import o6.ConfigContainer

/**
 * Reads a flag from remote config; null when the key has no value.
 */
class FlagConfig(val id: Int) {
    val container: Lazy<Any> = lazy { ConfigContainer() }

    fun getBoolean(key: String): Boolean? {
        val value = (container.value as ConfigContainer).remoteConfig.getString(key)
        return if (value.isEmpty()) null else value.toBoolean()
    }
}
