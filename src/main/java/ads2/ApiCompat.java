/*
 * Holds static wrappers that each make one direct Android framework call, for notification
 * channels, job constraints, receiver registration and audio focus requests. None of them checks
 * the API level, so callers must run only where these classes and methods exist.
 */
package ads2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class ApiCompat {
public static void initEmpty(){}
public static void requireStorageNotLow(JobInfo.Builder builder, boolean required){ builder.setRequiresStorageNotLow(required);}
/**
 * Creates the channel with id "common" at default importance. getCommonChannel looks up the same
 * id, so the two strings must stay equal.
 */
public static NotificationChannel createCommonChannel(){ return new NotificationChannel("common", "Common", NotificationManager.IMPORTANCE_DEFAULT);}
public static NotificationChannel getCommonChannel(NotificationManager manager){ return manager.getNotificationChannel("common");}
/**
 * Channels made here use low importance, unlike the common channel.
 */
public static NotificationChannel createChannel(String id, String name){ return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);}
/**
 * Registers with RECEIVER_EXPORTED, so the receiver can also get broadcasts sent by other apps,
 * and returns the result of registerReceiver.
 */
public static Intent registerReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter
){ return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);}
/**
 * The default builder asks for transient focus gain, while newAudioFocusBuilderForGain takes any
 * gain value.
 */
public static AudioFocusRequest.Builder newDefaultAudioFocusBuilder(){ return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);}
public static AudioFocusRequest.Builder newAudioFocusBuilderForGain(int focusGain){ return new AudioFocusRequest.Builder(focusGain);}
public static AudioFocusRequest.Builder copyAudioFocusBuilder(AudioFocusRequest request){ return new AudioFocusRequest.Builder(request);}
public static void releaseEmpty(){}
public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required){ builder.setRequiresBatteryNotLow(required);}
public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request){ manager.abandonAudioFocusRequest(request);}
}
