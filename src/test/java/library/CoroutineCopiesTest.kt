/*
 * Calls coroutine, flow and parcel helpers from plain JUnit. The cases are a Stream wrapped as a
 * Flow, a continuation that completes a CompletableFuture, a resumer fed a future's outcome, a
 * cancellable coroutine start, and a reflective CREATOR lookup. runBlocking, UNDISPATCHED starts
 * and empty contexts let each result be asserted straight after the call.
 */
package library

import android.os.Parcel
import android.os.Parcelable
import app.parcel.findCreator
import app.streamflow.StreamFlows
import coroutines.CoroutinesKt
import java.util.concurrent.CompletableFuture
import java.util.stream.Stream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import welsator.CompletableFutureContinuation
import welsator.FutureResumer

/** The coroutine, flow and parcel copies, called as Kotlin code calls them. */
class CoroutineCopiesTest {

    @Test
    fun streamBecomesAFlowThatCollectsOnce() {
        val flow = StreamFlows.fromStream(Stream.of(1, 2, 3))

        assertEquals(listOf(1, 2, 3), runBlocking { flow.toList() })
        // A Stream can be consumed once, so collecting the same flow a second time must throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { flow.toList() } }
    }

    @Test
    fun coroutineCompletesItsFuture() {
        val future = CompletableFuture<Int>()
        val coroutine = CompletableFutureContinuation(EmptyCoroutineContext, future)

        // UNDISPATCHED runs the block at once on this thread, so the future is already complete
        // and get() does not wait.
        coroutine.start(CoroutineStart.UNDISPATCHED, coroutine) { 42 }

        assertEquals(42, future.get())
    }

    @Test
    fun resumerUnwrapsACompletionFailure() {
        var outcome: Result<Int>? = null
        val resumer = FutureResumer(Continuation<Int>(EmptyCoroutineContext) { outcome = it })

        // The failure arrives wrapped in CompletionException, as CompletableFuture callbacks pass
        // it, and the continuation must receive the inner exception with its message.
        resumer.resumeWithResult(null, java.util.concurrent.CompletionException(IllegalStateException("late")))

        assertEquals("late", outcome!!.exceptionOrNull()!!.message)
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun cancellableStartRunsTheBlock() {
        var outcome: Result<String>? = null
        val block: suspend () -> String = { "done" }

        // The cast calls the suspend lambda in its Continuation-taking function form, matching the
        // parameter type the helper takes.
        CoroutinesKt.startCoroutineCancellable(
            { continuation: Continuation<String> -> (block as (Continuation<String>) -> Any?)(continuation) },
            Continuation(EmptyCoroutineContext) { outcome = it })

        assertEquals("done", outcome!!.getOrNull())
    }

    @Test
    fun creatorIsFoundOrRefused() {
        assertEquals(Point.CREATOR, findCreator<Point>())
        // NoCreator's CREATOR exists but is null and not a Parcelable.Creator, so the lookup
        // refuses it with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { findCreator<NoCreator>() }
    }

    class Point : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Point> {
                override fun createFromParcel(source: Parcel) = Point()
                override fun newArray(size: Int) = arrayOfNulls<Point>(size)
            }
        }
    }

    class NoCreator : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object {
            @JvmField
            val CREATOR: Any? = null
        }
    }
}
