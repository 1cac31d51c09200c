/*
 * Gson request body that maps channelId to "channel" and message to "text" for posting a text
 * message.
 */
package com.veltelix.feedback.api

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class SlackMessageBody(
    @Expose
    @SerializedName("channel")
    val channelId: String,
    @Expose
    @SerializedName("text")
    val message: String
)
