package com.norridor.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norridor.data.model.CommonEnableConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object AdUtils {

    /**
     * Reads the remote "config_enable_features" JSON. An empty value yields a default
     * CommonEnableConfig instead of null.
     */
    @JvmStatic
    fun getCommonEnableConfig(): CommonEnableConfig {
        val value = FirebaseRemoteConfig.getInstance().getString("config_enable_features")
        if (value.isEmpty()) {
            return CommonEnableConfig()
        }
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return moshi.adapter(CommonEnableConfig::class.java).fromJson(value) ?: CommonEnableConfig()
    }
}
