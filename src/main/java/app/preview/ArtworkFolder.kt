package app.preview

import android.content.Context
import java.io.File

/** The folder of one artwork: <external files>/Artwork_Princess/Coloring/<fileName>. */
fun artworkFolder(context: Context?, fileName: String): String =
    File(File(context?.getExternalFilesDir("Artwork_Princess"), "Coloring"), fileName).path
