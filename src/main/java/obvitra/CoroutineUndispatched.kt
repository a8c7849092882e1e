/*
 * Runs suspending blocks at once in the caller's thread, without dispatching, and turns their
 * outcome into a resumption or a return value. startCoroutineUndispatched installs the
 * completion's thread context for the first run and resumes the completion itself when the block
 * finishes without suspending. The two runUndispatched functions start a block on a ScopeCoroutine
 * and pass any result that did not suspend through makeCompletingOnce. They return
 * COROUTINE_SUSPENDED or the unboxed value, or throw; the checked variant also tolerates a timeout
 * raised by this same coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // kotlinx.coroutines internals

package obvitra

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // probeCoroutineCreated may return a wrapped continuation for debug probes, so every later
    // resume goes to actualCompletion rather than to completion.
    val actualCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        // The completion's thread context is applied only for the synchronous first segment; the
        // finally restores it even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw during the synchronous run is delivered to the completion instead of reaching
        // the caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // A suspended block resumes the completion itself later; only a direct result is delivered
    // here.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

internal fun <T, R> runUndispatchedForResult(cont: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        // A throw from the block becomes a result value, so it goes through makeCompletingOnce like a normal
        // return.
        CompletedExceptionally(e)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = cont.makeCompletingOnce(result)
        // COMPLETING_WAITING_CHILDREN from makeCompletingOnce is reported to the caller as a suspension.
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else {
            if (state is CompletedExceptionally) {
                val exceptionVal = state.cause
                val uCont = cont.uCont
                // With stack-trace recovery on, the exception is rebuilt using the caller's
                // continuation frame before being thrown.
                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(exceptionVal, uCont) else exceptionVal
            }
            state.unboxState()
        }
    }
}

internal fun <T, R> runUndispatchedChecked(cont: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, cont)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = cont.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is CompletedExceptionally) {
            val exceptionVal = state.cause
            // Rethrown unless it is a TimeoutCancellationException whose coroutine is this same cont.
            if (exceptionVal !is TimeoutCancellationException || exceptionVal.coroutine !== cont) {
                val uCont = cont.uCont
                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(exceptionVal, uCont) else exceptionVal
            }
            if (result is CompletedExceptionally) {
                // The body failed by itself; rethrow its own failure rather than this coroutine's cancellation.
                val resultException = result.cause
                val uCont = cont.uCont
                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(resultException, uCont) else resultException
            }
            // The timeout belongs to this scope and the body returned normally, so the body's own
            // return value is handed back instead of the timeout.
            result
        } else {
            // Any other final state is unwrapped from its internal boxing into the plain value.
            state.unboxState()
        }
    }
}
