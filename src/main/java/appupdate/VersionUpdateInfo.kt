package appupdate

/**
 * The remote "version_info" value: the latest version code, what it brings, and whether updating
 * is required.
 */
data class VersionUpdateInfo(
    val lastVersion: Int?,
    val newFeature: String?,
    val forceUpdate: Boolean,
)
