/* Replacement for android-priority-jobqueue's Params. */
package com.birbit.android.jobqueue;

public class Params {
    final int priority;
    boolean requiresNetwork;
    boolean persistent;

    public Params(int priority) {
        this.priority = priority;
    }

    /**
     * Flag only; the library would wait for network.
     */
    public Params requireNetwork() {
        requiresNetwork = true;
        return this;
    }

    public Params persist() {
        persistent = true;
        return this;
    }
}
