/* Replacement for android-priority-jobqueue's Job. */
package com.birbit.android.jobqueue;

public abstract class Job {
    final Params params;

    protected Job(Params params) {
        this.params = params;
    }

    public abstract void onAdded();

    public abstract void onRun() throws Throwable;

    protected abstract void onCancel(int cancelReason, Throwable throwable);

    protected abstract RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount);
}
