package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import ya.a_2
import zj.j_2

@Keep
data class ColorCategory(
    @j_2(name = "id") val id: Int = 0,
    @j_2(name = "name") val name: String = "",
    @j_2(name = "colors") val colorSelectors: List<ColorRemoteSelector>,
    @j_2(name = "isLock") override val isLock: Boolean = false
) : a_2()
