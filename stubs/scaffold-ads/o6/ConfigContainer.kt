// Temporary scaffold of the data branch, standing in for the ads branch's o6.ConfigContainer.
// The whole stubs/scaffold-ads folder is deleted at merge.
package o6

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigContainer {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
