/*
 * Bundles many unrelated roles into one class: the int b picks a role, and the untyped slots c and
 * d hold that role's collaborators. Each method casts c and d to the types its role expects, so
 * calling it on an instance built for another role fails with a ClassCastException. The
 * constructors set b and fill c and d; afterwards only n replaces d. The roles shown include a
 * timestamp search over peeked stream bytes, ad SDK callbacks, a bitmap pool keyed by size and
 * config, path drawing, media events posted to a handler, a locked token map, a cached digest key
 * and a program table reader.
 */
package e5

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Pair

import androidx.cardview.widget.CardView

import app.cache.a1_2
import app.cache.p1_2
import app.cache.x0_2
import app.cache.y0_2

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.mbridge.msdk.out.SDKInitStatusListener

import app.nav.p_2

import dd.b0_2

import e7.z_2

import h2.f0_2
import h2.l0_2
import h2.w

import app.holder.s0_2

import java.io.IOException
import java.math.BigDecimal
import java.util.Collections
import java.util.Currency
import java.util.IdentityHashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

import p3.h0_2

import t1.a0_2
import t1.y_2

import x1.c1_2
import x1.d1_2
import x1.e1_2
import x1.f1_2
import x1.h1_2
import x1.j1_2
import x1.m0_2

import zn.d0_2

/**
 * Each interface is served only by the instance whose c and d hold the matching objects; no method
 * checks b before it runs.
 */
class l_2 : l0_2, a2.p_2, c2.p_2, o2.g_2, y6.j_2, p8.b_2, SDKInitStatusListener,
  BiddingTokenCallback, ub.b_2, b0_2, hc.m_2, sc.t_2, Continuation<Any?, Any?> {

  /**
   * Role selector set by every constructor; the kind-taking constructor and toString branch on it.
   */
  @JvmField
  var b: Int = 0

  /**
   * First slot, read by each method with the cast its role expects; also the lock object for the
   * token map methods.
   */
  @JvmField
  var c: Any? = null

  /**
   * Second slot, typed per role like c; n is the only method that reassigns it after construction.
   */
  @JvmField
  var d: Any? = null

  /**
   * Argument order matters: second goes into d and first into c, the reverse of the constructor
   * that takes first, second, kind.
   */
  constructor(kind: Int, second: Any?, first: Any?) {
    b = kind
    d = second
    c = first
  }

  /**
   * Leaves c null, so any method that dereferences c (for example synchronized(c!!)) fails for
   * instances built here.
   */
  constructor(second: Any?, kind: Int) {
    b = kind
    d = second
  }

  constructor(first: Any?, second: Any?, kind: Int) {
    b = kind
    c = first
    d = second
  }

  /**
   * Role 13 keeps a cache error and its exception for toString.
   */
  constructor(cacheError: v7.a_2, exception: Exception?) {
    b = 13
    c = cacheError
    d = exception
  }

  /**
   * Role 15 keeps a start error and its exception for toString.
   */
  constructor(startError: v7.e_2, exception: Exception?) {
    b = 15
    c = startError
    d = exception
  }

  /**
   * Delegates with no exception, so toString prints "null" where the exception goes.
   */
  constructor(cacheError: v7.a_2) : this(cacheError, null) {
    b = 13
  }

  /**
   * Role 8 keeps the context in c; d is built from a callback bound to this instance while the
   * constructor is still running.
   */
  constructor(context: Context) {
    b = 8
    c = context
    d = y9.j_2.G0(d6.q_2(this, 3))
  }

  /**
   * For kind 6, d is a set backed by an IdentityHashMap, so it keeps two equal but distinct
   * objects as separate entries; every other kind stores a helper built from this and the
   * database.
   */
  constructor(database: d4.z_2, kind: Int) {
    b = kind
    if (kind != 6) {
      c = database
      d = b_2(this, database, 3)
      return
    }
    c = database
    val liveDataSet: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
    d = liveDataSet
  }

  /**
   * The kind chooses what c and d start as; kinds 20, 25 and 28 leave both null, and any kind not
   * listed gets a plain lock object and an insertion-ordered map.
   */
  constructor(kind: Int, extra: Int) {
    b = kind
    when (kind) {
      // Bitmap pool role: c hands out reusable keys and d stores bitmaps by key, as used by c(),
      // d(), removeLast and toString.
      10 -> {
        c = y6.c_2(0)
        d = fp.j_2(10)
      }
      // Cache role used by S: c caches finished key strings, and d is the pool S borrows digest
      // containers from.
      11 -> {
        c = o7.i_2(1000L)
        d = d0_2.O(10, pf.d_2(this, 23))
      }
      // Path role: s builds this path and q draws it.
      17 -> c = Path()
      20, 25, 28 -> {}
      24 -> {
        c = HashMap<Any?, Any?>()
        d = ArrayList<Any?>()
      }
      // Two independent counters, both starting at zero.
      27 -> {
        c = AtomicInteger()
        d = AtomicInteger()
      }
      else -> {
        c = Any()
        d = LinkedHashMap<Any?, Any?>()
      }
    }
  }

  constructor(source: kg.c_2) {
    b = 29
    d = android.support.v4.media.session.a_2.u()
    c = source
  }

  /**
   * Delegates, so the extra int is ignored and b always ends up 5.
   */
  constructor(timestampAdjuster: a0_2, kind: Int) : this(timestampAdjuster) {
    b = 5
  }

  /**
   * Seeker role: c converts raw clock values to microseconds, and d is the reusable byte buffer
   * that o fills and e clears.
   */
  constructor(timestampAdjuster: a0_2) {
    b = 5
    c = timestampAdjuster
    d = t1.u_2()
  }

  /**
   * Table reader role: d is the extractor whose reader map is updated, and c is a bit reader over
   * a 4-byte scratch array that a refills once per entry.
   */
  constructor(extractor: sc.w) {
    b = 23
    d = extractor
    c = q3.e_2(ByteArray(4), 7)
  }

  @Throws(IOException::class)
  override fun o(input: o2.q_2, targetTimestamp: Long): s0_2 {
    // Offsets in the result are relative to this position, so each returned offset adds it back.
    val searchStartPosition = input.position
    // Peeks at most 20000 bytes, fewer near the end; with 5000 bytes left, only 5000 are scanned.
    val bytesToSearch = Math.min(20000L, input.length - searchStartPosition).toInt()
    (d as t1.u_2).C(bytesToSearch)
    input.peekFully((d as t1.u_2).a, 0, bytesToSearch)
    val packetBuffer = d as t1.u_2
    // lastPackEnd is where skipping last stopped, and the two previous values track the last
    // timestamp that was still below the target; -9223372036854775807 marks that none has been
    // seen yet.
    var lastPackEnd = -1
    var previousPackStart = -1
    var previousScrTimeUs = -9223372036854775807L
    // Walks the peeked bytes pack by pack, comparing each pack's clock reference with the target.
    while (true) {
      val limit = packetBuffer.c
      val position = packetBuffer.b
      // Fewer than 4 bytes cannot hold a start code: with a timestamp seen, answer kind -2 with
      // that time and the last skip position, otherwise return s0_2.f.
      if (limit - position < 4) {
        return if (previousScrTimeUs != -9223372036854775807L) s0_2(-2, previousScrTimeUs, searchStartPosition + lastPackEnd) else s0_2.f
      }
      // Any 4-byte value other than 442 means resynchronising one byte at a time, so stray bytes
      // do not stop the scan.
      if (t2.a_2.h(position, packetBuffer.a) != 442) {
        packetBuffer.G(1)
        continue
      }
      packetBuffer.G(4)
      val scr = p3.y_2.f(packetBuffer)
      // The same sentinel returned from the clock read means this pack has no usable time and only
      // gets skipped.
      if (scr != -9223372036854775807L) {
        val scrTimeUs = (c as a0_2).b(scr)
        // Past the target: with nothing earlier, answer kind -1 with this time at the search
        // start; otherwise the target lies at the previous recorded position.
        if (scrTimeUs > targetTimestamp) {
          return if (previousScrTimeUs == -9223372036854775807L) s0_2(-1, scrTimeUs, searchStartPosition) else s0_2.c(searchStartPosition + previousPackStart)
        }
        // Within 100000 below the target, the current position is close enough; with target
        // 5000000 and a pack at 4950000, 5050000 exceeds the target, so the search stops here.
        if (100000L + scrTimeUs > targetTimestamp) {
          return s0_2.c(searchStartPosition + packetBuffer.b)
        }
        // The recorded position is where the buffer stands after the clock read, not the 4-byte
        // code before it.
        previousPackStart = packetBuffer.b
        previousScrTimeUs = scrTimeUs
      }
      // packEnd is the buffer limit, so each fallback below jumps to the end of the peeked data,
      // and the next loop check then ends the scan.
      val packEnd = packetBuffer.c
      // A do-while(false) serves as a block that break@skipPack can leave early.
      skipPack@ do {
        if (packEnd - packetBuffer.b < 10) {
          packetBuffer.F(packEnd)
        } else {
          // Skips 9 header bytes; the low 3 bits of the next byte give a stuffing length from 0 to
          // 7.
          packetBuffer.G(9)
          val stuffingLength = packetBuffer.u() and 7
          if (packetBuffer.c - packetBuffer.b < stuffingLength) {
            packetBuffer.F(packEnd)
          } else {
            packetBuffer.G(stuffingLength)
            val headerLimit = packetBuffer.c
            val headerPosition = packetBuffer.b
            if (headerLimit - headerPosition >= 4) {
              // An optional block that starts with 443 carries a 2-byte length and is skipped
              // whole when it fits.
              if (t2.a_2.h(headerPosition, packetBuffer.a) == 443) {
                packetBuffer.G(4)
                val systemHeaderLength = packetBuffer.z()
                if (packetBuffer.c - packetBuffer.b < systemHeaderLength) {
                  packetBuffer.F(packEnd)
                  break@skipPack
                }
                packetBuffer.G(systemHeaderLength)
              }
              // Skips each following packet whose code starts with 1 after the first byte, up to a
              // 442 or 441 code; each packet's 2-byte length is clamped to the buffer limit.
              while (true) {
                val bufferLimit = packetBuffer.c
                val bufferPosition = packetBuffer.b
                if (bufferLimit - bufferPosition < 4) {
                  break
                }
                val startCode = t2.a_2.h(bufferPosition, packetBuffer.a)
                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                  break
                }
                packetBuffer.G(4)
                if (packetBuffer.c - packetBuffer.b < 2) {
                  packetBuffer.F(packEnd)
                  break
                }
                val packetLength = packetBuffer.z()
                packetBuffer.F(Math.min(packetBuffer.c, packetBuffer.b + packetLength))
              }
            } else {
              packetBuffer.F(packEnd)
            }
          }
        }
      } while (false)
      // Marks where this pack's skipping ended, for the kind -2 result.
      lastPackEnd = packetBuffer.b
    }
  }

  override fun onBiddingTokenCollected(token: String) {
    (c as SignalCallbacks).onSuccess(token)
  }

  /**
   * Code 105 and the SDK's message become an AdError; only its message goes to the callback, and
   * the full error is logged.
   */
  override fun onInitFail(errorMessage: String) {
    val error: AdError = v3.d_2.p(105, errorMessage)
    (c as InitializationCompleteCallback).onInitializationFailed(error.message)
    Log.w(MintegralMediationAdapter.TAG, error.toString())
  }

  override fun onInitSuccess() {
    (c as InitializationCompleteCallback).onInitializationSucceeded()
  }

  /**
   * Pool key description for a size and config, the same text m builds from a bitmap.
   */
  override fun p(width: Int, height: Int, config: Bitmap.Config?): String {
    return H(width, height, config)
  }

  /**
   * c must be a Path and d a Paint; the kind 17 constructor sets only c, so d must be given a
   * Paint before drawing.
   */
  override fun q(canvas: Canvas) {
    canvas.drawPath(c as Path, d as Paint)
  }

  override fun r(bitmap: Bitmap): Int {
    return o7.m_2.c(bitmap)
  }

  /**
   * Evicts from the bitmap map in d; null when it returns nothing.
   */
  override fun removeLast(): Bitmap? {
    return (d as fp.j_2).k() as Bitmap?
  }

  /**
   * count is the number of floats and points holds x,y pairs; type 0 restarts the path, types 1
   * and 2 keep extending it, and any other type does nothing.
   */
  override fun s(segment: g1.b_2) {
    val count = segment.c
    val type = segment.b
    var index = 0
    var afterMoveIndex = 2
    val points = segment.d
    if (type == 0) {
      (c as Path).reset()
      (c as Path).moveTo((points as FloatArray)[0], (points as FloatArray)[1])
      // With count 6 and type 0: moveTo (p0,p1), lineTo (p2,p3) and (p4,p5), then next is 7, which
      // stops the loop.
      while (true) {
        val next = afterMoveIndex + 1
        if (next >= count) {
          return
        }
        (c as Path).lineTo((points as FloatArray)[afterMoveIndex], (points as FloatArray)[next])
        afterMoveIndex += 2
      }
    }
    // Continuing segments draw from index 0, so their first pair joins on to the end of the
    // previous segment.
    if (type == 1 || type == 2) {
      while (true) {
        val next = index + 1
        if (next >= count) {
          return
        }
        (c as Path).lineTo((points as FloatArray)[index], (points as FloatArray)[next])
        index += 2
      }
    }
  }

  /**
   * Event forwarding pattern: Q maps the ids onto the holder, the event is dropped when the period
   * is unknown, and otherwise a task is posted to the handler held in d.k; the trailing int
   * selects the task variant.
   */
  override fun t(windowIndex: Int, mediaPeriodId: f0_2?, mediaLoadData: h2.b0_2) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = c1_2(this, eventParameters, mediaLoadData, 1)
      (handler as y_2).c(task)
    }
  }

  /**
   * Ignores the finished task and returns whatever the Callable in c produces; an exception thrown
   * there propagates to the caller.
   */
  override fun then(task: Task<Any?>): Any? {
    return (c as Callable<*>).call()
  }

  /**
   * Only kinds 10, 13 and 15 have custom text; the error kinds print d as the exception, which
   * StringBuilder renders as "null" when absent.
   */
  override fun toString(): String {
    val type = b
    when (type) {
      10 -> return "AttributeStrategy:\n  " + (d as fp.j_2)
      13 -> {
        val builder = StringBuilder("Chartboost CacheError: ").append((c as v7.a_2).name)
          .append(" with exception ")
        val exception: Exception?
        when (type) {
          13 -> exception = d as Exception?
          else -> exception = d as Exception?
        }
        return builder.append(exception).toString()
      }
      15 -> {
        val builder = StringBuilder("Chartboost StartError: ").append((c as v7.e_2).name)
          .append(" with exception ")
        val exception: Exception?
        when (type) {
          13 -> exception = d as Exception?
          else -> exception = d as Exception?
        }
        return builder.append(exception).toString()
      }
      else -> return super.toString()
    }
  }

  override fun u(windowIndex: Int, mediaPeriodId: dd.w?) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = y0_2(this, eventParameters, 3)
      (handler as sd.y_2).c(task)
    }
  }

  override fun v(windowIndex: Int, mediaPeriodId: f0_2?, mediaLoadData: h2.b0_2) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = c1_2(this, eventParameters, mediaLoadData, 0)
      (handler as y_2).c(task)
    }
  }

  /**
   * Returns the value only when both c and d are non-null strings; otherwise the message names
   * each missing property with a leading space, both names when both are null.
   */
  fun w(): vf.f1_2 {
    val rolloutId = c as String?
    if (rolloutId != null) {
      val variantId = d as String?
      if (variantId != null) {
        return vf.f1_2(rolloutId, variantId)
      }
    }
    val builder = StringBuilder()
    if (c as String? == null) {
      builder.append(" rolloutId")
    }
    if (d as String? == null) {
      builder.append(" variantId")
    }
    throw IllegalStateException(android.support.v4.media.session.a_2.o("Missing required properties:", builder))
  }

  override fun x(windowIndex: Int, mediaPeriodId: f0_2?) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = e1_2(this, eventParameters, 3)
      (handler as y_2).c(task)
    }
  }

  override fun y(windowIndex: Int, mediaPeriodId: f0_2?, loadEventInfo: w, mediaLoadData: h2.b0_2, error: IOException, wasCanceled: Boolean) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = f1_2(this, eventParameters, loadEventInfo, mediaLoadData, error, wasCanceled, 0)
      (handler as y_2).c(task)
    }
  }

  /**
   * Reads under the lock in c, so it sees consistent state with U, V and X.
   */
  fun z(id: j_2): Boolean {
    val containsKey: Boolean
    synchronized(c!!) {
      containsKey = (d as Map<*, *>).containsKey(id)
    }
    return containsKey
  }

  override fun B(windowIndex: Int, mediaPeriodId: f0_2?, loadEventInfo: w, mediaLoadData: h2.b0_2) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = d1_2(this, eventParameters, loadEventInfo, mediaLoadData, 2)
      (handler as y_2).c(task)
    }
  }

  override fun C(windowIndex: Int, mediaPeriodId: dd.w?, loadEventInfo: dd.n_2, mediaLoadData: h2.b0_2) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = x0_2(this, eventParameters, loadEventInfo, mediaLoadData, 2)
      (handler as sd.y_2).c(task)
    }
  }

  override fun D(windowIndex: Int, mediaPeriodId: f0_2?) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = e1_2(this, eventParameters, 1)
      (handler as y_2).c(task)
    }
  }

  override fun E(windowIndex: Int, mediaPeriodId: dd.w?) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = y0_2(this, eventParameters, 2)
      (handler as sd.y_2).c(task)
    }
  }

  override fun F(windowIndex: Int, mediaPeriodId: f0_2?) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = e1_2(this, eventParameters, 2)
      (handler as y_2).c(task)
    }
  }

  override fun G(windowIndex: Int, mediaPeriodId: dd.w?, loadEventInfo: dd.n_2, mediaLoadData: h2.b0_2) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = x0_2(this, eventParameters, loadEventInfo, mediaLoadData, 1)
      (handler as sd.y_2).c(task)
    }
  }

  override fun I(windowIndex: Int, mediaPeriodId: f0_2?, state: Int) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = p_2(this, eventParameters, state, 4)
      (handler as y_2).c(task)
    }
  }

  override fun J(windowIndex: Int, mediaPeriodId: f0_2?, error: Exception) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = e1.p_2(this, eventParameters, error, 5)
      (handler as y_2).c(task)
    }
  }

  override fun K(windowIndex: Int, mediaPeriodId: dd.w?) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = y0_2(this, eventParameters, 0)
      (handler as sd.y_2).c(task)
    }
  }

  override fun L(windowIndex: Int, mediaPeriodId: dd.w?, error: Exception) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = e1.p_2(this, eventParameters, error, 24)
      (handler as sd.y_2).c(task)
    }
  }

  override fun M(windowIndex: Int, mediaPeriodId: dd.w?, loadEventInfo: dd.n_2, mediaLoadData: h2.b0_2) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = x0_2(this, eventParameters, loadEventInfo, mediaLoadData, 0)
      (handler as sd.y_2).c(task)
    }
  }

  override fun N(windowIndex: Int, mediaPeriodId: dd.w?, state: Int) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = p_2(this, eventParameters, state, 11)
      (handler as sd.y_2).c(task)
    }
  }

  override fun O(windowIndex: Int, mediaPeriodId: f0_2?, loadEventInfo: w, mediaLoadData: h2.b0_2) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = d1_2(this, eventParameters, loadEventInfo, mediaLoadData, 0)
      (handler as y_2).c(task)
    }
  }

  // Maps the child period id onto the holder's period; null when the holder does not contain it.
  fun P(windowIndex: Int, mediaPeriodId: dd.w?): Pair<*, *>? {
    // A null period id skips the lookup and yields a pair with a null second element rather than
    // null.
    var holderPeriodId: dd.w? = null
    if (mediaPeriodId != null) {
      val holder = c as a1_2
      var index = 0
      while (true) {
        // A linear search through the holder's list matches on field d; when none matches, the
        // method returns null and the event is dropped.
        if (index < holder.c.size) {
          if ((holder.c[index] as dd.w).d != mediaPeriodId.d) {
            index++
            continue
          }
          val holderUid = holder.b
          p1_2.m
          // The new id is built from a pair of the holder's b and the child's a field.
          holderPeriodId = mediaPeriodId.b(Pair.create(holderUid, mediaPeriodId.a))
        } else {
          holderPeriodId = null
        }
        if (holderPeriodId == null) {
          return null
        }
        break
      }
    }
    // Window indices are shifted by the holder's offset; child window 2 with offset 5 becomes
    // window 7.
    return Pair.create(windowIndex + (c as a1_2).d, holderPeriodId)
  }

  // Maps the child period id onto the holder's period; null when the holder does not contain it.
  fun Q(windowIndex: Int, mediaPeriodId: f0_2?): Pair<*, *>? {
    // Same mapping as P for the other period id type; a null id passes through unchanged.
    var holderPeriodId: f0_2? = null
    if (mediaPeriodId != null) {
      val holder = c as h1_2
      var index = 0
      while (true) {
        if (index < holder.c.size) {
          if ((holder.c[index] as f0_2).d != mediaPeriodId.d) {
            index++
            continue
          }
          val holderUid = holder.b
          x1.p1_2.k
          holderPeriodId = mediaPeriodId.a(Pair.create(holderUid, mediaPeriodId.a))
        } else {
          holderPeriodId = null
        }
        if (holderPeriodId == null) {
          return null
        }
        break
      }
    }
    // Adds the holder's window offset exactly as P does.
    return Pair.create(windowIndex + (c as h1_2).d, holderPeriodId)
  }

  fun R(): Boolean {
    return (d as CardView).preventCornerOverlap
  }

  /**
   * Returns a cached hex digest of the key; on a miss it computes the digest and stores it.
   */
  fun S(key: v6.i_2): String? {
    var safeKey: String?
    synchronized(c as o7.i_2) {
      safeKey = (c as o7.i_2).a(key) as String?
    }
    if (safeKey == null) {
      // Borrows a digest container from the pool in d; the finally block always hands it back,
      // even when hashing throws.
      val acquired = (d as o0.c_2).f()
      y9.j_2.O(acquired)
      val container = acquired as z6.i_2
      try {
        key.a(container.b)
        val digest = container.b.digest()
        val hexChars = o7.m_2.b
        // The hex char buffer is shared static state, so it is locked while being filled and
        // copied into a String.
        synchronized(hexChars) {
          for (index in digest.indices) {
            // Each byte becomes two hex digits: 175 masks to 175, giving table indices 10 from the
            // high nibble and 15 from the low.
            val value = digest[index].toInt() and 0xff
            val offset = index * 2
            val hexDigits = o7.m_2.a
            hexChars[offset] = hexDigits[value ushr 4]
            hexChars[offset + 1] = hexDigits[value and 0xf]
          }
          safeKey = String(hexChars)
        }
      } finally {
        (d as o0.c_2).d(container)
      }
    }
    // Writes to the cache on every call, hits included.
    synchronized(c as o7.i_2) {
      (c as o7.i_2).d(key, safeKey)
      return safeKey
    }
  }

  fun logRevenue(adValue: AdValue) {
    // Micros to whole units: 1500000 becomes 1.5.
    val revenue = adValue.valueMicros.toDouble() / 1000000
    // Currency.getInstance throws IllegalArgumentException for an unknown ISO code, before
    // anything is logged.
    val currency = Currency.getInstance(adValue.currencyCode)
    val logger = (d as Lazy<*>).value as com.facebook.appevents.j_2
    // Building from the string keeps the printed value: 0.1 stays 0.1 rather than the double's
    // long binary expansion.
    val amount = BigDecimal(revenue.toString())
    val loggerImpl = logger.a
    // Both guards check the same object with na.a_2.b, and any throwable is passed to na.a_2.a
    // instead of reaching the caller.
    if (!na.a_2.b(loggerImpl)) {
      try {
        if (!na.a_2.b(loggerImpl)) {
          try {
            if (da.g_2.a()) {
              Log.w(com.facebook.appevents.k_2.c,
                "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events")
            }
            loggerImpl.g(amount, currency, null, false)
          } catch (e: Throwable) {
            na.a_2.a(loggerImpl, e)
          }
        }
      } catch (e: Throwable) {
        na.a_2.a(loggerImpl, e)
      }
    }
    // The debug log line runs even when the guards skipped logging.
    val currencyCode = currency.currencyCode
    Log.d("FacebookRevenue", "Revenue - Facebook - " + revenue + " " + currencyCode)
  }

  /**
   * Removes and returns every token whose id's a equals workSpecId, all under the lock in c.
   */
  fun U(workSpecId: String): List<Any?> {
    val tokens: List<Any?>
    synchronized(c!!) {
      val tokensById = d as Map<*, *>
      // Matches go into a separate map first, so nothing is removed from d while it is being
      // iterated.
      val matching = LinkedHashMap<Any?, Any?>()
      for (entry in tokensById.entries) {
        if ((entry.key as j_2).a == workSpecId) {
          matching[entry.key] = entry.value
        }
      }
      for (id in matching.keys) {
        (d as MutableMap<Any?, Any?>).remove(id)
      }
      // Values come back in d's iteration order; the list is empty when nothing matches.
      tokens = matching.values.toList()
    }
    return tokens
  }

  /**
   * Returns the removed token, or null when the id was absent.
   */
  fun V(id: j_2): w4.v_2? {
    val token: w4.v_2?
    synchronized(c!!) {
      token = (d as MutableMap<Any?, Any?>).remove(id) as w4.v_2?
    }
    return token
  }

  /**
   * Keeps the requested padding in f and applies it with the card's own inset d added on each
   * side.
   */
  fun W(left: Int, top: Int, right: Int, bottom: Int) {
    (d as CardView).f.set(left, top, right, bottom)
    val card = d as CardView
    CardView.a(card, left + card.d.left, top + card.d.top, right + card.d.right,
      bottom + card.d.bottom)
  }

  /**
   * Get-or-create under the lock: repeated calls with the same id return the same token object.
   */
  fun X(id: j_2): w4.v_2 {
    val token: w4.v_2
    synchronized(c!!) {
      val tokensById = d as MutableMap<Any?, Any?>
      var existing = tokensById[id]
      if (existing == null) {
        existing = w4.v_2(id)
        tokensById[id] = existing
      }
      token = existing as w4.v_2
    }
    return token
  }

  // Reads the program association table and registers a section reader for every new program pid.
  override fun a(data: sd.t_2) {
    // A non-zero first byte makes the method return without reading the table.
    if (data.u() != 0) {
      return
    }
    // The next byte must have bit 0x80 set, or the table is ignored.
    if ((data.u() and 0x80) == 0) {
      return
    }
    data.G(6)
    // Each entry is 4 bytes, so 12 remaining bytes give 3 entries; a trailing partial entry is
    // ignored.
    val programCount = (data.c - data.b) / 4
    for (index in 0 until programCount) {
      val scratch = c as q3.e_2
      data.d(scratch.b, 0, 4)
      scratch.u(0)
      // 16 bits of program number, 3 skipped bits, then 13 bits read only for non-zero programs.
      val programNumber = (c as q3.e_2).j(16)
      (c as q3.e_2).x(3)
      if (programNumber == 0) {
        (c as q3.e_2).x(13)
      } else {
        val pid = (c as q3.e_2).j(13)
        // Only pids not already in the map get a new reader, so a repeated table does not replace
        // readers or raise the counter again.
        if ((d as sc.w).e.get(pid) == null) {
          val extractor = d as sc.w
          extractor.e.put(pid, sc.u_2(sc.v_2(extractor, pid)))
          (d as sc.w).k++
        }
      }
    }
    val tsExtractor = d as sc.w
    // Whatever is registered under key 0 is removed once the table has been read.
    tsExtractor.e.remove(0)
  }

  /**
   * Init hook with nothing to set up for this role.
   */
  override fun b(timestampAdjuster: sd.z_2, extractorOutput: ic.m_2, idGenerator: h0_2) {}

  /**
   * Files the bitmap under a pooled key set to its width, height and config.
   */
  override fun c(bitmap: Bitmap) {
    val keyPool: n0.h_2 = c as y6.c_2
    val width = bitmap.width
    val height = bitmap.height
    val config = bitmap.config
    val key = keyPool.l() as y6.b_2
    key.b = width
    key.c = height
    key.d = config
    (d as fp.j_2).j(key, bitmap)
  }

  /**
   * A lookup needs the exact width, height and config used by c(); any difference misses and
   * returns null.
   */
  override fun d(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
    val key = (c as y6.c_2).l() as y6.b_2
    key.b = width
    key.c = height
    key.d = config
    return (d as fp.j_2).f(key) as Bitmap?
  }

  /**
   * Resets the seeker buffer to an empty array so o refills it from scratch.
   */
  override fun e() {
    val packetBuffer = d as t1.u_2
    val emptyBytes = t1.b0_2.f
    packetBuffer.D(emptyBytes, emptyBytes.size)
  }

  /**
   * Posts task variant 1 for events whose id maps through P.
   */
  override fun f(windowIndex: Int, mediaPeriodId: dd.w?) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = y0_2(this, eventParameters, 1)
      (handler as sd.y_2).c(task)
    }
  }

  /**
   * Same P mapping; the media data rides along in a variant-23 task.
   */
  override fun g(windowIndex: Int, mediaPeriodId: dd.w?, mediaLoadData: h2.b0_2) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = e1.p_2(this, eventParameters, mediaLoadData, 23)
      (handler as sd.y_2).c(task)
    }
  }

  /**
   * Each call builds a new object from the context and dependency that the two providers supply.
   */
  override fun get(): Any {
    val context = (c as wk.a_2).get() as Context
    val dependency = (d as wk.a_2).get()
    return tb.f_2(context, dependency as tb.d_2)
  }

  override fun h(windowIndex: Int, mediaPeriodId: f0_2?) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = e1_2(this, eventParameters, 0)
      (handler as y_2).c(task)
    }
  }

  override fun i(windowIndex: Int, mediaPeriodId: f0_2?, loadEventInfo: w, mediaLoadData: h2.b0_2) {
    val eventParameters = Q(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as t1.k_2
      val task = d1_2(this, eventParameters, loadEventInfo, mediaLoadData, 1)
      (handler as y_2).c(task)
    }
  }

  override fun j(windowIndex: Int, mediaPeriodId: dd.w?, loadEventInfo: dd.n_2, mediaLoadData: h2.b0_2, error: IOException, wasCanceled: Boolean) {
    val eventParameters = P(windowIndex, mediaPeriodId)
    if (eventParameters != null) {
      val handler = (d as j1_2).k as sd.h_2
      val task = f1_2(this, eventParameters, loadEventInfo, mediaLoadData, error, wasCanceled, 3)
      (handler as sd.y_2).c(task)
    }
  }

  /**
   * Wraps the delegate's result together with the list in d, so every caller gets the same extra
   * items.
   */
  override fun k(playlist: c2.l_2, previous: c2.i_2): l2.p_2 {
    return fp.j_2(4, (c as c2.p_2).k(playlist, previous), d as List<*>)
  }

  /**
   * Same wrapping as k, for the delegate's no-argument result.
   */
  override fun l(): l2.p_2 {
    return fp.j_2(4, (c as c2.p_2).l(), d as List<*>)
  }

  /**
   * Describes the bitmap by its size and config; two bitmaps with equal values give the same text.
   */
  override fun m(bitmap: Bitmap): String {
    return H(bitmap.width, bitmap.height, bitmap.config)
  }

  /**
   * Replaces d with the result's a field; this is the only change to a slot after construction.
   */
  override fun n(result: p8.a_2) {
    d = result.a
  }

  companion object {
    @JvmStatic
    @Throws(IOException::class)
    fun A(source: ImageDecoder.Source, width: Int, height: Int, options: v6.l_2): z_2 {
      // Decodes with a listener built from the requested size and options; any drawable that is
      // not animated is rejected with an IOException.
      val drawable: Drawable = ImageDecoder.decodeDrawable(source, d7.c_2(width, height, options))
      if (drawable !is AnimatedImageDrawable) {
        throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
      }
      return z_2(drawable, 2)
    }

    @JvmStatic
    fun H(width: Int, height: Int, config: Bitmap.Config?): String {
      return m0_2.f("[", width, "x", height, "], ").append(config).toString()
    }
  }
}
