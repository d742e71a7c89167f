package app.feature.state;

/**
 * Provides a holder for default settings.
 */
public final class DefaultHolder {


  /** The default settings instance, created at class load. */
  public static final DefaultSettings DEFAULTS = new DefaultSettings();
}
