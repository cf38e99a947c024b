/*
 * Reads a Parcelable type's static CREATOR field by reflection, and throws
 * IllegalArgumentException if the value isn't a Parcelable.Creator.
 */
package app.parcel

import android.os.Parcelable

@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> findCreator() =
    T::class.java.getDeclaredField("CREATOR")[null] as? Parcelable.Creator<T> ?: throw IllegalArgumentException(
        "Could not access CREATOR field in class ${T::class.simpleName}"
    )
