// Stands in for the QQ mini program SDK's sign-in record (com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo).
package com.tencent.qqmini.sdk.launcher.model;

public class OpenSdkLoginInfo {
    /** How the user signed in; 0: not signed in. */
    public int loginType = 0;
}
