/*
 * Runs ContentResolver queries with no sort order, and reads one column of the first matching row
 * as a string, giving an empty string when nothing is found.
 */
package storage

import logging.logError

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

object ContentQueries {
    fun query(
        contentResolver: ContentResolver,
        uri: Uri,
        projections: Array<String>? = null,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): Cursor? =
        contentResolver.query(uri, projections, selection, selectionArgs, null)

    fun queryColumnString(
        contentResolver: ContentResolver,
        uri: Uri,
        column: String,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): String {
        // Stays "" when the cursor is null, when there are no rows, or when the column is missing.
        var result = ""
        try {
            query(
                contentResolver, uri,
                arrayOf(column),
                selection,
                selectionArgs
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndexOrThrow(column))
                }
            } ?: return ""
        } catch (e: Exception) {
            // Only the message that getColumnIndexOrThrow gives for an absent column is logged and
            // swallowed, so result stays ""; any other failure goes on to the caller.
            if (e.message?.contains("column '$column' does not exist") != true)
                throw e
            else
                logError(this, "Error on gePathFromColumn: $column - ${e.message}")
        }
        return result
    }
}
