/*
 * One zero-argument lambda class supplies several values for SaveSketchFragment, chosen by
 * caseIndex. Cases 0 and 1 give the save and share layouts, 2 the file path, 3 and 4 the
 * isFromArtwork and isFromDraw flags, and 5 the back button. Any other index builds a new
 * SketchListAdapter wired to handleDone and clickItem.
 */
package app.sketch

import adapters.SketchListAdapter
import android.widget.LinearLayout
import com.privivik.coloring.game.ui.sketch.SaveSketchFragment
import databinding.SaveSketchBinding
import kotlin.jvm.internal.Lambda

class SaveSketchLambda(
    val fragment: SaveSketchFragment,
    val caseIndex: kotlin.Int
) : Lambda<Any?>(0), () -> Any? {
  /**
   * Returns the save layout (case 0) or the share layout from the binding.
   */
  fun getLayoutView(): LinearLayout {
    return when (caseIndex) {
      // The binding-based cases throw if binding is null, so they must run while the fragment's
      // view exists.
      0 -> (fragment.binding!! as SaveSketchBinding).saveLayout
      else -> (fragment.binding!! as SaveSketchBinding).shareLayout
    }
  }

  /**
   * Returns the isFromArtwork flag (case 3) or the isFromDraw flag of the arguments.
   */
  fun getBooleanFlag(): Boolean? {
    return when (caseIndex) {
      3 -> (fragment.args.value as SaveSketchFragmentArgs).isFromArtwork
      else -> (fragment.args.value as SaveSketchFragmentArgs).isFromDraw
    }
  }

  override fun `invoke`(): Any? {
    return when (caseIndex) {
      0, 1 -> getLayoutView()
      2 -> (fragment.args.value as SaveSketchFragmentArgs).filePath
      3, 4 -> getBooleanFlag()
      5 -> (fragment.binding!! as SaveSketchBinding).backButton
      else -> {
        val clickFunction = SaveSketchItemClickFunction(fragment)
        val doneFunction = SaveSketchDoneFunction(fragment)
        SketchListAdapter(doneFunction, clickFunction)
      }
    }
  }
}
