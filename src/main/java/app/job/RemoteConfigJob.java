/*
 * Job that gives Firebase Remote Config a one-hour minimum fetch interval, starts fetchAndActivate
 * and hands the result to RemoteConfigFetchListener. That listener begins the CategoryJob and
 * VideoJob chain. onRun returns as soon as the listener is registered, and the listener runs
 * later, when the task completes.
 */
package app.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigJob extends Job {
    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        h.m.b.d_2.e(throwable, "throwable");
        return null;
    }

    public RemoteConfigJob() {
        super(jobParams());
    }

    /**
     * Priority 100; the job needs the network and is persisted by the job queue.
     */
    private static Params jobParams() {
        Params params = new Params(100);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override
    public void onRun() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        h.m.b.d_2.d(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        // 3600 seconds, one hour: fetches within that window can be answered from cached values.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        h.m.b.d_2.d(settings, "FirebaseRemoteConfigSett\u2026600)\n            .build()");
        remoteConfig.setConfigSettingsAsync(settings);
        // fetch, then activate, then read the fetched values
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchListener<>(remoteConfig));
    }
}
