package app.model

/** One entry of the music list: its name, where it plays from, and whether it is the chosen one. */
data class AudioItem(val name: String, val remotePath: String, val isSelected: Boolean)
