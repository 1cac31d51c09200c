/*
 * Holds one bid's id, impid, price, burl, crid, adm, mtype and extension as immutable data.
 */
package app.ads5

internal data class BidModel(
    val id: String,
    val impid: String,
    val price: Double,
    val burl: String,
    val crid: String,
    val adm: String,
    val mtype: Int,
    val ext: BidExtension
)
