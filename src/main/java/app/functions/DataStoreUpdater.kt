/*
 * Applies a transform to the current data while holding the mutex, and writes to the file and
 * replaces the shared state only when the result differs. Calls are valid only until
 * initialization completes; after that, check throws IllegalStateException.
 */
package app.functions

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreUpdater(
    val mutex: Mutex,
    val initializationComplete: Ref.BooleanRef,
    val currentState: Ref.ObjectRef<Any?>,
    val dataStoreFile: DataStoreFile,
) {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        return mutex.withLock {
            check(!initializationComplete.element) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }

            val newData = transform(currentState.element)

            // Only write through when the transform produced different data
            if (newData != currentState.element) {
                // The write happens before currentState changes, so a failed write leaves the
                // previous state in place.
                dataStoreFile.writeData(newData)
                currentState.element = newData
            }

            currentState.element
        }
    }
}
