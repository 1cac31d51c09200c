package app.ads5

import java.util.ArrayDeque
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import clicks.ClickListener
import completion.CompletionListener
import errors.ErrorInfo

/**
 * Shared request helper. [kind] selects the role:
 * 0 = click request, 1 = complete request, 2 = serial task queue,
 * 3 = request that needs the SDK initializer.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class RequestDispatcher : RequestCallback {
  @JvmField val kind: Int
  // pending task deque (kind 2) or event tracker
  @JvmField val pendingOrTracker: Any
  // running task (kind 2), SDK initializer (kind 3) or result listener
  @JvmField var current: Any? = null
  // task queue (kind 2) or network service
  @JvmField val queueOrService: Any
  // executor (kind 2) or request body builder
  @JvmField val executorOrBuilder: Any

  constructor() {
    kind = 2
    // Only this constructor fills the deque and executor that enqueue and startNext cast to.
    pendingOrTracker = ArrayDeque<PendingRequest>()
    current = null
    queueOrService = LinkedBlockingQueue<Runnable>()
    // One core thread, with the same queue as the backing store, runs tasks strictly one at a
    // time; the idle thread ends after one second.
    executorOrBuilder = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queueOrService as BlockingQueue<Runnable>)
  }

  constructor(
    networkService: NetworkService,
    requestBodyBuilder: ConfigProvider,
    eventTracker: EventTracker,
    kind: Int
  ) {
    this.kind = kind
    queueOrService = networkService
    executorOrBuilder = requestBodyBuilder
    pendingOrTracker = eventTracker
  }

  constructor(
    sdkInitializer: SdkInitializer,
    networkService: NetworkService,
    requestBodyBuilder: RequestBodyBuilder,
    eventTracker: EventTracker
  ) {
    // Kind 3 keeps the SDK initializer in current, so current is not a running task here.
    kind = 3
    current = sdkInitializer
    queueOrService = networkService
    executorOrBuilder = requestBodyBuilder
    pendingOrTracker = eventTracker
  }

  fun enqueue(request: PendingRequest) {
    // Pointing the callback here lets finished requests report back to this dispatcher.
    request.callback = this
    (pendingOrTracker as ArrayDeque<PendingRequest>).add(request)
    // A new request starts only when none is running; otherwise it waits in the deque.
    if (current as PendingRequest? == null) startNext()
  }

  override fun onSuccess(request: ApiRequest, value: JSONObject) {
    when (kind) {
      2 -> startNext()
      0 -> {
        val data = AdUtils.optJSONPath(value, "response")
        if (current as ClickListener? != null) {
          // builds the log message only
          val level = ClickLogger.level
          val message = "onClickRequestSuccess " + (data?.toString() ?: "")
        }
      }
      else -> {
        val data = AdUtils.optJSONPath(value, "response")
        if (current as CompletionListener? != null) {
          // builds the log message only
          val tag = CompletionLogger.tag
          val message = "onCompleteRequestSuccess $data"
        }
      }
    }
  }

  override fun onFailure(request: ApiRequest, errorInfo: ErrorInfo) {
    when (kind) {
      2 -> startNext()
      0 -> {
        // The same fallback text is used for kind 0 and other kinds.
        val message = errorInfo.message ?: "Click failure"
        if (current as ClickListener? != null) {
          // builds the log message only
          val level = ClickLogger.level
          val text = "onClickRequestFailure $message"
        }
      }
      else -> {
        val message = errorInfo.message ?: "Click failure"
        if (current as CompletionListener? != null) {
          // builds the log message only
          val tag = CompletionLogger.tag
          val text = "onCompleteRequestFailure $message"
        }
      }
    }
  }

private fun startNext() {
    // Poll returns null on an empty deque, which clears current so the next enqueue starts at
    // once.
    val nextRequest = (pendingOrTracker as ArrayDeque<PendingRequest>).poll()
    current = nextRequest
    nextRequest?.executeOnExecutor(executorOrBuilder as ThreadPoolExecutor)
  }

}
