/*
 * Builds field descriptors for category queries, limited to the given field types and resolved
 * against the inherited table c_3.
 */
package app.realm;

import app.realm.internal.ColumnInfo;
import app.realm.internal.fields.FieldDescriptor;
import io.realm.RealmFieldType;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

public class CategoryQuery extends RealmObjectSchema {
    @Override
    public FieldDescriptor a(String fieldName, RealmFieldType... fieldTypes) {
        // The varargs types go into a HashSet, so duplicates collapse and order is lost; the null
        // argument is passed to FieldDescriptor.c unchanged.
        SchemaConnector schemaConnector = new SchemaConnector(a);
        Table table = this.c_3;
        Pattern pattern = FieldDescriptor.a;
        return FieldDescriptor.c(schemaConnector, table, fieldName, null, new HashSet<>(Arrays.asList(fieldTypes)));
    }

    public CategoryQuery(BaseRealm realm, RealmSchema table, Table originalTable, ColumnInfo columnInfo) {
        super(realm, table, originalTable, columnInfo);
    }
}
