/*
 * Holds a nullable id and token; toString prints both values.
 */
package app.ads3

data class InstallationId(
    val fid: String?,
    val authToken: String?,
) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
