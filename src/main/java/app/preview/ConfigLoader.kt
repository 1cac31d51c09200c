/*
 * Reads and decodes remote settings or returns shared objects, with the integer type choosing the
 * branch. Types 0 and 1 both read a string key, taking the active cache value if there is one and
 * otherwise the defaults value. They then decode the JSON with a mapper built the same way: type 0
 * gives a list of strings and type 1 gives a ResponseData. Any exception in those two branches is
 * printed and turned into an empty list or a fresh ResponseData, so callers get a value instead of
 * an error. Type 2 returns a cache directory and every other type returns a shared instance.
 */
package app.preview

import com.privivik.coloring.game.data.model.ResponseData

import app.ads.AppModuleFactory

import app.json.JsonFactory
import app.json.JsonMapper

import app.mapping.MapperBuilder

import java.util.concurrent.Callable

import kotlin.jvm.internal.g0_2

import utils.ViewUtils

import app.remote.ConfigContainer

import app.config.ConfigStore

import app.shared.InstanceHolder
import app.shared.SharedInstances

class ConfigLoader(val type: Int) : Callable<Any?> {
    override fun call(): Any? {
        var value = ""
        // The result is typed Any?, so callers must cast it to the type their branch yields.
        return when (type) {
            0 -> {
                var res: List<String> = emptyList()
                try {
                    val config = ViewUtils.lazyValue(AppModuleFactory(5)).value as ConfigContainer
                    val gConfig = config.remoteConfig().handler
                    val activeCache = gConfig.activeCache
                    // Active value first, then the defaults
                    val activeValue = ConfigStore.readString(activeCache, "color_template")
                    if (activeValue != null) {
                        // Listeners are told about the key only when the active cache supplies the
                        // value; a value from the defaults triggers no notification.
                        gConfig.notifyListeners(activeCache.latest(), "color_template")
                        value = activeValue
                    } else {
                        val defaultValue = ConfigStore.readString(gConfig.defaultsCache, "color_template")
                        if (defaultValue != null) {
                            value = defaultValue
                        } else {
                            // When neither cache has the key, value keeps its initial content and
                            // decoding still runs on it.
                            ConfigStore.logMissing("color_template", "String")
                        }
                    }
                    // Token for the List<String> target type that the adapter is looked up by.
                    val typeToken = g0_2.A0(List::class.java, String::class.java)
                    val builder = MapperBuilder(2)
                    // The factory is added to the builder before the builder is handed to
                    // JsonMapper on the next line.
                    builder.add(JsonFactory(6))
                    val adapter = JsonMapper(builder).adapterFor(typeToken)
                    // A null decode result leaves res as the empty list.
                    val parsed = adapter.parse(value) as List<String>?
                    if (parsed != null) {
                        res = parsed
                    }
                } catch (e: Exception) {
                    // res is only assigned as the last step, so any failure, including a failed
                    // ConfigContainer cast, returns the empty list.
                    e.printStackTrace()
                }
                res
            }
            1 -> {
                try {
                    val config = ViewUtils.lazyValue(AppModuleFactory(5)).value as ConfigContainer
                    val gConfig = config.remoteConfig().handler
                    val activeCache = gConfig.activeCache
                    val activeValue = ConfigStore.readString(activeCache, "coloring_princess_sketch_config")
                    if (activeValue != null) {
                        gConfig.notifyListeners(activeCache.latest(), "coloring_princess_sketch_config")
                        value = activeValue
                    } else {
                        val defaultValue = ConfigStore.readString(gConfig.defaultsCache, "coloring_princess_sketch_config")
                        if (defaultValue != null) {
                            value = defaultValue
                        } else {
                            ConfigStore.logMissing("coloring_princess_sketch_config", "String")
                        }
                    }
                    // Same lookup and mapper setup as type 0, but the token is built with
                    // ResponseData in both positions.
                    val typeToken = g0_2.A0(ResponseData::class.java, ResponseData::class.java)
                    val builder = MapperBuilder(2)
                    builder.add(JsonFactory(6))
                    val adapter = JsonMapper(builder).adapterFor(typeToken)
                    // A null decode result is replaced by a default ResponseData.
                    val parsed = adapter.parse(value) as ResponseData?
                    parsed ?: ResponseData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions give a new default ResponseData rather than null.
                    ResponseData()
                }
            }
            2 -> com.facebook.n_2.h.cacheDir
            else -> {
                val primary = SharedInstances.primary
                // Any type other than 0, 1 or 2 lands here.
                InstanceHolder.instance
            }
        }
    }
}
