package app.base.core.database.transaction;

import app.media.core.db.model.Category;

import io.realm.Realm;

/**
 * Stores one category, replacing the stored row with the same ID.
 */
public final class CategoryRealmInsert implements Realm.Transaction {
    public final Category category;

    public CategoryRealmInsert(Category category) {
        this.category = category;
    }

    @Override
    public void execute(Realm realm) {
        // insertOrUpdate matches on Category's @PrimaryKey ID, so saving it twice leaves one row.
        realm.insertOrUpdate(category);
    }
}
