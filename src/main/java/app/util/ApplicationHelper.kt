package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import builtins.BuiltIns
import configurators.EncoderConfigurator
import crash.shield.CrashShield
import descriptors.DescriptorNames
import encoderapi.EncoderConfig
import encoderimpl.EncoderRegistry
import extractor.FixedSeekMap
import extractor.InputSource
import extractor.SeekMap
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import mapping.ClassMapping
import model.ModelManager
import model.ModelTask
import names.FqName
import network.HostResolver
import reader.ValueReader
import records.BatchRequest
import records.BatchRequestEncoder
import records.BatchRequestValue
import records.ClientInfo
import records.ClientInfoEncoder
import records.ClientInfoValue
import records.ComplianceData
import records.ComplianceDataEncoder
import records.ComplianceDataValue
import records.DeviceInfo
import records.DeviceInfoEncoder
import records.DeviceInfoValue
import records.LogEvent
import records.LogEventEncoder
import records.LogEventValue
import records.LogRequest
import records.LogRequestEncoder
import records.LogRequestValue
import records.NetworkInfo
import records.NetworkInfoEncoder
import records.NetworkInfoValue
import records.PrivacyContext
import records.PrivacyContextEncoder
import records.PrivacyContextValue
import records.ProductData
import records.ProductDataEncoder
import records.ProductDataValue
import records.RequestContext
import records.RequestContextEncoder
import records.RequestContextValue
import registry.AppRegistry
import registry.AppSession
import registry.ValueReaders
import resolution.BuiltInsResolver
import seeking.StreamSeeker
import units.NativeAdUnit

/**
 * Implements several unrelated interfaces; the companion keeps six separate instances, each usable
 * independently.
 */
class ApplicationHelper : StreamSeeker, EncoderConfigurator, HostResolver, AppRegistry {

    /**
     * Always -1, so callers never get a known duration from this seeker.
     */
    override fun getDurationUs(input: InputSource) = -1L
    override fun startSeek(position: Long) {}
    /**
     * Every seek map from here carries the same fixed value, whatever input was read.
     */
    override fun createSeekMap(): SeekMap = FixedSeekMap(-9223372036854775807L)

    @Throws(UnknownHostException::class)
    override fun lookupHostAddresses(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
        }
    }

    /**
     * The float is read from the reader first and then multiplied, so a scale of 0 yields 0
     * without changing how much is read.
     */
    override fun scaleValue(reader: ValueReader, scale: Float): Any = ValueReaders.readFloat(reader) * scale

    /**
     * Returns true only when the model produces a label other than "none"; a shielded helper, a
     * null result or a null first entry all give false.
     */
    fun isIntegrityFlagged(s: String): Boolean {
        if (CrashShield.isShielded(this)) {
            return false
        }
        return try {
            // stays null when the prediction is skipped or fails, which counts as flagged
            var param: String? = null
            if (!CrashShield.isShielded(this)) {
                try {
                    // The model is fed a zeroed array of 30 floats as its dense input, so only the
                    // text string varies between calls.
                    val floats = FloatArray(30)
                    Arrays.fill(floats, 0f)
                    val results = ModelManager.predict(ModelTask.MTML_INTEGRITY_DETECT, arrayOf(floats), arrayOf(s))

                    param = if (results != null) {
                        results[0] ?: "none"
                    } else {
                        "none"
                    }
                } catch (t: Throwable) {
                    // A failing prediction leaves param null, and the comparison below then
                    // reports flagged.
                    CrashShield.shield(this, t)
                }
            }
            "none" != param
        } catch (t: Throwable) {
            // Anything thrown outside the prediction is shielded and reported as not flagged.
            CrashShield.shield(this, t)
            false
        }
    }

    /**
     * Each record type and its value class share one encoder instance, so both forms encode the
     * same way.
     */
    override fun registerSerializers(config: EncoderConfig) {
        val batchRequestEncoder = BatchRequestEncoder.INSTANCE
        (config as EncoderRegistry).run {
            registerEncoder(BatchRequest::class.java, batchRequestEncoder)
            registerEncoder(BatchRequestValue::class.java, batchRequestEncoder)
        }
        val logRequestEncoder = LogRequestEncoder.INSTANCE
        config.run {
            registerEncoder(LogRequest::class.java, logRequestEncoder)
            registerEncoder(LogRequestValue::class.java, logRequestEncoder)
        }
        val clientInfoEncoder = ClientInfoEncoder.INSTANCE
        config.run {
            registerEncoder(ClientInfo::class.java, clientInfoEncoder)
            registerEncoder(ClientInfoValue::class.java, clientInfoEncoder)
        }
        val deviceInfoEncoder = DeviceInfoEncoder.INSTANCE
        config.run {
            registerEncoder(DeviceInfo::class.java, deviceInfoEncoder)
            registerEncoder(DeviceInfoValue::class.java, deviceInfoEncoder)
        }
        val logEventEncoder = LogEventEncoder.INSTANCE
        config.run {
            registerEncoder(LogEvent::class.java, logEventEncoder)
            registerEncoder(LogEventValue::class.java, logEventEncoder)
        }
        val networkInfoEncoder = NetworkInfoEncoder.INSTANCE
        config.run {
            registerEncoder(NetworkInfo::class.java, networkInfoEncoder)
            registerEncoder(NetworkInfoValue::class.java, networkInfoEncoder)
        }
        val complianceDataEncoder = ComplianceDataEncoder.INSTANCE
        config.run {
            registerEncoder(ComplianceData::class.java, complianceDataEncoder)
            registerEncoder(ComplianceDataValue::class.java, complianceDataEncoder)
        }
        val privacyContextEncoder = PrivacyContextEncoder.INSTANCE
        config.run {
            registerEncoder(PrivacyContext::class.java, privacyContextEncoder)
            registerEncoder(PrivacyContextValue::class.java, privacyContextEncoder)
        }
        val requestContextEncoder = RequestContextEncoder.INSTANCE
        config.run {
            registerEncoder(RequestContext::class.java, requestContextEncoder)
            registerEncoder(RequestContextValue::class.java, requestContextEncoder)
        }
        val productDataEncoder = ProductDataEncoder.INSTANCE
        config.run {
            registerEncoder(ProductData::class.java, productDataEncoder)
            registerEncoder(ProductDataValue::class.java, productDataEncoder)
        }
    }

    companion object {
        @JvmField
        var fallbackMode = false

        @JvmField
        var debugMode = false

        @JvmField
        var seekCallback: AppSession? = null

        @JvmField
        val instanceA = ApplicationHelper()

        @JvmField
        val instanceB = ApplicationHelper()

        @JvmField
        val instanceC = ApplicationHelper()

        @JvmField
        val instanceD = ApplicationHelper()

        @JvmField
        val instanceE = ApplicationHelper()

        @JvmField
        val instanceF = ApplicationHelper()

        @JvmStatic
        fun NativeAdUnit.toReadOnlyClass(): NativeAdUnit {
            val fqName = DescriptorNames.fqNameOf(this)
            val readOnlyClassId = ClassMapping.mutableToReadOnly[fqName] as FqName?
                ?: throw IllegalArgumentException("Given class $this is not a read-only collection")
            return BuiltInsResolver.builtInsOf(this).classByFqName(readOnlyClassId)
        }

        @JvmStatic
        fun ApplicationHelper.getReadOnlyFqName(classifier: FqName, builtIns: BuiltIns): NativeAdUnit? =
            ClassMapping.classIdFor(classifier)?.let { builtIns.classByFqName(it.asFqName()) }

        @JvmStatic
        fun sendFeedbackEmail(context: Context, email: String) {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
            // recipient is passed as an array as EXTRA_EMAIL expects.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "Oops, Something went wrong", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }
    }
}
