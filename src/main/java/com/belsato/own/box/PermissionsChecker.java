/*
 * Stores only the application context of whatever context it is built with, and has no other
 * behavior.
 */
package com.belsato.own.box;

import android.content.Context;

public class PermissionsChecker {

    private final Context appContext;

    public PermissionsChecker(Context context) {
        appContext = context.getApplicationContext();
    }

}
