/*
 * Parses a string into a JSONObject; invalid JSON throws JSONException.
 */
package app.ads5

import org.json.JSONObject

object StringToJsonFunction : (String) -> JSONObject {
    override fun invoke(it: String): JSONObject = JSONObject(it)
}
