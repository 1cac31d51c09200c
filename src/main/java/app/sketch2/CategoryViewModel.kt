/*
 * A rendezvous Channel: each send waits until a collector receives the message.
 */
package app.sketch2

import app.base.BaseViewModel
import kotlinx.coroutines.channels.Channel

class CategoryViewModel : BaseViewModel() {
    val messageChannel = Channel<String>()
}
