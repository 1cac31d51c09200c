/*
 * Names the possible first screens of onboarding, plus NO_CONFIG.
 */
package parent

/**
 * Where the onboarding module starts, as chosen from the remote config_enable_features flags.
 */
enum class StartDestination {
    LANGUAGE,
    ONBOARDING,
    NO_CONFIG
}
