/*
 * Read accessors for a settings record: its integer ID and string data.
 */
package app.realm;

public interface SettingsModel {
    int getId();
    String getData();
}
