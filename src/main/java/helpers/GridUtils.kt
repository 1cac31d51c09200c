package helpers

/** Grid arithmetic for NumberGridView. */
object GridUtils {
    /** The number of the cell at row and column, counted row by row from base. */
    fun cellIndex(row: Int, columns: Int, column: Int, base: Int): Int = row * columns + column + base
}
