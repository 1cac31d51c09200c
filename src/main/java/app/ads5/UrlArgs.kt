/*
 * Holds a url and a clickPreference code. The code is hashed through EnumHashes and printed by its
 * EnumNames name.
 */
package app.ads5

import enumsupport.EnumNames
import enumutil.EnumHashes

data class UrlArgs(
    val url: String,
    val clickPreference: Int
) {
    override fun hashCode(): Int = EnumHashes.hashCodeOf(clickPreference) + url.hashCode() * 31

    override fun toString(): String =
        "UrlArgs(url=$url, clickPreference=${EnumNames.nameOf(clickPreference)})"
}
