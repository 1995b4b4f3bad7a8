// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: what a refresh header is told, under the shortened names its callers use (a reset,
// b prepare, c refresh begins, d refresh complete, a with the indicator the pull's position).
package com.chanven.lib.cptr;

public interface c {
    void a(PtrFrameLayout frame);

    void b(PtrFrameLayout frame);

    void c(PtrFrameLayout frame);

    void d(PtrFrameLayout frame);

    void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, com.chanven.lib.cptr.a.a_2 indicator);
}
