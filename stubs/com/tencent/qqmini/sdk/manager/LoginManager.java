// Stands in for the QQ mini program SDK's sign-in (com.tencent.qqmini.sdk.manager.LoginManager): not signed in.
package com.tencent.qqmini.sdk.manager;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The sign-in: always "not signed in". */
    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return new OpenSdkLoginInfo();
    }
}
