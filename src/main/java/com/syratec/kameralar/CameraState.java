/*
 * Playback states that a camera stream can be in.
 */
package com.syratec.kameralar;

public enum CameraState {
    NONE, PREPARING, PLAYING, PAUSE, BUFFERING
}
