package com.veltelix.notification

import androidx.annotation.Keep

import yg.a_2
import yg.c_2

/**
 * Fields map to snake_case JSON names; minOfHour is nullable so an explicit null counts as minute
 * 0 wherever it is read.
 */
@Keep
data class Notification(
    @a_2
    @c_2("id")
    val id: String,
    @a_2
    @c_2("hour_of_day")
    val hourOfDay: Int,
    @a_2
    @c_2("min_of_hour")
    val minOfHour: Int? = 0,
    @a_2
    @c_2("message")
    val message: String = "",
    @a_2
    @c_2("title")
    val title: String = "",
    @a_2
    @c_2("show_thumbnail")
    val showThumbnail: Boolean = true,
    @a_2
    @c_2("extra")
    val extra: Map<String, String>? = null,
)
