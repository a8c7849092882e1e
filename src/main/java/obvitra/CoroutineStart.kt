/*
 * Starts or resumes coroutines through their interceptor in cancellable mode.
 * startCoroutineCancellable builds the coroutine from block and receiver and resumes it with Unit;
 * resumeUnitCancellable resumes an existing continuation. An exception thrown while starting is
 * delivered to a continuation and then rethrown.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class) // resumeCancellableWith is an internal kotlinx.coroutines API

package obvitra

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) =
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.failWithException(e)
    }

/**
 * Fails the continuation first and then rethrows; the Nothing return type lets each catch branch
 * end with this call.
 */
private fun Continuation<*>.failWithException(exception: Throwable): Nothing {
    resumeWith(Result.failure(exception))
    throw exception
}

fun Continuation<Unit>.resumeUnitCancellable(caller: Continuation<*>) =
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        caller.failWithException(e)
    }
