/*
 * Handles files copied from content URIs into the app's external "Temp" folder. It names each file
 * from the provider's display name, or from the last URI path segment if there is none. It builds
 * a path that must stay directly inside Temp, streams the content with cancellation checks, and
 * clears the folder later. A separate helper pulls the folder segments out of a percent-encoded
 * URI string.
 */
package storage

import logging.logError
import logging.logInfo

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

import java.io.File
import java.io.FileOutputStream

object FileUtils {
    fun deleteTempFiles(context: Context) {
        // getExternalFilesDir returns null when external storage is unavailable, and then nothing
        // is deleted.
        val fileToBeDeletedLocation = context.getExternalFilesDir("Temp")
        fileToBeDeletedLocation?.listFiles()?.forEach { fileTBD ->
            if (fileTBD.deleteRecursively()) {
                logInfo(this, "${fileTBD.absoluteFile} delete file was called")
            } else {
                logError(this, "${fileTBD.absoluteFile} there is no file")
            }
        }
    }

    fun copyUriToFile(
        contentResolver: ContentResolver,
        file: File,
        uri: Uri,
        cancellationSignal: Job?
    ): Boolean {
        try {
            // If the resolver returns a null stream, no copy takes place and the method still
            // returns true.
            contentResolver.openInputStream(uri)?.use { inputStream ->
                logInfo(this, inputStream.available().toString())
                FileOutputStream(file).use { fileOutputStream ->
                    var len: Int
                    cancellationSignal?.ensureActive()
                    val buffer = ByteArray(1024)
                    var sbBuffer = inputStream.read(buffer)
                    logInfo(this, "Copying ${file.name}")
                    while (sbBuffer != -1) {
                        // A cancelled job makes ensureActive throw CancellationException before
                        // the next write, and the catch below handles it.
                        cancellationSignal?.ensureActive()
                        len = sbBuffer
                        fileOutputStream.write(buffer, 0, len)
                        sbBuffer = inputStream.read(buffer)
                    }
                }
            }
            logInfo(this, "File and Path copied - ${file.name}")
            return true
        } catch (e: Exception) {
            // The partial file is removed on any failure, cancellation included, and the exception
            // is rethrown so callers still see it.
            file.deleteRecursively()
            logError(this, "Task canceled with exception ${e.message} and file ${file.name} deleted")
            throw (e)
        }
    }

    fun Context.getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            ContentQueries.query(contentResolver, uri)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    result = cursor.getString(columnIndex)
                }
            }
        }
        if (result == null) {
            result = uri.path

            // Keeps the last path segment: "/docs/report.pdf" gives cut 5 and "report.pdf". With
            // no slash the whole path stays, and a null path leaves the result null.
            val cut: Int? = result?.lastIndexOf('/')
            if (cut != -1) {
                result = cut?.let { result?.substring(it + 1) }
            }
        }
        return result
    }

    fun getTempFilePath(context: Context, uri: Uri): String {
        val tempDir = "${context.getExternalFilesDir("Temp")}"
        val path = "$tempDir/${context.getFileName(uri)}"
        // Comparing canonical parents rejects names that contain separators or "..": "a/b" and
        // "../x" both resolve outside Temp's direct children and throw.
        if (File(path).canonicalFile.parentFile != File(tempDir).canonicalFile) {
            throw IllegalArgumentException("File name does not resolve to a file inside the Temp folder")
        }
        return path
    }

    // Returns the decoded path segments after folderRoot, each ending in "/", without the last segment
    fun getPathAfterFolder(uriString: String, folderRoot: String = "Download"): String {
        val list = uriString
            .replace("%2F", "/")
            .replace("%20", " ")
            .replace("%3A", ":")
            .split("/")

        // Example: ".../Download/A/B/file.txt" splits to [..., "Download", "A", "B", "file.txt"].
        // subList stops before the last element, so the result is "A/B/". If folderRoot is absent
        // or is the last segment, the result is "".
        val indexOf = list.indexOf(folderRoot)

        return if (folderRoot.isNotBlank() and (indexOf != -1) and (indexOf < list.lastIndex)) {
            list
                .subList(indexOf + 1, list.lastIndex)
                .joinToString("") { "$it/" }
        } else {
            ""
        }
    }
}
