/*
 * Scans the Coloring folder inside the app's Artwork_Princess external files directory and turns
 * the saved artwork into list entries, returned through Callable.call as Any so the caller must
 * cast by mode. Mode 0 yields a List of Sketch carrying image path, preview path and a
 * fill-or-draw type; any other mode yields a List of SketchDraw carrying image, drawing and
 * alpha-bitmap paths. Both branches walk one level of artwork folders, treating loose files as the
 * folder's own entry and each subfolder as a duplicate, and pick files by substrings of their
 * paths. From the storage object only host.context is read.
 */
package app.preview

import com.privivik.coloring.game.data.model.FeatureType
import com.privivik.coloring.game.data.model.Sketch
import com.privivik.coloring.game.data.model.SketchDraw

import java.io.File
import java.util.concurrent.Callable

/**
 * mode is read only in call, where 0 selects the Sketch branch and every other value the
 * SketchDraw branch; host supplies the Context whose external files directory is scanned.
 */
class SketchListLoader(@JvmField val host: SketchStorage, @JvmField val mode: Int) :
    Callable<Any> {
    /**
     * Nothing is cached, so each call rescans the disk; a missing Coloring folder gives an empty
     * list.
     */
    override fun call(): Any {
        return when (mode) {
            0 -> {
                val externalFilesDir: File? = host.context.getExternalFilesDir("Artwork_Princess")
                val absolutePath = File(externalFilesDir, "Coloring").absolutePath
                val file = File(absolutePath)
                var list: List<Sketch> = emptyList()
                if (file.exists()) {
                    val listFiles = file.listFiles()
                    val listOrNull: List<File>? = listFiles?.toList()
                    val arrayList: MutableList<Sketch> = ArrayList()
                    // Each folder holds one artwork's files; its subfolders hold the duplicates.
                    listOrNull?.forEach { folder ->
                        val folderFiles = folder.listFiles()
                        val folderList: List<File>? = folderFiles?.toList()
                        // The lookups below search the whole folder rather than the current entry,
                        // so every loose file in one folder builds the same Sketch, and the
                        // contains check, which relies on Sketch equality, keeps repeats out.
                        folderList?.forEach { entry ->
                            if (entry.isFile) {
                                val previewFile: File? =
                                    folderList.firstOrNull { it.path.contains("preview_") }
                                val imageFile: File? =
                                    folderList.firstOrNull { it.path.contains("JoyColor_Princess_IMG_") }
                                val sketch = Sketch(
                                    localPath = imageFile?.path,
                                    localPreviewPath = previewFile?.path,
                                    featureType = if (previewFile?.path?.contains("fill_") == true) FeatureType.FILL else FeatureType.DRAW
                                )
                                if (!arrayList.contains(sketch)) {
                                    arrayList.add(sketch)
                                }
                            } else if (entry.isDirectory) {
                                val duplicateFiles = entry.listFiles()
                                val duplicateList: List<File>? = duplicateFiles?.toList()
                                // With duplicate_a.png and duplicate_preview_a.png in a subfolder,
                                // the image is duplicate_a.png because its filter excludes preview
                                // names; no featureType is passed for duplicates.
                                duplicateList?.forEach { _ ->
                                    val duplicatePreview: File? =
                                        duplicateList.firstOrNull { it.path.contains("duplicate_preview_") }
                                    val duplicateImage: File? =
                                        duplicateList.firstOrNull { it.path.contains("duplicate_") && !it.path.contains("duplicate_preview_") }
                                    val duplicateSketch = Sketch(
                                        localPath = duplicateImage?.path,
                                        localPreviewPath = duplicatePreview?.path,
                                    )
                                    if (!arrayList.contains(duplicateSketch)) {
                                        arrayList.add(duplicateSketch)
                                    }
                                }
                            }
                        }
                    }
                    // The result holds copies of the collected sketches with their ids unchanged.
                    list = arrayList.map { sketch -> sketch.copy(id = sketch.id) }
                }
                list
            }

            else -> {
                val externalFilesDir: File? =
                    host.context.getExternalFilesDir("Artwork_Princess")
                val absolutePath = File(externalFilesDir, "Coloring").absolutePath
                val file = File(absolutePath)
                var drawList: List<SketchDraw> = emptyList()
                if (file.exists()) {
                    val listFiles = file.listFiles()
                    val listOrNull: List<File>? = listFiles?.toList()
                    val arrayList: MutableList<SketchDraw> = ArrayList()
                    listOrNull?.forEach { folder ->
                        val folderFiles = folder.listFiles()
                        val folderList: List<File>? = folderFiles?.toList()
                        folderList?.forEach { entry ->
                            if (entry.isFile) {
                                val imageFile: File? =
                                    folderList.firstOrNull { it.path.contains("JoyColor_Princess_IMG_") && it.isFile }
                                // Missing files become empty strings rather than null, so every
                                // SketchDraw gets non-null paths.
                                val srcUri = imageFile?.path ?: ""
                                val drawingFile: File? =
                                    folderList.firstOrNull { it.path.contains("drawing_") && it.isFile }
                                val thumbnailPath = drawingFile?.path ?: ""
                                val bitmapFile: File? =
                                    folderList.firstOrNull { !it.path.contains("drawing_") && !it.path.contains("JoyColor_Princess_IMG_") && it.isFile }
                                val bitMapSrc = bitmapFile?.path ?: ""
                                val sketchDraw = SketchDraw(
                                    pathCurrentImage = srcUri,
                                    pathCurrentDrawing = thumbnailPath,
                                    pathImageAlpha = bitMapSrc,
                                )
                                if (!arrayList.contains(sketchDraw)) {
                                    arrayList.add(sketchDraw)
                                }
                            } else if (entry.isDirectory) {
                                val duplicateFiles = entry.listFiles()
                                val duplicateList: List<File>? = duplicateFiles?.toList()
                                // Subfolders follow the same scheme with duplicate_-prefixed
                                // names; each file in a subfolder rebuilds the same SketchDraw,
                                // and contains drops the repeats.
                                duplicateList?.forEach { _ ->
                                    val duplicateImage: File? =
                                        duplicateList.firstOrNull { it.path.contains("duplicate_JoyColor_Princess_IMG_") && it.isFile }
                                    val duplicateSrcUri = duplicateImage?.path ?: ""
                                    val duplicateDrawing: File? =
                                        duplicateList.firstOrNull { it.path.contains("duplicate_drawing_") && it.isFile }
                                    val duplicateThumbnailPath = duplicateDrawing?.path ?: ""
                                    // The bitmap is taken from the enclosing folder, not from the duplicate's folder.
                                    val bitmapFile: File? =
                                        folderList.firstOrNull { !it.path.contains("drawing_") && !it.path.contains("JoyColor_Princess_IMG_") && it.isFile }
                                    val duplicateBitMapSrc = bitmapFile?.path ?: ""
                                    val duplicateDraw = SketchDraw(
                                        pathCurrentImage = duplicateSrcUri,
                                        pathCurrentDrawing = duplicateThumbnailPath,
                                        pathImageAlpha = duplicateBitMapSrc,
                                    )
                                    if (!arrayList.contains(duplicateDraw)) {
                                        arrayList.add(duplicateDraw)
                                    }
                                }
                            }
                        }
                    }
                    // When the Coloring listing is null, drawList stays empty; otherwise it holds
                    // copies of the collected entries with ids unchanged.
                    if (listOrNull != null) {
                        drawList = arrayList.map { sketch -> sketch.copy(id = sketch.id) }
                    }
                }
                drawList
            }
        }
    }
}
