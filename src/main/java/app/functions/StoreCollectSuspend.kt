package app.functions

// Handles one queued message: reads when the current state calls for it, or applies an update.
suspend fun z0.m0_2.update(msg: z0.q_2) {
    if (msg is z0.o_2) {
        val value = g.value as z0.n0_2<*>
        if (value !is z0.c_2) {
            if (value is z0.k_2) {
                // A failed read is retried only if the state is still the one the message saw.
                if (value === msg.a) f()
            } else if (value == z0.o0_2.a) {
                f()
            } else if (value is z0.j_2) {
                // A final state accepts no further reads.
                throw IllegalStateException("Can't read in final state.")
            }
        }
    } else if (msg is z0.p_2) {
        z0.m0_2.b(this, msg)
    }
}
