/*
 * Casts each value to String and routes it by kind: 0 goes to SketchViewModel.messageEvent, 1 to
 * EffectViewModel.effectChannel, 2 to CategoryViewModel.messageChannel, and any other kind to
 * PreviewViewModel.messageEvent. The target's type must match the kind.
 */
package app.sketch2

import app.base.BaseViewModel

class StringConsumer(private val target: BaseViewModel, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    /**
     * Fixed at true, so every branch of emit passes its string on.
     */
    private val enabled = true

    fun emit(s: String) {
        when (kind) {
            0 -> if (enabled) { (target as SketchViewModel).messageEvent.setValue(s) }
            1 -> if (enabled) { (target as EffectViewModel).effectChannel.trySend(s) }
            2 -> if (enabled) { (target as CategoryViewModel).messageChannel.trySend(s) }
            else -> if (enabled) { (target as PreviewViewModel).messageEvent.setValue(s) }
        }
    }

    override fun accept(o: Any?) {
        emit(o as String)
    }
}
