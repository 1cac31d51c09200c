/*
 * Collectors that act on each value passed to emit. One forwards the payload of one state type
 * downstream, rethrows the exception held by two others, and raises IllegalStateException for the
 * last. One stores each value into a target reference, and one keeps a single value but fails on a
 * second.
 */
package app.functions

class StateValueCollector(
  private val downstream: co.j_2<Any?>,
) : co.j_2<z0.n0_2<*>> {
  override suspend fun emit(value: z0.n0_2<*>) {
    when (value) {
      is z0.c_2 -> downstream.emit(value.a)
      is z0.k_2 -> throw value.a
      is z0.j_2 -> throw value.a
      is z0.o0_2 -> throw IllegalStateException(
        "This is a bug in DataStore. Please file a bug at: " +
          "https://issuetracker.google.com/issues/new?component=907884&template=1466542",
      )
    }
  }
}

class ReferenceUpdatingCollector(
  private val target: vg.c0_2,
) : co.j_2<vg.p_2> {
  override suspend fun emit(value: vg.p_2) {
    target.c.set(value)
  }
}

// Keeps the only element of a flow, failing on a second one.
class SingleElementCollector(
  private val result: kotlin.jvm.internal.c0_2,
) : co.j_2<Any?> {
  override suspend fun emit(value: Any?) {
    // Compared by identity with the starting sentinel, so any earlier emit, even of null, makes
    // this check fail.
    require(result.b === ep.a_2.b) { "Flow has more than one element" }
    result.b = value
  }
}
