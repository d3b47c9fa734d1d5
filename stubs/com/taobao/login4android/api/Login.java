// Stand-in for the sign-in library's entry point (outside code; a sign-in service is not rebuilt).
// It starts no login, so there is no in-progress flag to reset; the context is the running application.
package com.taobao.login4android.api;

import android.content.Context;

public class Login {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void resetLoginFlag() {
    }
}
