/*
 * Supplies values for ColoringFillFragment chosen by kind: a SongAdapter wired to FillFunction
 * kind 0, one of four argument flags, the argument payload, or an action that closes the screen.
 * performAction and getFlag branch on the same kind value, so each serves only the kinds that
 * invoke sends to it.
 */
package app.ui.fill

import app.adapter.SongAdapter
import app.util.showInterstitial
import com.privivik.coloring.game.ui.fill.ColoringFillFragment

class FlagProvider(val fragment: ColoringFillFragment, val kind: Int) : () -> Any? {


    override fun invoke(): Any? {

        when (kind) {
            0 -> {

                return FillFunction(fragment, 0).let { SongAdapter(it) }
            }
            1->{
                performAction()
                return Unit
            }
            2, 3, 4, 5->{
                return getFlag()
            }
            6->{
                performAction()
                return Unit
            }
            else->{
                return fragment.args.value.payload
            }

        }

    }
    fun performAction(){
        when (kind) {

            1 -> {
                fragment.let {
                    // Kind 1 shows an interstitial, passing FillFragmentRunnable kind 2, which
                    // navigates back, as its follow-up.
                    it.showInterstitial("full_back_color", FillFragmentRunnable(it, 2))
                }
            }

            else -> {
                fragment.let {
                    // hasChanges is cleared before finishFill(true) runs, so that call sees no
                    // pending changes.
                    it.hasChanges = false
                    it.finishFill(true)
                }
            }
        }
    }

    fun getFlag():Boolean{
        return when (kind) {
            // The mapping does not follow the kind order: kinds 2, 3, 4 and 5 read the first,
            // fourth, third and second flags.
            2 -> {
                fragment.args.value.firstFlag
            }
            3 -> {
                fragment.args.value.fourthFlag
            }
            4 -> {
                fragment.args.value.thirdFlag
            }
            else -> {
                fragment.args.value.secondFlag
            }

        }


    }
}
