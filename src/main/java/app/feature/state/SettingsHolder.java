package app.feature.state;

/**
 * Holds a single configuration instance passed in at construction.
 */
public final class SettingsHolder {

  /** The held configuration. */
  public final Config config;

  /**
   * The reference is stored as given, so a null config stays null.
   */
  public SettingsHolder(final Config config) {
    this.config = config;
  }
}
