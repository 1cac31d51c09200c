package app.model

/** The fill effect; EFFECT_0 is a plain colour fill. */
enum class EffectType {
    EFFECT_0,
}
