package appupdate

/**
 * The remote "force_update" value: a dialog that sends the user to another package's store page.
 */
data class PackageUpdateInfo(
    val title: String,
    val des: String,
    val mainPackageName: String,
    val cta: String,
)
