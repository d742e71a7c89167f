/*
 * Backs a Settings entity with a TB_SETTINGS row of two columns, ID and DATA, using the same
 * binding as the category proxy. q() copies the column indices and row state from
 * BaseRealm.o.get() into columnInfo and proxyState, and the accessors then read or write the row
 * through proxyState.d. The schema built in createExpectedObjectSchemaInfo and the lookups in
 * SettingsColumnInfo name the same two columns. This class defines no ID setter, so DATA is the
 * only column it writes.
 */
package app.realm;

import app.realm.internal.ColumnInfo;
import app.realm.internal.RealmObjectProxy;
import app.realm.internal.Row;
import com.client.data.db.model.Settings;
import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

@SuppressWarnings("all")
public class SettingsProxy extends Settings implements RealmObjectProxy, SettingsModel {

    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    public SettingsColumnInfo columnInfo;
    public ProxyState<Settings> proxyState;

    public static final class SettingsColumnInfo extends ColumnInfo {
        public long idIndex;
        public long dataIndex;

        public SettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two indices resolved below; a new column needs a higher count and
            // another lookup.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TB_SETTINGS");
            this.idIndex = a("ID", "ID", objectSchemaInfo);
            this.dataIndex = a("DATA", "DATA", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            SettingsColumnInfo src2 = (SettingsColumnInfo) src;
            SettingsColumnInfo dst2 = (SettingsColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.dataIndex = src2.dataIndex;
        }
    }

    public SettingsProxy() {
        this.proxyState.c = false;
    }

    @Override
    public void q() {
        // Later calls return here, so the first binding of row and indices is kept.
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (SettingsColumnInfo) context.c;
        proxyState = new ProxyState<Settings>(this);
        proxyState.e = context.a;
        proxyState.d = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @SuppressWarnings("cast")
    @Override
    public int getId() {
        // e.j() runs before every row read in this class; the (int) cast narrows the stored ID.
        proxyState.e.j();
        return (int) proxyState.d.o(this.columnInfo.idIndex);
    }

    @Override
    public String getData() {
        proxyState.e.j();
        return this.proxyState.d.p(this.columnInfo.dataIndex);
    }

    @Override
    public void setData(String value) {
        ProxyState<Settings> proxyState = this.proxyState;
        // With c false, DATA is written straight into row d. With c true, it is written through
        // the table g() at w() only when f is set, and is otherwise ignored without error.
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.f(this.columnInfo.dataIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().i(this.columnInfo.dataIndex, row.w(), value, true);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TB_SETTINGS", false, 2, 0);
        RealmFieldType realmFieldTypeInteger = RealmFieldType.INTEGER;
        // As in the category schema, ID alone gets true in the first flag position, and both
        // columns end with false, true.
        builder.a("", "ID", realmFieldTypeInteger, true, false, true);
        builder.a("", "DATA", RealmFieldType.STRING, false, false, true);
        return builder.b();
    }

    @Override
    public ProxyState<?> o() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // An object that fails RealmObject.s prints Invalid object. Otherwise, ID 1 with null DATA
        // gives TB_SETTINGS = proxy[{ID:1},{DATA:null}].
        if (!RealmObject.s(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder("TB_SETTINGS = proxy[");
        sb.append("{ID:");
        sb.append(getId());
        sb.append("}");
        sb.append(",");
        sb.append("{DATA:");
        sb.append(getData());
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses only values that equals also compares: e.r.e, the table name from d.g().f(), and
        // d.w() folded by XORing its halves, with null strings as 0. Equal proxies therefore share
        // a hash.
        ProxyState<Settings> proxyState = this.proxyState;
        String str = proxyState.e.r.e;
        String tableName = proxyState.d.g().f();
        long rowIndex = this.proxyState.d.w();
        return ((((527 + (str != null ? str.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (rowIndex ^ (rowIndex >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an exact SettingsProxy can be equal. After that, the e.r.e strings, e.I(), the e.t
        // version IDs, the table names and d.w() must all match, and a null string equals only
        // null.
        if (obj == null || SettingsProxy.class != obj.getClass()) {
            return false;
        }
        SettingsProxy map = (SettingsProxy) obj;
        String str = this.proxyState.e.r.e;
        String str1 = map.proxyState.e.r.e;
        if (str != null) {
            if (!str.equals(str1)) {
                return false;
            }
        } else if (str1 != null) {
            return false;
        }
        if (this.proxyState.e.I() != map.proxyState.e.I()) {
            return false;
        }
        if (!this.proxyState.e.t.getVersionID().equals(map.proxyState.e.t.getVersionID())) {
            return false;
        }
        String tableName1 = this.proxyState.d.g().f();
        String tableName2 = map.proxyState.d.g().f();
        if (tableName1 != null) {
            if (!tableName1.equals(tableName2)) {
                return false;
            }
        } else if (tableName2 != null) {
            return false;
        }
        return this.proxyState.d.w() == map.proxyState.d.w();
    }
}
