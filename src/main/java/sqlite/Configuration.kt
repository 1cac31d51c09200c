/*
 * Groups the settings used to open a database, with an optional name and callback.
 */
package sqlite

import android.content.Context

class Configuration(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback?,
    val useNoBackup: Boolean,
    val allowDataLossOnRecovery: Boolean,
)
