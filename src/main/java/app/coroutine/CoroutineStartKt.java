package app.coroutine;

import dj.p_2;

import ej.Intrinsics;

import ri.c0_2;

import app.coroutine.d_2;

public abstract class CoroutineStartKt {
    // Creates the coroutine for the block and resumes it with Unit.
    public static final void startCoroutine(p_2 block, Object receiver, d_2 completion) {
        Intrinsics.f(block, "<this>");
        Intrinsics.f(completion, "completion");
        // Nothing is returned, so the block's result reaches only completion.
        d_2 continuation = wi.b_2.c(wi.b_2.a(block, receiver, completion));
        ri.r_2.a_2 companion = ri.r_2.a;
        continuation.resumeWith(ri.r_2.a(c0_2.a));
    }
}
