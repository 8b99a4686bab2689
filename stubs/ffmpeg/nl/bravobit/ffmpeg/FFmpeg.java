/*
 * Stand-in for bravobit's FFmpeg for Android (nl.bravobit.ffmpeg), which no registry serves: there
 * is no ffmpeg binary for this host, so the CPU is reported as not supported.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {

    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }
}
