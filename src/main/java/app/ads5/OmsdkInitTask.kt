package app.ads5

import app.omsdk.OmSdkManager
import kotlin.jvm.internal.k_2

/**
 * Asynchronous Open Measurement SDK initialization task
 *
 * @property omsdkConfig OMSDK configuration object containing the necessary data to initialize the SDK.
 */
internal class OmsdkInitTask(private val omsdkConfig: OmsdkSettings) {
    /**
     * Entry point for coroutine to initialize the OMSDK.
     *
     */
    suspend fun run() {
        // Any exception from initialization is caught and logged, so a failed OMSDK setup never
        // propagates to the coroutine caller.
        try {
            OmSdkManager.initialize(omsdkConfig.context)
            k_2.b(OmsdkLogTag.TAG, "OMSDK is initialized successfully!")
        } catch (ex: Exception) {
            k_2.e(OmsdkLogTag.TAG, "OMSDK initialization exception: $ex")
        }
    }
}
