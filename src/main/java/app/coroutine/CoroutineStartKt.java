package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStartKt {
    // Creates the coroutine for the block and resumes it with Unit.
    public static final <R, T> void startCoroutine(Function2<R, Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Nothing is returned, so the block's result reaches only completion.
        Continuation<kotlin.Unit> continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        // A successful Result is represented by its value.
        continuation.resumeWith(kotlin.Unit.INSTANCE);
    }
}
