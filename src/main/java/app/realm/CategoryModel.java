/*
 * Read accessors for a category record: ID, title, thumbnail, position, ENABLE and IS_FREE values,
 * and create and update date strings.
 */
package app.realm;

public interface CategoryModel {
    int getId();

    String getUpdateDate();

    String getCreateDate();

    int getIsFree();

    String getTitle();

    int getPosition();

    int getEnable();

    String getThumbnail();
}
