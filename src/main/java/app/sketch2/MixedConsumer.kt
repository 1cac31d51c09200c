/*
 * Dispatches by kind. Kind 0 sends the value as a string on EffectViewModel's effectChannel, and
 * other kinds set it as a list on SketchListViewModel.items. The target must match the kind, or
 * the cast throws.
 */
package app.sketch2

import app.base.BaseViewModel

class MixedConsumer(private val target: BaseViewModel, private val kind: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val s = o as String
                (target as EffectViewModel).effectChannel.trySend(s)
            }
            else -> {
                val list = o as List<*>
                (target as SketchListViewModel).items.setValue(list)
            }
        }
    }
}
