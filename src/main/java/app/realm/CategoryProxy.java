/*
 * Backs a Category entity with a stored TB_CATEGORY row: each getter and setter reads or writes
 * one column through proxyState.d, at an index held in CategoryColumnInfo. The static schemaInfo
 * declares the eight expected columns, and CategoryColumnInfo resolves those same names to
 * indices, so both lists must keep the same names and count. q() fills columnInfo and proxyState
 * from the context returned by BaseRealm.o.get(). Every accessor dereferences both fields, so q()
 * must have run first. toString, hashCode and equals all read through the same proxyState.
 */
package app.realm;

import app.realm.internal.ColumnInfo;
import app.realm.internal.RealmObjectProxy;
import app.realm.internal.Row;
import com.client.data.db.model.Category;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

@SuppressWarnings("all")
public class CategoryProxy extends Category implements RealmObjectProxy, CategoryModel {

    /**
     * Built once when the class loads; its column names and types must match the lookups made in
     * CategoryColumnInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in q(), from context.c; it supplies the column index that every accessor
     * passes to the row.
     */
    public CategoryColumnInfo columnInfo;
    /**
     * Assigned in q(); d is the row that accessors read and write, and e is the object each
     * accessor calls j() on before touching d.
     */
    public ProxyState<Category> proxyState;

    /**
     * Holds one index per TB_CATEGORY column, found by name in the object schema.
     */
    public static final class CategoryColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long thumbnailIndex;
        public long positionIndex;
        public long enableIndex;
        public long isFreeIndex;
        public long createDateIndex;
        public long updateDateIndex;

        public CategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 equals the number of index lookups below; adding a column means raising it and
            // adding a lookup here, in b, in the schema builder and in toString.
            super(8);
            // All eight lookups are made in this one TB_CATEGORY entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("TB_CATEGORY");
            this.idIndex = a("ID", "ID", objectSchemaInfo);
            this.titleIndex = a("TITLE", "TITLE", objectSchemaInfo);
            this.thumbnailIndex = a("THUMBNAIL", "THUMBNAIL", objectSchemaInfo);
            this.positionIndex = a("POSITION", "POSITION", objectSchemaInfo);
            this.enableIndex = a("ENABLE", "ENABLE", objectSchemaInfo);
            this.isFreeIndex = a("IS_FREE", "IS_FREE", objectSchemaInfo);
            this.createDateIndex = a("CREATE_DATE", "CREATE_DATE", objectSchemaInfo);
            this.updateDateIndex = a("UPDATE_DATE", "UPDATE_DATE", objectSchemaInfo);
        }

        /**
         * Copies every index from src into dst field by field. Both arguments must be
         * CategoryColumnInfo, or the casts throw ClassCastException. An index field left out here
         * would keep dst's old value.
         */
        @Override
        public final void b(ColumnInfo src, ColumnInfo dst) {
            CategoryColumnInfo src2 = (CategoryColumnInfo) src;
            CategoryColumnInfo dst2 = (CategoryColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.titleIndex = src2.titleIndex;
            dst2.thumbnailIndex = src2.thumbnailIndex;
            dst2.positionIndex = src2.positionIndex;
            dst2.enableIndex = src2.enableIndex;
            dst2.isFreeIndex = src2.isFreeIndex;
            dst2.createDateIndex = src2.createDateIndex;
            dst2.updateDateIndex = src2.updateDateIndex;
        }
    }

    public CategoryProxy() {
        this.proxyState.c = false;
    }

    @Override
    public void q() {
        // Runs its body once: later calls return here, so the proxy stays bound to the row and
        // indices it got first.
        if (this.proxyState != null) {
            return;
        }
        // Column indices come from context.c; the row and the other proxy state come from
        // context.a, b, d and e.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        this.columnInfo = (CategoryColumnInfo) context.c;
        proxyState = new ProxyState<Category>(this);
        proxyState.e = context.a;
        proxyState.d = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @SuppressWarnings("cast")
    @Override
    public int getId() {
        proxyState.e.j();
        // The (int) cast narrows the value the row returns; POSITION, ENABLE and IS_FREE are read
        // the same way.
        return (int) proxyState.d.o(this.columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        ProxyState<Category> proxyState = this.proxyState;
        // With proxyState.c set, the call is ignored. Otherwise it calls e.j() and then always
        // throws, so the ID can never be changed through this proxy.
        if (proxyState.c) {
            return;
        }
        proxyState.e.j();
        throw new RealmException("Primary key field 'ID' cannot be changed after object was created.");
    }

    @Override
    public String getTitle() {
        proxyState.e.j();
        return this.proxyState.d.p(this.columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        ProxyState<Category> proxyState = this.proxyState;
        // With c false, the value is written straight into row d after e.j(). With c true, it is
        // written through the row's table g() at the row's w() position, but only when f is also
        // true; otherwise it is dropped without error. Every setter below follows this pattern.
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.f(this.columnInfo.titleIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().i(this.columnInfo.titleIndex, row.w(), value, true);
        }
    }

    @Override
    public String getThumbnail() {
        proxyState.e.j();
        return this.proxyState.d.p(this.columnInfo.thumbnailIndex);
    }

    @Override
    public void setThumbnail(String value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.f(this.columnInfo.thumbnailIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().i(this.columnInfo.thumbnailIndex, row.w(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int getPosition() {
        proxyState.e.j();
        return (int) proxyState.d.o(this.columnInfo.positionIndex);
    }

    @Override
    public void setPosition(int value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            // Integer columns are written with r on the row and h on the table, where string
            // columns use f and i.
            this.proxyState.d.r(this.columnInfo.positionIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().h(this.columnInfo.positionIndex, row.w(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int getEnable() {
        proxyState.e.j();
        return (int) proxyState.d.o(this.columnInfo.enableIndex);
    }

    @Override
    public void setEnable(int value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.r(this.columnInfo.enableIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().h(this.columnInfo.enableIndex, row.w(), value, true);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public int getIsFree() {
        proxyState.e.j();
        return (int) proxyState.d.o(this.columnInfo.isFreeIndex);
    }

    @Override
    public void setIsFree(int value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.r(this.columnInfo.isFreeIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().h(this.columnInfo.isFreeIndex, row.w(), value, true);
        }
    }

    @Override
    public String getCreateDate() {
        proxyState.e.j();
        return this.proxyState.d.p(this.columnInfo.createDateIndex);
    }

    @Override
    public void setCreateDate(String value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.f(this.columnInfo.createDateIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().i(this.columnInfo.createDateIndex, row.w(), value, true);
        }
    }

    @Override
    public String getUpdateDate() {
        proxyState.e.j();
        return this.proxyState.d.p(this.columnInfo.updateDateIndex);
    }

    @Override
    public void setUpdateDate(String value) {
        ProxyState<Category> proxyState = this.proxyState;
        if (!proxyState.c) {
            proxyState.e.j();
            this.proxyState.d.f(this.columnInfo.updateDateIndex, value);
            return;
        }
        if (proxyState.f) {
            Row row = proxyState.d;
            row.g().i(this.columnInfo.updateDateIndex, row.w(), value, true);
        }
    }

    /**
     * Declares TB_CATEGORY with eight properties in the same order as CategoryColumnInfo: ID as
     * INTEGER, TITLE and THUMBNAIL as STRING, POSITION, ENABLE and IS_FREE as INTEGER, and
     * CREATE_DATE and UPDATE_DATE as STRING.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TB_CATEGORY", false, 8, 0);
        RealmFieldType realmFieldTypeInteger = RealmFieldType.INTEGER;
        // ID is the only property given true in the first flag position; all eight end with false,
        // true.
        builder.a("", "ID", realmFieldTypeInteger, true, false, true);
        RealmFieldType realmFieldTypeString = RealmFieldType.STRING;
        builder.a("", "TITLE", realmFieldTypeString, false, false, true);
        builder.a("", "THUMBNAIL", realmFieldTypeString, false, false, true);
        // This is the same INTEGER constant as above; the separate locals change nothing in the
        // built schema.
        RealmFieldType realmFieldTypeInteger2 = RealmFieldType.INTEGER;
        builder.a("", "POSITION", realmFieldTypeInteger2, false, false, true);
        builder.a("", "ENABLE", realmFieldTypeInteger2, false, false, true);
        builder.a("", "IS_FREE", realmFieldTypeInteger2, false, false, true);
        RealmFieldType realmFieldTypeString2 = RealmFieldType.STRING;
        builder.a("", "CREATE_DATE", realmFieldTypeString2, false, false, true);
        builder.a("", "UPDATE_DATE", realmFieldTypeString2, false, false, true);
        return builder.b();
    }

    @Override
    public ProxyState<?> o() {
        return this.proxyState;
    }

    @Override
    public String toString() {
        // When RealmObject.s(this) is false, the text is Invalid object and no getter runs.
        if (!RealmObject.s(this)) {
            return "Invalid object";
        }
        // For ID 3 and TITLE Books, the text starts TB_CATEGORY = proxy[{ID:3},{TITLE:Books}, and
        // goes on through all eight columns in schema order. A null string prints as null.
        StringBuilder sb = new StringBuilder("TB_CATEGORY = proxy[");
        sb.append("{ID:");
        sb.append(getId());
        sb.append("}");
        sb.append(",");
        sb.append("{TITLE:");
        sb.append(getTitle());
        sb.append("}");
        sb.append(",");
        sb.append("{THUMBNAIL:");
        sb.append(getThumbnail());
        sb.append("}");
        sb.append(",");
        sb.append("{POSITION:");
        sb.append(getPosition());
        sb.append("}");
        sb.append(",");
        sb.append("{ENABLE:");
        sb.append(getEnable());
        sb.append("}");
        sb.append(",");
        sb.append("{IS_FREE:");
        sb.append(getIsFree());
        sb.append("}");
        sb.append(",");
        sb.append("{CREATE_DATE:");
        sb.append(getCreateDate());
        sb.append("}");
        sb.append(",");
        sb.append("{UPDATE_DATE:");
        sb.append(getUpdateDate());
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Mixes three values that equals also compares, so equal proxies hash alike: the string
        // e.r.e, the table name from d.g().f(), and the long d.w() folded to an int by XORing its
        // two halves. Null strings count as 0. With both strings null and d.w() equal to 5, the
        // result is 527*31*31 + 5 = 506452.
        ProxyState<Category> proxyState = this.proxyState;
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
        // Only an exact CategoryProxy can match; a subclass or a plain Category object is never
        // equal.
        if (obj == null || CategoryProxy.class != obj.getClass()) {
            return false;
        }
        CategoryProxy map = (CategoryProxy) obj;
        // The e.r.e strings are compared null-safely: both null counts as a match, and one null
        // does not.
        String str = this.proxyState.e.r.e;
        String str1 = map.proxyState.e.r.e;
        if (str != null) {
            if (!str.equals(str1)) {
                return false;
            }
        } else if (str1 != null) {
            return false;
        }
        // Next, the e.I() results must be identical and the version IDs taken from e.t must be
        // equal.
        if (this.proxyState.e.I() != map.proxyState.e.I()) {
            return false;
        }
        if (!this.proxyState.e.t.getVersionID().equals(map.proxyState.e.t.getVersionID())) {
            return false;
        }
        // Last, the table names are compared null-safely, and the two d.w() values must be the
        // same.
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
