/*
 * Packs up to five untyped arguments and an integer selector into one Runnable, so many different
 * deferred jobs can be posted to handlers, executors or coroutines through a single class. The
 * selector picks a branch in run, and each branch casts the slots to the types it expects, so a
 * caller must place every argument in exactly the slot that branch reads. Several branches only
 * forward their slots to a static method. Others release an audio track, deliver ad events, fetch
 * a key over HTTP, or drive the splash-screen ad flow. Branch 9 builds an instance with selector 4
 * and passes it, wrapped in an ActivityTask, to a coroutine on the IO dispatcher.
 */
package app.ads.preload

import ads.config.AdType
import adevents.AdEventDispatcher
import app.ads4.AdHolder
import app.logging.LoadError
import app.logging.ShowError
import adlistener.AdPayload
import adsource.AdSource
import adutils.AdsProvider
import advertising.AdLoadCallback
import app.ads.AdManager
import app.ads.CacheLoadCallback
import app.ads.DelayedShowTask
import advertising.DismissRunnable
import advertising.OpenAdPreloader
import advertising.RewardedManager
import app.ads.ShimmerHideListener
import app.ads.ShowAdCoroutine
import app.ads.TaskRunner
import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import audio.AudioTrackConfig
import callbacks.CallbackDispatcher
import com.applovin.impl.ie_2
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.y4_2
import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.inmobi.media.N1
import com.inmobi.media.S1
import com.inmobi.media.T1
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.vungle.ads.internal.k1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nativeads.NativePreloader
import ads.AppOpenManager
import org.json.JSONObject
import reward.RewardCallback
import security.OpenIdKeyLoader
import signals.ReleaseSignal
import tasks.ActivityTask
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** Runs one of several deferred tasks; [id] selects which one and how the arguments are read. */
class AdTaskRunnable(val arg1: Any?, val arg2: Any?, val arg3: Any?, val arg4: Any?, val arg5: Any?, val id: Int) :
	Runnable {

	/**
	 * Lets a caller pass the Handler fourth: it is stored as arg3 and the third argument as arg4.
	 * Branches 5 and 14 read this layout, taking the Handler from arg3 and the fragment or request
	 * from arg4.
	 */
	constructor(arg1: Any?, key: String, arg4: Any?, handler: Handler, arg5: Any?, id: Int) :
		this(arg1, key, handler, arg4, arg5, id)

	override fun run() {
		// Any selector outside 0 to 15, negatives included, falls to the last branch. A wrong
		// argument type makes the non-null casts throw ClassCastException when run executes, not
		// when the instance is built.
		when (id) {
			0 -> {
				val audioTrack: AudioTrack = arg1 as AudioTrack
				val listener: androidx.appcompat.widget.n_2? = arg2 as androidx.appcompat.widget.n_2?
				val handler: Handler = arg3 as Handler
				val config: AudioTrackConfig = arg4 as AudioTrackConfig
				val releaseSignal: ReleaseSignal = arg5 as ReleaseSignal
				try {
					// flush discards any audio still queued in the track before release frees it.
					audioTrack.flush()
					audioTrack.release()
				} catch (th: Throwable) {
					// On failure the success-path bookkeeping still runs before the throwable is
					// rethrown, so the signal opens and the pending count drops either way. The
					// listener gets the callback built with 1 instead of 0. The post is skipped
					// when the handler's looper thread is no longer alive.
					if (listener != null && handler.looper.thread.isAlive) {
						handler.post(AudioReleaseCallback(listener, config, 1))
					}
					releaseSignal.open()
					synchronized(AudioTrackReleaser.releaseLock) {
						AudioTrackReleaser.pendingReleaseCount--
						if (AudioTrackReleaser.pendingReleaseCount == 0) {
							AudioTrackReleaser.releaseExecutor!!.shutdown()
							AudioTrackReleaser.releaseExecutor = null
						}
					}
					throw th
				}
				if (listener != null && handler.looper.thread.isAlive) {
					handler.post(AudioReleaseCallback(listener, config, 0))
				}
				releaseSignal.open()
				// pendingReleaseCount is shared across releases and guarded by releaseLock. The
				// release that brings it to zero shuts down the shared executor and clears the
				// field.
				synchronized(AudioTrackReleaser.releaseLock) {
					AudioTrackReleaser.pendingReleaseCount--
					if (AudioTrackReleaser.pendingReleaseCount == 0) {
						AudioTrackReleaser.releaseExecutor!!.shutdown()
						AudioTrackReleaser.releaseExecutor = null
					}
				}
			}

			// Branches 1, 2 and 3 only unpack the slots and forward them to the named static
			// method.
			1 -> ma_2.b(arg1 as ma_2, arg2 as String, arg3 as la_2, arg4, arg5 as JSONObject)
			2 -> MediationServiceImpl.e(
				arg1 as MediationServiceImpl,
				arg2 as ie_2,
				arg3 as com.applovin.impl.mediation.g_2,
				arg4 as Activity,
				arg5 as com.applovin.impl.mediation.ads.a_2.a_3
			)
			3 -> y4_2.e(
				arg1 as y4_2,
				arg2 as View,
				arg3 as FrameLayout,
				arg4 as ViewTreeObserver,
				arg5 as ViewTreeObserver.OnGlobalLayoutListener
			)
			// Splash setup runs in three stages: an optional splash banner, then preloading of
			// every configured placement type, then the splash ad itself. The slot layout
			// (fragment in arg2, activity in arg4) is the one branch 9 uses when it builds this
			// task.
			4 -> {
				val adManager = arg1 as AdManager
				val fragment = arg2 as Fragment
				val viewGroup = arg3 as ViewGroup?
				val activity = arg4 as FragmentActivity
				val runnable = arg5 as Runnable
				// The try covers only the banner stage; an exception there is printed and the
				// preloading below still runs.
				try {
					// The banner is tried only for an attached, added, visible fragment with a
					// container and a host activity. If any check fails, the container is left
					// untouched.
					if (!fragment.isDetached) {
						if (fragment.isAdded && !fragment.isHidden) {
							if (viewGroup != null) {
								val activity2 = fragment.activity
								if (activity2 != null) {
									val adsEnabled =
										AdsProvider.getConfigProvider(activity2).isEnabled()
									val adsConfig =
										AdsProvider.getConfigProvider(activity2).getConfig()
									val bannerPlacement =
										adsConfig?.placements?.get("banner_splash")
									val bannerEnabled: Boolean = bannerPlacement?.enabled ?: false

									// Both the global ad switch and the banner_splash placement
									// must be on; a missing config or placement counts as off.
									if (adsEnabled && bannerEnabled) {
										adManager.isShowing = false
										// The shimmer goes into the container before the banner
										// row, and ShimmerHideListener receives both the shimmer
										// and the container.
										val shimmerFrameLayout: ShimmerFrameLayout =
											AdManager.addShimmer(viewGroup)
										val linearLayout = LinearLayout(viewGroup.context)
										linearLayout.layoutParams = viewGroup.layoutParams
										// This replaces the params set just above: the row becomes
										// full width (-1, MATCH_PARENT) and as tall as its content
										// (-2, WRAP_CONTENT).
										linearLayout.layoutParams =
											LinearLayout.LayoutParams(-1, -2)
										viewGroup.addView(linearLayout)
										adManager.loadBanner(
											activity2,
											linearLayout,
											"banner_splash",
											ShimmerHideListener(
												shimmerFrameLayout,
												fragment,
												adManager,
												activity2,
												viewGroup
											)
										)
									}
									else {
										// 4 is View.INVISIBLE: the container keeps its space in
										// the layout but shows nothing.
										viewGroup.visibility = 4
									}
								}
							}
						}
					}
				} catch (e2: Exception) {
					e2.printStackTrace()
				}
				Log.d(
					"TAG::",
					"loadDefaultAds: ${AdsProvider.toJson(AdsProvider.getConfigProvider(activity).getConfig())}"
				)
				val interPreloader = adManager.interstitialPreloader()
				Log.d(
					"NimbusPreloadInterstitial",
					"start loadRemainingInterstitial"
				)
				val adsProvider = AdsProvider.getConfigProvider(activity)
				if (!adsProvider.isEnabled()) {
					Log.d(
						"NimbusPreloadInterstitial",
						"loadRemainingInterstitial start ad config not enable"
					)
				}
				else {
					// A full key is skipped when its unit id equals the splash placement's id, so
					// that unit is not loaded twice. Example: full_home with id A, full_exit with
					// id B and splash with id A load only full_exit. With no splash placement,
					// splashId is null, so a full key whose id is also null is skipped. The
					// LinkedHashSet keeps config order.
					val map = adsProvider.getConfig()?.placements ?: emptyMap()
					val splashId = map["splash"]?.id
					val unitsToLoad = LinkedHashSet<String>()
					val fullKeys = map.filter { it.key.contains("full") }.map { it.key }
					for (key in fullKeys) {
						val adConfig = map[key]
						if (adConfig?.id != splashId) {
							unitsToLoad.add(key)
						}
					}
					if (unitsToLoad.isEmpty()) {
						Log.d(
							"NimbusPreloadInterstitial",
							"loadRemainingInterstitial: No ad unit to load"
						)
					}
					else {
						for (unit in unitsToLoad) {
							interPreloader.load(activity, unit, null)
						}
					}
				}
				// The backup interstitial is loaded whether or not ads are enabled in config, with
				// backupKey set before the load.
				val interPreloader2 = adManager.interstitialPreloader()
				interPreloader2.backupKey = "full_backup"
				interPreloader2.load(activity, "full_backup", null)
				val nativePreloader = adManager.nativePreloader
				Log.d("TAG::", "start loadRemainingNative")
				val adsProvider2 = AdsProvider.getConfigProvider(activity)
				if (!adsProvider2.isEnabled()) {
					Log.d(
						"TAG::",
						"loadRemainingNative start ad config not enable"
					)
				}
				else {
					val map2 = adsProvider2.getConfig()?.placements ?: emptyMap()
					// Matches any key containing native or fsn, e.g. native_home and fsn_intro.
					// toSet only copies, since map keys are already unique.
					val keys = map2.filter {
						it.key.contains("native") || it.key.contains("fsn")
					}.map { it.key }
					val keys2 = keys.toSet()
					if (keys2.isEmpty()) {
						Log.d("TAG::", "loadRemainingNative: No ad unit to load")
					}
					else {
						for (adUnit in keys2) {
							nativePreloader.load(activity, adUnit, null)
						}
					}
				}
				// As with interstitials, the native backup is set and loaded even when the config
				// is disabled.
				nativePreloader.backupKey = "native_backup"
				nativePreloader.load(activity, "native_backup", null)
				val rewardPreloader: RewardedManager = adManager.rewardPreloader()
				Log.d("TAG::", "start loadRemainingReward")
				val adsProvider3 = AdsProvider.getConfigProvider(activity)
				if (!adsProvider3.isEnabled()) {
					Log.d("TAG::", "loadRemainingReward start ad config not enable")
				}
				else {
					val map3 = adsProvider3.getConfig()?.placements ?: emptyMap()
					// Any key containing reward matches, so inter_reward keys are requested here
					// too, besides the rewarded-interstitial pass below.
					val keys3 =
						map3.filter { it.key.contains("reward") }
							.map { it.key }.toSet()
					if (keys3.isEmpty()) {
						Log.d(
							"TAG::",
							"loadRemainingReward: No ad unit to load"
						)
					}
					else {
						for (adUnit2 in keys3) {
							rewardPreloader.load(activity, adUnit2, null)
						}
					}
				}
				val rewardedInterLoader = adManager.rewardedInterstitialLoader.value
				Log.d("TAG::", "start loadRemainingRewardInter")
				val adsProvider4 = AdsProvider.getConfigProvider(activity)
				if (!adsProvider4.isEnabled()) {
					Log.d("TAG::", "loadRemainingReward start ad config not enable")
				}
				else {
					val map4 = adsProvider4.getConfig()?.placements ?: emptyMap()
					val keys4 = map4.filter {
						it.key.contains("inter_reward")
					}.map { it.key }.toSet()
					if (keys4.isEmpty()) {
						Log.d("TAG::", "loadRemainingInterstitial: No ad unit to load")
					}
					else {
						// Each key goes through checks in order, and the first failing check
						// reports through that key's own AdLoadCallback. The order is: placement
						// off or blank id, loader config missing or disabled, no unit list for the
						// id, empty list, already loaded, already loading. Only when all pass does
						// the loader start, with a copy of the list and a CacheLoadCallback around
						// the callback.
						for (placementKey in keys4) {
							val loadCallback = AdLoadCallback(null)
							val adConfig =
								AdsProvider.getConfigProvider(activity).getConfig()?.placements?.get(placementKey)
							val placementEnabled = adConfig?.enabled ?: false
							val positionId = adConfig?.id
							// A null id becomes an empty string, so the single isEmpty test covers
							// both cases.
							val unitId = if (positionId == null) "" else positionId
							if (!placementEnabled || unitId.isEmpty()) {
								Log.d(
									"TAG::",
									"load: $placementKey Placement not Enable"
								)
								loadCallback.onFailed("Placement not Enable")
							}
							else {
								val loaderProvider = rewardedInterLoader.configProvider
								val loaderConfig = loaderProvider.getConfig()
								if (loaderConfig == null || !loaderProvider.isEnabled()) {
									loadCallback.onFailed("Placement not Enable")
								}
								else {
									val adUnits = loaderConfig.adUnits
									val requests =
										if (unitId.isNotEmpty() && adUnits != null && adUnits.containsKey(unitId)) {
											adUnits[unitId]!!
										}
										else {
											null
										}
									if (requests == null) {
										loadCallback.onFailed("collection is empty")
									}
									else {
										val requestList = ArrayList(requests)
										if (requestList.isEmpty()) {
											loadCallback.onFailed("unit is empty")
										}
										else if (rewardedInterLoader.loadedAds.containsKey(unitId)) {
											loadCallback.onFailed("Ads already loaded $placementKey")
										}
										else if (rewardedInterLoader.loadingIds.contains(unitId)) {
											loadCallback.onFailed("$placementKey is loading")
										}
										else {
											rewardedInterLoader.load(
												activity,
												unitId,
												requestList, CacheLoadCallback(rewardedInterLoader, unitId, loadCallback)
											)
										}
									}
								}
							}
						}
					}
				}
				val bannerPreloader = adManager.bannerPreloader.value
				// Banner preloading is opt-in through settings.preloadBanner; a missing config or
				// setting leaves it off. The banner key test also matches banner_splash, so that
				// placement can be requested here as well as by the splash banner above.
				val isEnable =
					AdsProvider.getConfigProvider(activity).getConfig()?.settings?.preloadBanner ?: false
				if (isEnable) {
					Log.d("TAG::", "start loadRemainingBanner")
					val adsProvider5 = AdsProvider.getConfigProvider(activity)
					if (!adsProvider5.isEnabled()) {
						Log.d(
							"TAG::",
							"loadRemainingBanner start ad config not enable"
						)
					}
					else {
						val map5 = adsProvider5.getConfig()?.placements ?: emptyMap()
						val keys5 =
							map5.filter { it.key.contains("banner") }.map { it.key }
						val keys6 = keys5.toSet()
						if (keys6.isEmpty()) {
							Log.d("TAG::", "loadRemainingBanner: No ad unit to load")
						}
						else {
							for (adUnit3 in keys6) {
								// The placement key goes in the third parameter, with null in the
								// second.
								bannerPreloader.load(activity, null, adUnit3)
							}
						}
					}
				}
				// Open ads are preloaded only when the splash is not an open ad. In the OPEN case,
				// the splash branch below loads the splash open ad instead.
				if (AdManager.getSplashAdType(activity) != AdType.OPEN) {
					val openHolder = OpenAdPreloader.holder
					openHolder.getInstance(activity)
					// Throws if AppOpenManager.instance is null. The manager is registered on the
					// whole process lifecycle, not on this activity's.
					val appOpenManager = AppOpenManager.instance!!
					ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
					val openAdProvider = openHolder.getInstance(activity)
					Log.d("TAG::", "start loadDefaultOpenAds")
					val adsProvider6 = AdsProvider.getConfigProvider(activity)
					if (!adsProvider6.isEnabled()) {
						Log.d(
							"TAG::",
							"loadDefaultOpenAds start ad config not enable"
						)
					}
					else {
						val map6 = adsProvider6.getConfig()?.placements ?: emptyMap()
						val keys7 =
							map6.filter { it.key.contains("open") }.map { it.key }
						val keys8 = keys7.toSet()
						if (keys8.isEmpty()) {
							Log.d(
								"TAG::",
								"loadDefaultOpenAds: No ad unit to load"
							)
						}
						else {
							for (adUnit4 in keys8) {
								openAdProvider.load(adUnit4, null)
							}
						}
					}
				}
				// Set before the splash branch, so the dismiss task is in place before any show
				// task is created or run; the last branch runs it immediately.
				adManager.onDismissTask = DismissRunnable(runnable)
				when (AdManager.getSplashAdType(activity)) {
					// INTERSTITIAL shows at once when the splash interstitial is ready, and
					// otherwise loads the splash placement with the show task as callback. OPEN
					// marks the splash as an open ad and loads it through the open-ad preloader.
					// Any other type clears the flag and goes straight to the dismiss task.
					AdType.INTERSTITIAL -> {
						val delayedShowTask = DelayedShowTask(adManager, activity, 0)
						if (adManager.isSplashInterstitialReady()) {
							delayedShowTask.run()
						}
						else {
							adManager.interstitialPreloader().load(activity, "splash", delayedShowTask)
						}
					}
					AdType.OPEN -> {
						adManager.isOpenSplash = true
						val delayedShowTask = DelayedShowTask(adManager, activity, 1)
						val splashCallback = CallbackDispatcher(delayedShowTask, adManager, activity, 1)
						OpenAdPreloader.holder.getInstance(activity).load("splash", splashCallback)
					}
					else -> {
						adManager.isOpenSplash = false
						adManager.onDismissTask?.run()
					}
				}
			}

			5 -> {
				val nativePreloader = arg1 as NativePreloader
				val placementKey = arg2 as String
				val fragment = arg4 as Fragment
				val internalHandler = arg3 as Handler
				val view = arg5 as NativeAdView
				// Shows only when the placement or the backup is loaded, and passes the placement
				// key either way. The cast throws if backupKey is null.
				if (nativePreloader.isLoaded(placementKey) || nativePreloader.isLoaded(nativePreloader.backupKey as String)) {
					nativePreloader.show(fragment, internalHandler, placementKey, view, false)
				}
			}
			6 -> {
				// Branches 6 to 8 deliver an event only when both source and payload are non-null;
				// otherwise no callback is made. arg3 and arg5 are not read.
				val adSource = arg1 as AdSource?
				val adPayload = arg2 as AdPayload?
				val showError = arg4 as ShowError
				if (adSource != null) {
					if (adPayload != null) {
						adPayload.onAdShown(showError)
					}
					else {
						val message = "Callback missing for " + AdEventDispatcher.describe(adSource) + " on onAdShown"
					}
				}
			}
			7 -> {
				val adSource = arg1 as AdSource?
				val adPayload = arg2 as AdPayload?
				val loadError = arg4 as LoadError
				if (adSource != null) {
					if (adPayload != null) {
						// The load event wraps the source in an AdHolder, while the shown and
						// clicked events pass only the error object.
						adPayload.onAdLoaded(AdHolder(adSource, 0), loadError)
					}
					else {
						val message = "Callback missing for " + AdEventDispatcher.describe(adSource) + " on onAdLoaded"
					}
				}
			}
			8 -> {
				val adSource = arg1 as AdSource?
				val adPayload = arg2 as AdPayload?
				val showError = arg4 as ShowError
				if (adSource != null) {
					if (adPayload != null) {
						adPayload.onAdClicked(showError)
					}
					else {
						val message = "Callback missing for " + AdEventDispatcher.describe(adSource) + " on onAdClicked"
					}
				}
			}
			9 -> {
				// Builds the branch-4 task with its arguments in that branch's slot order and
				// wraps the given runnable in a TaskRunner as its dismiss task. Nothing is
				// scheduled when the fragment has no host activity. The activity argument is used
				// only for its Application; branch 4 gets the fragment's activity.
				val adManager = arg1 as AdManager
				val activity = arg2 as Activity
				val fragment = arg3 as Fragment
				val viewGroup = arg4 as ViewGroup?
				val runnable2 = arg5 as Runnable
				val application = activity.application
				val dismissTask = TaskRunner(runnable2, 4)
				val activity3 = fragment.activity
				if (activity3 != null) {
					val adTask = AdTaskRunnable(adManager, fragment, viewGroup, activity3, dismissTask, 4)
					val activityTask = ActivityTask(adManager, activity3, adTask, 17)
					// Launched in a new IO-dispatcher scope that nothing here keeps or cancels.
					CoroutineScope(Dispatchers.IO).launch(block = ShowAdCoroutine(application, activity3, activityTask))
				}
			}
			10 -> {
				val onFinishLoading = arg1 as Runnable
				val adManager2 = arg2 as AdManager
				val activity4 = arg3 as Activity
				val key = arg4 as String
				val rewardCallback = arg5 as RewardCallback
				// The loading callback runs before showReward, on whichever thread runs this task.
				onFinishLoading.run()
				adManager2.showReward(activity4, key, rewardCallback)
			}
			11 -> {
				// Fetches a JSON object from the URL and stores the string under key kid in
				// result; under org.json optString, a missing key gives an empty string. A thread
				// waiting on the condition is woken in finally, on success and on failure alike.
				// After a failure, result keeps its previous value.
				val url = arg1 as URL
				val result = arg2 as Ref.ObjectRef<String>
				val kid = arg3 as String
				val lock: Lock = arg4 as ReentrantLock
				val condition = arg5 as Condition
				val httpURLConnection = url.openConnection() as HttpURLConnection
				try {
					val text = httpURLConnection.inputStream
						.bufferedReader().readText()
					httpURLConnection.inputStream.close()
					result.element = JSONObject(text).optString(kid)
				} catch (e3: Exception) {
					Log.d(
						OpenIdKeyLoader::class.java.name,
						e3.message ?: "Error getting public key")
				} finally {
					httpURLConnection.disconnect()
					// Condition.signal requires holding the lock the condition came from;
					// ReentrantLock throws IllegalMonitorStateException otherwise.
					lock.lock()
					try {
						condition.signal()
					} finally {
						lock.unlock()
					}
				}
			}
			12 -> S1.a(
				arg1 as S1,
				arg2 as N1,
				arg3 as Handler,
				arg4 as T1,
				arg5 as WebView
			)
			13 -> {
				val adManager3 = arg1 as AdManager
				val fragment2 = arg2 as Fragment
				val handler2 = arg3 as Handler
				val key = arg4 as String
				val nativeAdView = arg5 as NativeAdView
				adManager3.showNative(fragment2, handler2, key, nativeAdView)
			}
			// Slots are forwarded with arg4 before arg3. This matches the secondary constructor,
			// which puts the Handler in arg3.
			14 -> PersonalizeApiClient.a(
				arg1 as PersonalizeApiClient,
				arg2 as String,
				arg4 as PersonalizeRequest,
				arg3 as Handler,
				arg5 as PersonalizeApiClient.OnCompleteListener?
			)
			15 -> com.vungle.ads.s_2.b(
				arg1 as com.vungle.ads.internal.protos.g_2,
				arg2 as String,
				arg3 as String,
				arg4 as String,
				arg5 as String
			)
			else -> k1_2.d(
				arg1 as Context,
				arg2 as String,
				arg3 as k1_2,
				arg4 as com.vungle.ads.k0_2,
				arg5 as Lazy<*>
			)
		}
	}
}
