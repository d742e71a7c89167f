/*
 * A RealmSchema for settings that passes its realm and a null for the column indices to the
 * superclass.
 */
package app.realm;

public class SettingsTable extends RealmSchema {
    public SettingsTable(BaseRealm realm) {
        super(realm, null);
    }
}
