package obvitra

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.b0_2
import kotlinx.coroutines.internal.c0_2
import kotlinx.coroutines.internal.h0_2
import pa.a0_2
import pa.e2_2
import pa.r2_2
import pa.s0_2

/**
 * Runs the block at once on the current thread, with no dispatch before its first suspension.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        val oldValue = h0_2.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // Restores the value saved above even when the block throws.
            h0_2.a(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        // Returning here keeps the completion from being resumed a second time.
        return
    }
    // A suspended block resumes its completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

fun <T, R> runUndispatchedForResult(cont: b0_2<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        // A throw from the block becomes a result value, so it goes through cont.w0 like a normal
        // return.
        a0_2(e)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = cont.w0(result)
        // e2_2.b from cont.w0 is reported to the caller as a suspension.
        if (state === e2_2.b) {
            COROUTINE_SUSPENDED
        } else {
            if (state is a0_2) {
                val exceptionVal = state.a
                val uCont = cont.c
                throw if (s0_2.d() && uCont is CoroutineStackFrame) c0_2.a(exceptionVal, uCont) else exceptionVal
            }
            e2_2.h(state)
        }
    }
}

fun <T, R> runUndispatchedChecked(cont: b0_2<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        a0_2(e)
    }
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = cont.w0(result)
        if (state === e2_2.b) {
            COROUTINE_SUSPENDED
        } else if (state is a0_2) {
            val exceptionVal = state.a
            // Rethrown unless it is an r2_2 whose a is this same cont.
            if (exceptionVal !is r2_2 || exceptionVal.a !== cont) {
                val uCont = cont.c
                throw if (s0_2.d() && uCont is CoroutineStackFrame) c0_2.a(exceptionVal, uCont) else exceptionVal
            }
            if (result is a0_2) {
                // The body failed by itself; rethrow its own failure rather than this coroutine's cancellation.
                val resultException = result.a
                val uCont = cont.c
                throw if (s0_2.d() && uCont is CoroutineStackFrame) c0_2.a(resultException, uCont) else resultException
            }
            // The body returned normally, so its value is returned despite the failure state.
            result
        } else {
            e2_2.h(state)
        }
    }
}
