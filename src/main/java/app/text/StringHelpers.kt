/*
 * Small standalone helpers, mostly for building strings from mixed String, Int, Long, Char and
 * object arguments, plus a few arithmetic, Parcel, map and Canvas utilities. None keeps state;
 * helpers taking a StringBuilder change the builder handed in. A null String argument comes out as
 * the text "null" through StringBuilder.append and Kotlin's String?.plus.
 */
package app.text

import android.graphics.Canvas
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.applovin.impl.sdk.b.d
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzayu

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.InlineMarker

/**
 * Example: value 5, offset 2, scale 3, base 1 gives (5 - 2) * 3 + 1 = 10.
 */
fun subtractMultiplyAdd(value: Float, offset: Float, scale: Float, base: Float): Float {
    return (value - offset) * scale + base
}

fun multiplyDivideAdd(value: Int, multiplier: Int, divisor: Int, addend: Int): Int {
    // Multiplication runs before the truncating integer division: 7, 3, 2, 1 gives 21 / 2 = 10,
    // then 11. A zero divisor throws ArithmeticException.
    return value * multiplier / divisor + addend
}

fun logAndCreateRemoteException(message: String?, cause: Throwable?): RemoteException {
    // The message and cause reach only zzayu.zzc; the returned RemoteException carries neither.
    zzayu.zzc(message, cause)
    return RemoteException()
}

fun createMillisEntry(unit: TimeUnit, duration: Long, key: String?): d {
    // The duration is converted to milliseconds and boxed, so TimeUnit.SECONDS with 2 passes 2000L
    // to d.a along with the key.
    return d.a(key, java.lang.Long.valueOf(unit.toMillis(duration)))
}

fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The parcel is recycled here, so callers must not read from it afterwards.
    parcel.recycle()
    return wrapper
}

fun mapCharAt(sequence: CharSequence, index: Int, transform: Function1<Char, Any?>): Any? {
    // sequence[index] throws IndexOutOfBoundsException for an index outside 0 until length.
    return transform.invoke(sequence[index])
}

fun buildStringInt(capacity: Int, string1: String?, int1: Int): String {
    val sb = StringBuilder(capacity)
    sb.append(string1)
    sb.append(int1)
    return sb.toString()
}

fun buildStringIntStringInt(capacity: Int, string1: String?, int1: Int, string2: String?, int2: Int): String {
    val sb = StringBuilder(capacity)
    sb.append(string1)
    sb.append(int1)
    sb.append(string2)
    sb.append(int2)
    return sb.toString()
}

fun buildThreeStrings(
    capacity: Int,
    string1: String?,
    string2: String?,
    string3: String?
): String {
    val sb = StringBuilder(capacity)
    sb.append(string1)
    sb.append(string2)
    sb.append(string3)
    return sb.toString()
}

/**
 * Appends RecyclerView's exception label for the view to the caller's builder and returns the
 * builder's whole text, including what it held before.
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    // exceptionLabel() is package-private in RecyclerView, so it is reached by reflection.
    builder.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel")
        .apply { isAccessible = true }.invoke(view))
    return builder.toString()
}

fun concatStringInt(string1: String?, int1: Int): String {
    return string1 + int1
}

fun concatStringIntString(string1: String?, int1: Int, string2: String?): String {
    return string1 + int1 + string2
}

fun concatStringLong(string1: String?, long1: Long): String {
    return string1 + long1
}

fun concatStringFragmentString(string1: String?, fragment: Fragment?, string2: String?): String {
    return string1 + fragment + string2
}

fun concatTwoStrings(string1: String?, string2: String?): String {
    return string1 + string2
}

fun concatThreeStrings(string1: String?, string2: String?, string3: String?): String {
    return string1 + string2 + string3
}

fun appendIntStringToString(
    builder: StringBuilder,
    int1: Int,
    string1: String?
): String {
    // Writes into the caller's builder, so the returned text includes whatever it already held.
    builder.append(int1)
    builder.append(string1)
    return builder.toString()
}

fun appendTwoStringsToString(
    builder: StringBuilder,
    string1: String?,
    string2: String?
): String {
    builder.append(string1)
    builder.append(string2)
    return builder.toString()
}

fun buildFourStrings(
    capacity: Int,
    string1: String?,
    string2: String?,
    string3: String?,
    string4: String?
): StringBuilder {
    // Returns the builder rather than a String so callers can keep appending.
    return StringBuilder(capacity).append(string1).append(string2).append(string3).append(string4)
}

fun newBuilderWith(string1: String?): StringBuilder {
    return StringBuilder().append(string1)
}

// Stores a fresh empty list under the key and returns it
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // Any value already stored under the key is replaced by the new list.
    map.put(key, list)
    return list
}

// Stores a fresh empty list under the key and returns it
fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(key, list)
    return list
}

fun restoreCanvasInFinally(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
    InlineMarker.finallyStart(startMarker)
    // Pops every save above saveCount, undoing clip and matrix changes made since the matching
    // save.
    canvas.restoreToCount(saveCount)
    InlineMarker.finallyEnd(endMarker)
}

fun appendStringCharString(
    builder: StringBuilder,
    string1: String?,
    char1: Char,
    string2: String?
) {
    builder.append(string1)
    builder.append(char1)
    builder.append(string2)
}

// A null string counts as "null"
fun stringValueLengthPlus(string1: String?, addend: Int): Int {
    // Example: null with addend 2 gives "null".length + 2 = 6.
    return string1.toString().length + addend
}

fun newBuilderStringIntString(string1: String?, int1: Int, string2: String?): StringBuilder {
    return StringBuilder().append(string1).append(int1).append(string2)
}

fun logVerboseFragment(message: String?, fragment: Fragment?, tag: String?) {
    // Log.v takes the tag first, so the last parameter becomes the tag and message + fragment the
    // logged text.
    Log.v(tag, message + fragment)
}
