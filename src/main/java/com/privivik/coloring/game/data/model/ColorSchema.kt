/*
 * Enumerates five color-harmony schemas, each tying a title and description string to an info
 * image and an answer image.
 */
package com.privivik.coloring.game.data.model

import androidx.annotation.Keep
import com.privivik.coloring.game.R

/**
 * Every constant sets all four resource ids, so the zero defaults are never used. Answer and
 * ColorSchemaSelector parcel these constants by name, so renaming one breaks reading any parcel
 * that still holds the old name.
 */
@Keep
enum class ColorSchema(
    val title: Int = 0,
    val description: Int = 0,
    val answerImage: Int = 0,
    val image: Int = 0
) {
    /**
     * Named arguments let answerImage come after image here even though the constructor declares
     * it earlier.
     */
    COMPLEMENTARY(
        title = R.string.tt_info_1,
        description = R.string.des_info_1,
        image = R.drawable.image_info_1,
        answerImage = R.drawable.image_answer_1
    ),
    MONOCHROMATIC(
        title = R.string.tt_info_2,
        description = R.string.des_info_2,
        image = R.drawable.image_info_2,
        answerImage = R.drawable.image_answer_2
    ),
    ANALOGOUS(
        title = R.string.tt_info_3,
        description = R.string.des_info_3,
        image = R.drawable.image_info_3,
        answerImage = R.drawable.image_answer_3
    ),
    TRIADIC(
        title = R.string.tt_info_4,
        description = R.string.des_info_4,
        image = R.drawable.image_info_4,
        answerImage = R.drawable.image_answer_4
    ),
    TETRADIC(
        title = R.string.tt_info_5,
        description = R.string.des_info_5,
        image = R.drawable.image_info_5,
        answerImage = R.drawable.image_answer_5
    )
}
