/*
 * Builds the parts of an ad measurement session from a creative type id: a SessionConfig, the
 * merged verification scripts, a MediaEvents object and an AdSessionContext.
 * createAdSessionContext calls buildVerificationResources, then picks a native or HTML context,
 * and id 2 takes the HTML path. Id 2 also gets no MediaEvents. Most builders catch
 * IllegalArgumentException and return null. createMediaEvents stores its result in the session's
 * holder, so it must run before the session starts and only once per session.
 */
package app.ads5

import app.logging.ShowError
import session.SessionConfig
import java.net.URL

internal object AdSessionBuilders {

    fun createVideoConfig(creativeTypeId: Int): SessionConfig? {
        return try {
            // CreativeTypeMap.map gives the branch number for each creative type id
            val creativeType = when (CreativeTypeMap.map[creativeTypeId - 1]) {
                1, 5 -> CreativeType.NATIVE_DISPLAY
                2 -> CreativeType.HTML_DISPLAY
                3 -> CreativeType.VIDEO
                4 -> CreativeType.AUDIO
                else -> throw NoWhenBranchMatchedException()
            }
            // This repeats the lookup above. A map value of 3 gives VIDEO with NATIVE impressions,
            // while 2 gives HTML_DISPLAY with NONE.
            val impressionType = when (CreativeTypeMap.map[creativeTypeId - 1]) {
                1, 3, 4, 5 -> BinaryInfo.NATIVE
                2 -> BinaryInfo.NONE
                else -> throw NoWhenBranchMatchedException()
            }
            SessionConfig.create(creativeType, impressionType)
        } catch (e: IllegalArgumentException) {
            Logs.TAG
            null
        }
    }

    fun buildVerificationResources(
        existingResources: List<VerificationScript>,
        newResources: List<VerificationResource>,
        hasMoatKey: Boolean
    ): ArrayList<VerificationScript> {
        val merged = ArrayList<VerificationScript>()
        if (hasMoatKey) {
            merged.addAll(
                try {
                    newResources.map {
                        // A URL that fails to parse becomes null here and is then passed to the
                        // requireNonNull check below.
                        val url = try { URL(it.url) } catch (e: Exception) {
                            Logs.TAG
                            null
                        }
                        AdUtils.requireNotEmpty(it.vendorKey, "VendorKey is null or empty")
                        AdUtils.requireNonNull(url, "ResourceURL is null")
                        AdUtils.requireNotEmpty(it.parameters, "VerificationParameters is null or empty")
                        VerificationScript(it.vendorKey, url, it.parameters)
                    }
                } catch (e: Exception) {
                    Logs.TAG
                    emptyList<VerificationScript>()
                }
            )
        }
        // New scripts come first and existing ones follow. When hasMoatKey is false, only the
        // existing ones are returned.
        merged.addAll(existingResources)
        return merged
    }

    fun createMediaEvents(creativeTypeId: Int, session: AdSession): MediaEvents? {
        // This returns before any session checks, so id 2 never reaches the state errors below.
        if (creativeTypeId == 2) {
            return null
        }
        if (session.config.impressionType != BinaryInfo.NATIVE) {
            throw IllegalStateException("Cannot create MediaEvents for JavaScript AdSession")
        }
        if (session.isStarted) {
            throw IllegalStateException("AdSession is started")
        }
        AdUtils.checkNotFinished(session)

        val holder = session.mediaEventsHolder
        // Only one MediaEvents is allowed per session, so a second call throws here.
        if (holder.mediaEvents != null) {
            throw IllegalStateException("MediaEvents already exists for AdSession")
        }
        val mediaEvents = MediaEvents(session, 1)
        holder.mediaEvents = mediaEvents
        return mediaEvents
    }

    fun createAdSessionContext(
        partner: ShowError,
        creativeTypeId: Int,
        videoData: ReferenceData?,
        omt: String?,
        verificationResources: List<VerificationScript>,
        existingVerificationResources: List<VerificationResource>,
        hasMoatKey: Boolean
    ): AdSessionContext? {
        return if (creativeTypeId != 2) {
            try {
                // The verificationResources parameter becomes the existing list, and
                // existingVerificationResources is validated as the new resources.
                val resources = buildVerificationResources(
                    verificationResources, existingVerificationResources, hasMoatKey
                )
                AdUtils.requireNonNull(partner, "Partner is null")
                AdUtils.requireNonNull(omt, "OM SDK JS script content is null")
                AdSessionContext(partner, null, omt, resources, ContextType.NATIVE)
            } catch (e: IllegalArgumentException) {
                Logs.TAG
                null
            }
        } else {
            // The HTML context carries videoData but no script content or verification resources.
            try {
                AdUtils.requireNonNull(partner, "Partner is null")
                AdSessionContext(partner, videoData, null, null, ContextType.HTML)
            } catch (e: IllegalArgumentException) {
                Logs.TAG
                null
            }
        }
    }
}
