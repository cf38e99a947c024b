/*
 * Context helpers: a typed system-service lookup that gives null when the service is unavailable,
 * and two overloads that read styled attributes in a scoped block and then recycle the TypedArray.
 */
package filter

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

inline fun <reified T : Any> Context.getService(): T? = ContextCompat.getSystemService(this, T::class.java)

inline fun Context.withStyledAttributes(set: AttributeSet? = null, attrs: IntArray, @AttrRes defStyleAttr: Int = 0, @StyleRes defStyleRes: Int = 0, block: TypedArray.() -> Unit) {
    obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes).run {
        block()
        // Recycling hands the array back to the framework, so the block must not keep the
        // TypedArray for later use.
        recycle()
    }
}

inline fun Context.withStyledAttributes(@StyleRes resId: Int, attrs: IntArray, block: TypedArray.() -> Unit) {
    obtainStyledAttributes(resId, attrs).run {
        block()
        recycle()
    }
}
