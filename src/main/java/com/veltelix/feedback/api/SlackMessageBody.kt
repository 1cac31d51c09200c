package com.veltelix.feedback.api

import androidx.annotation.Keep

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are serialized under the names "channel" and "text", so renaming the Kotlin
 * properties leaves the payload unchanged.
 */
@Keep
data class SlackMessageBody(
    @a_2
    @c_2("channel")
    val channelId: String,
    @a_2
    @c_2("text")
    val message: String
)
