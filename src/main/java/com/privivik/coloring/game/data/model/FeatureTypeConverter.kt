package com.privivik.coloring.game.data.model

import androidx.room.TypeConverter

/** Stores a FeatureType in the Sketch table as its type number. */
class FeatureTypeConverter {
    @TypeConverter
    fun fromFeatureType(featureType: FeatureType): Int = featureType.type

    @TypeConverter
    fun toFeatureType(type: Int): FeatureType = FeatureType.entries.first { it.type == type }
}
