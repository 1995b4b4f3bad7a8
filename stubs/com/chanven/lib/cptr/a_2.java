// Stands in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry
// serves: the refresh handler under its shortened name, told by a() that a refresh begins.
package com.chanven.lib.cptr;

public abstract class a_2 {
    public abstract void a(PtrFrameLayout frame);
}
