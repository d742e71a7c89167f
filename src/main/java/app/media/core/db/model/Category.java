/*
 * Holds one category row in Realm. Its getters satisfy CategoryModel for readers such as
 * CategoryAdapter, and its setters fill the object before CategoryRealmInsert stores it.
 */
package app.media.core.db.model;

import app.realm.CategoryModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A template category (Realm table TB_CATEGORY); the field names are the column names the queries use.
 */
public class Category extends RealmObject implements CategoryModel {
    /**
     * Primary key, so insertOrUpdate replaces the stored category with the same ID instead of
     * adding a second row.
     */
    @PrimaryKey
    private int ID;
    private String TITLE;
    private String THUMBNAIL;
    /**
     * Sort key of the category. No ordering is applied by this class itself.
     */
    private int POSITION;
    /**
     * An integer flag, the same as VideoRecord.ENABLE, which the video query compares against 1.
     */
    private int ENABLE;
    private int IS_FREE;
    /**
     * Dates are kept as the strings that were set, with no parsing or format check.
     */
    private String CREATE_DATE;
    private String UPDATE_DATE;

    @Override
    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

    public void setTitle(String title) {
        this.TITLE = title;
    }

    @Override
    public String getThumbnail() {
        return THUMBNAIL;
    }

    public void setThumbnail(String thumbnail) {
        this.THUMBNAIL = thumbnail;
    }

    @Override
    public int getPosition() {
        return POSITION;
    }

    public void setPosition(int position) {
        this.POSITION = position;
    }

    @Override
    public int getEnable() {
        return ENABLE;
    }

    public void setEnable(int enable) {
        this.ENABLE = enable;
    }

    @Override
    public int getIsFree() {
        return IS_FREE;
    }

    public void setIsFree(int isFree) {
        this.IS_FREE = isFree;
    }

    @Override
    public String getCreateDate() {
        return CREATE_DATE;
    }

    public void setCreateDate(String createDate) {
        this.CREATE_DATE = createDate;
    }

    @Override
    public String getUpdateDate() {
        return UPDATE_DATE;
    }

    public void setUpdateDate(String updateDate) {
        this.UPDATE_DATE = updateDate;
    }
}
