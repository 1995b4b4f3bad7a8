// Stands in for Mob's SecVerify one-key login SDK: the answer of a verify.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {
    /** The operator confirmed the phone; the result's token goes to the app's server. */
    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);
}
