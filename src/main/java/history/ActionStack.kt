/*
 * Stores undo and redo history; push appends to, and pop takes from, the end of whichever list the
 * caller passes.
 */
package history

/**
 * Undo and redo lists of pixel rectangles; the newest entry is last.
 */
class ActionStack {
    val undoList = mutableListOf<UndoEntry>()
    val redoList = mutableListOf<UndoEntry>()

    fun push(list: MutableList<UndoEntry>, entry: UndoEntry) {
        list.add(entry)
    }

    /**
     * On an empty list removeAt(-1) throws IndexOutOfBoundsException.
     */
    fun pop(list: MutableList<UndoEntry>): UndoEntry = list.removeAt(list.lastIndex)
}
