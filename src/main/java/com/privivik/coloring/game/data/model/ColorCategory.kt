package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import ya.ColorCategoryBase
import com.squareup.moshi.Json as j_2

@Keep
data class ColorCategory(
    @j_2(name = "id") override val id: Int = 0,
    @j_2(name = "name") override val name: String = "",
    @j_2(name = "colors") val colorSelectors: List<ColorRemoteSelector>,
    @j_2(name = "isLock") override val isLock: Boolean = false
) : ColorCategoryBase()
