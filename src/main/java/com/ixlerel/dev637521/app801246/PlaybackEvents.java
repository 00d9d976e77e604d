package com.ixlerel.dev637521.app801246;

/**
 * Playback events sent by the audio service.
 */
public final class PlaybackEvents {
    public enum PlaybackState {
        Paused
    }
}
