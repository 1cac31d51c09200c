/*
 * Casts each value to a list; kind 0 stores it in items, and any other kind stores the result of
 * yk.p_2.M1 with c0.f_2(4) in sortedItems.
 */
package app.sketch2

class ListConsumer(private val viewModel: ListViewModel, private val kind: Int) : mk.b_2<Any?> {

    fun handleList(list: List<*>) {
        when (kind) {
            0 -> viewModel.items.setValue(list)
            else -> viewModel.sortedItems.setValue(yk.p_2.M1(c0.f_2(4), list))
        }
    }

    override fun accept(o: Any?) {
        handleList(o as List<*>)
    }
}
