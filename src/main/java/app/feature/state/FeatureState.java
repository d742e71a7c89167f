package app.feature.state;

/**
 * Represents the state of a feature.
 */
public enum FeatureState implements NumberedValue {

  /** The state is unknown. */
  UNKNOWN(0),

  /** The feature is enabled. */
  ENABLED(1),

  /** The feature is disabled. */
  DISABLED(2);

  /**
   * Numbers are fixed per constant, independent of ordinal; UNKNOWN is 0.
   */
  public final int value;

  private FeatureState(final int value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    // Identity hash makes each constant's text distinct per run, so don't parse it.
    return "<" + FeatureState.class.getName() + "@" + Integer.toHexString(System.identityHashCode(this)) + " number=" + this.value
        + " name=" + this.name() + ">";
  }
}
