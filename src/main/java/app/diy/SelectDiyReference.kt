package app.diy

import com.privivik.coloring.game.data.model.Diy

// Marks the picked item as selected in the list and hands it to the editor.
class SelectDiyReference(private val receiver: DiyListFragment) :
    Function1<Diy, Unit> {
    override fun invoke(diy: Diy) {
        // Every item is copied, so only items whose path equals the picked path stay selected.
        receiver.diyAdapter.value.submitList(receiver.diyAdapter.value.currentList.map {
            it.copy(
                isSelected = it.path == diy.path
            )
        })
        receiver.editorViewModel.value.selectedDiy.value = diy
    }
}
