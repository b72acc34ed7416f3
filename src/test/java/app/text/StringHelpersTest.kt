/*
 * Checks small helper functions in package app.text against fixed inputs, each assertion pinning
 * one exact result. Robolectric runs the test so RecyclerView, Parcel and a GMS binder stub work
 * on the JVM.
 */
package app.text

import android.os.Parcel
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StringHelpersTest {
    @Test
    fun helpersComputeTheirResults() {
        assertEquals(11f, subtractMultiplyAdd(5f, 1f, 2f, 3f))
        // Multiplies before it divides: 7 * 3 / 2 + 1, not 7 / 2 * 3 + 1.
        assertEquals(11, multiplyDivideAdd(7, 3, 2, 1))
        // null is turned into the text "null": its length 4 plus 2 gives 6.
        assertEquals(6, stringValueLengthPlus(null, 2))
        assertEquals("a1b2", buildStringIntStringInt(2, "a", 1, "b", 2))
        // The null argument also prints as "null" inside the concatenation.
        assertEquals("null7x", concatStringIntString(null, 7, "x"))
        assertEquals("x-y", StringBuilder("x").also { appendStringCharString(it, "", '-', "y") }.toString())
        // 2 seconds converted to milliseconds gives 2000.
        assertEquals(2000L, createMillisEntry(TimeUnit.SECONDS, 2, "k").value)
        val map = LinkedHashMap<Any?, Any?>()
        val list = putNewListInLinkedMap(map, "k")
        // assertSame shows that the map holds the very list that was returned, not an equal copy.
        assertSame(list, map["k"])
    }

    @Test
    fun reachesRecyclerViewAndBinders() {
        val view = RecyclerView(RuntimeEnvironment.getApplication())
        // The package-private label names the view, its adapter and layout manager.
        val label = appendExceptionLabel(view, StringBuilder("at:"))
        assertEquals("at: " + view.toString() + ", adapter:null, layout:null, context:" + view.context, label)

        val wrapper = object : IObjectWrapper.Stub() {}
        val parcel = Parcel.obtain()
        // A binder written and read back in the same process is the local object, so the very same
        // stub comes back.
        parcel.writeStrongBinder(wrapper)
        parcel.setDataPosition(0)
        assertSame(wrapper, readObjectWrapper(parcel))
        val empty = Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }
        // A null binder in the parcel yields a null wrapper rather than an exception.
        assertNull(readObjectWrapper(empty))
    }
}
