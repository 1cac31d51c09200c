/*
 * Holds three strings describing a mediation setup, and compares them by value across all three.
 */
package app.ads5

class MediationBodyFields(
    val mediationName: String,
    val libraryVersion: String,
    val adapterVersion: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediationBodyFields) return false

        if (mediationName != other.mediationName) return false
        if (libraryVersion != other.libraryVersion) return false
        if (adapterVersion != other.adapterVersion) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, using a 31 multiplier, so equal objects
     * always get the same hash code.
     */
    override fun hashCode(): Int {
        var result = mediationName.hashCode()
        result = 31 * result + libraryVersion.hashCode()
        result = 31 * result + this.adapterVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediationBodyFields(mediationName=$mediationName, libraryVersion=$libraryVersion, adapterVersion=$adapterVersion)"
    }
}
