package app.util;

import android.util.Log;

/**
 * Times one import step and logs the elapsed time under its name.
 */
public class Stopwatch {

    private final String name;

    private long startTime;

    public Stopwatch(String name) {
        this.name = name;
    }

    public Stopwatch start() {
        startTime = System.currentTimeMillis();
        return this;
    }

    public void logElapsed() {
        Log.d("MusicPumpXBMC", name + ": " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
