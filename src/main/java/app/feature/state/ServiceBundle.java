package app.feature.state;

/**
 * Groups seven collaborator references passed in at construction.
 */
public final class ServiceBundle {

  /**
   * All fields are final and public; the bundle cannot be rewired after construction.
   */
  public final Store store;

  public final Cache cache;

  public final Logger logger;

  public final Network net;

  public final Scheduler scheduler;

  public final Preferences prefs;

  public final Metrics metrics;

  /**
   * Constructs a service bundle.
   *
   * @param store the store implementation
   * @param cache the cache implementation
   * @param logger the logger implementation
   * @param net the network implementation
   * @param scheduler the scheduler implementation
   * @param prefs the preferences implementation
   * @param metrics the metrics implementation
   */
  public ServiceBundle(final Store store, final Cache cache, final Logger logger, final Network net, final Scheduler scheduler,
      final Preferences prefs, final Metrics metrics) {
    // References are stored as passed with no null checks, so any collaborator may be null.
    this.store = store;
    this.cache = cache;
    this.logger = logger;
    this.net = net;
    this.scheduler = scheduler;
    this.prefs = prefs;
    this.metrics = metrics;
  }
}
