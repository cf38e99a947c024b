package logging

import android.util.Log

/**
 * Log lines tagged with the calling object's class name.
 */
fun logInfo(source: Any, message: String) {
    Log.i(source.javaClass.simpleName, message)
}

fun logError(source: Any, message: String) {
    Log.e(source.javaClass.simpleName, message)
}
