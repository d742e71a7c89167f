package app.job;

import b.c.a.a.h_2;
import b.c.a.a.m;
import app.feature.state.fm2;
import b.h.d.g_2;
import b.h.d.y.j_2;
import b.h.d.y.o;
import b.h.d.y.p;
import b.h.d.y.q.l;

/**
 * Background job that starts the fetch chain: remote config, then categories, then videos.
 */
public final class RemoteConfigJob extends h_2 {
    @Override
    public void b() {
    }

    @Override
    public void c(int reason, Throwable throwable) {
    }

    @Override
    public b.c.a.a.o e(Throwable throwable, int runCount, int maxRunCount) {
        h.m.b.d_2.e(throwable, "throwable");
        // Returning null leaves retry handling to the job manager.
        return null;
    }

    public RemoteConfigJob() {
        super(jobParams());
    }

    private static m jobParams() {
        // The same priority value is used by CategoryJob and VideoJob.
        m params = new m(100);
        params.a();
        params.b = true;
        return params;
    }

    @Override
    public void d() {
        g_2 firebaseApp = g_2.b();
        firebaseApp.a();
        j_2 remoteConfig = firebaseApp.g.a(p.class).c();
        h.m.b.d_2.d(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        o.b_2 settingsBuilder = new o.b_2();
        // Sets the minimum fetch interval to 3600 seconds, so cached values younger than an hour
        // are reused.
        settingsBuilder.a = 3600L;
        o settings = new o(settingsBuilder, null);
        h.m.b.d_2.d(settings, "FirebaseRemoteConfigSett\u2026600)\n            .build()");
        fm2.c(remoteConfig.b_4, new b.h.d.y.a(remoteConfig, settings));
        l fetchHandler = remoteConfig.f;
        // Falls back to the library default when no interval has been stored.
        long minimumFetchInterval = fetchHandler.i.c.getLong("minimum_fetch_interval_in_seconds", l.a_4);
        // fetch, then activate, then read the fetched values
        fetchHandler.g.b().g(fetchHandler.e, new b.h.d.y.q.d_2(fetchHandler, minimumFetchInterval)).n(b.h.d.y.b_2.a).o(remoteConfig.b_4, new b.h.d.y.c(remoteConfig)).b(new RemoteConfigFetchListener<>(remoteConfig));
    }
}
