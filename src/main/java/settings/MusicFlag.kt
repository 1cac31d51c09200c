/*
 * Reads a boolean remote config key; getBoolean gives false for an unknown key, never null.
 */
package settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads a music flag such as is_music_enable from the remote config. */
class MusicFlag {
    fun read(key: String): Boolean? = FirebaseRemoteConfig.getInstance().getBoolean(key)
}
