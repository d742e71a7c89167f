/*
 * A RealmSchema for categories that passes its realm and column indices to the superclass.
 */
package app.realm;

import app.realm.internal.ColumnIndices;

public class CategoryTable extends RealmSchema {
    public CategoryTable(BaseRealm realm, ColumnIndices columnInfo) {
        super(realm, columnInfo);
    }
}
