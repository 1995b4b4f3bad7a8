// Stands in for Mob's SecVerify one-key login SDK: what a confirmed phone gives the app.
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String token;

    public VerifyResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
