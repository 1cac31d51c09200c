/*
 * Runnable whose work depends on which public constructor built it; each constructor stores a mode
 * flag and untyped fields in the private constructor. Mode 0 reads the view returned by
 * layoutManager.s for the position and passes a centered vertical value to recycler.l0. Mode 1
 * forwards its stored arguments unchanged to V8.a. run() casts the fields back according to the
 * mode.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.G8
import com.inmobi.media.V8

class CenterScrollTask private constructor(
    private val mode: Int,
    private val target: Any,
    private val position: Int,
    private val offset: Int,
    private val view: Any,
) : Runnable {
    constructor(target: LinearLayoutManager, position: Int, offset: Int, view: RecyclerView) : this(
        0,
        target,
        position,
        offset,
        view
    )

    /**
     * The parameter order differs from the other constructor (view before offset), but both store
     * into the same fields.
     */
    constructor(target: AdConfig.OmidConfig, position: Int, view: G8, offset: Int) : this(
        1,
        target,
        position,
        offset,
        view
    )

    override fun run() {
        if (mode == 0) {
            val layoutManager = target as LinearLayoutManager
            val recycler = view as RecyclerView
            val targetView = layoutManager.s(position)
            // When s returns null, nothing is passed to l0.
            if (targetView != null) {
                // Item midpoint minus half the offset, e.g. top 100, height 80, offset 200 gives
                // 100 + 40 - 100 = 40; each half is truncated by integer division.
                val targetY = targetView.top + targetView.height / 2 - offset / 2
                recycler.l0(0, targetY)
            }
        } else {
            V8.a(
                target as AdConfig.OmidConfig,
                position,
                view as G8,
                offset
            )
        }
    }
}
