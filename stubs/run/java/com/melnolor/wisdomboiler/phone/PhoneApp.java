/*
 * The app's Application on the phone stand-in (the start command and the tests): before the app
 * starts, it starts the backend stand-in and points the app at it, since App already talks to the
 * server while it starts (the chat's user and group lists).
 */
package com.melnolor.wisdomboiler.phone;

import android.media.AudioManager;

import com.melnolor.wisdomboiler.app.App;

import org.robolectric.shadows.ShadowMediaPlayer;

public class PhoneApp extends App {
    @Override
    public void onCreate() {
        Phone.startServerAndPointApp();
        // the speaker: every sound the app opens plays for a second, with the ringer turned up
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        super.onCreate();
    }
}
