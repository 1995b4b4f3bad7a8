// Stands in for Mob's SecVerify, the one-key phone login SDK (the SIM operator confirms the phone
// number). There is no SIM operator here: every verify answers "not signed in" through onFailure.
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public final class SecVerify {
    private SecVerify() {
    }

    public static void verify(VerifyCallback callback) {
        callback.onFailure(new VerifyException(-1, "not signed in: no SIM operator"));
    }
}
