/*
 * Gson model of a message-post reply: an ok flag and an optional error.
 */
package com.veltelix.feedback.api

import androidx.annotation.Keep

@Keep
data class SlackMessageResponse(
    val ok: Boolean,
    val error: String? = null
)
