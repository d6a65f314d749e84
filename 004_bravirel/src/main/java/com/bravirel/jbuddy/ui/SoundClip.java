/*
 * Pairs an audio clip with a last-play time field that starts at zero.
 */
package com.bravirel.jbuddy.ui;

import java.applet.AudioClip;

class SoundClip {
    AudioClip clip;
    long lastPlayTime = 0;

    SoundClip(AudioClip clip) {
        this.clip = clip;
    }
}
