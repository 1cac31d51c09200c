/*
 * Flow types that each pass values to a collector in their own way. One runs a block on a wrapped
 * collector and always releases the wrapper afterward. One collects an upstream flow through
 * StateValueCollector. One hands an array of flows and the collector to a shared helper, and one
 * emits a single fixed value.
 */
package app.functions

import kotlin.coroutines.coroutineContext

class FlowCollectAdapter(
  private val block: suspend co.j_2<Any?>.() -> Unit,
) : co.i_2<Any?> {
  override suspend fun collect(collector: co.j_2<Any?>) {
    val safeCollector = `do`.x_2(collector, coroutineContext)
    try {
      safeCollector.block()
    } finally {
      // This runs in finally, so the wrapper is released even when the block throws or is
      // cancelled.
      safeCollector.releaseIntercepted()
    }
  }
}

// Emits the value of every data state from the upstream flow.
class StateValueFlow(
  private val upstream: co.i_2<z0.n0_2<*>>,
) : co.i_2<Any?> {
  override suspend fun collect(collector: co.j_2<Any?>) {
    upstream.collect(StateValueCollector(collector))
  }
}

class CombinedFlow(
  private val flows: Array<co.i_2<Any?>>,
) : co.i_2<Any?> {
  override suspend fun collect(collector: co.j_2<Any?>) {
    s7.a_2.m(z0.a0_2(flows, 6), a5.f_2(0, null), collector, flows)
  }
}

class SingleValueFlow(
  private val value: Any?,
) : co.i_2<Any?> {
  override suspend fun collect(collector: co.j_2<Any?>) {
    collector.emit(value)
  }
}
