/*
 * The app's Application on the phone stand-in (the start command and the tests): before the app
 * starts, it starts the backend stand-in and points the app at it, since App already talks to the
 * server while it starts (the chat's user and group lists).
 */
package com.melnolor.wisdomboiler.phone;

import com.melnolor.wisdomboiler.app.App;

public class PhoneApp extends App {
    @Override
    public void onCreate() {
        Phone.startServerAndPointApp();
        super.onCreate();
    }
}
