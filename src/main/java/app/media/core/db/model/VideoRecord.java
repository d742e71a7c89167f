/*
 * Holds one video template row in Realm. AdHelper queries it by the field names as column names,
 * VideoListAdapter shows its title and thumbnail, and taps travel onward as its ID.
 */
package app.media.core.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A video template (Realm table TB_VIDEO); the field names are the column names the queries use. The
 * thumbnail, video and zip values are paths under AdManager.imageVideoUrl.
 */
public class VideoRecord extends RealmObject {
    /**
     * Primary key. insertOrUpdate replaces an existing row with this ID, getVideoRecord looks rows
     * up by it, and VideoListAdapter reports it on a tap.
     */
    @PrimaryKey
    private int ID;
    private String TITLE;
    /**
     * getVideosByCategory matches this against a category's ID with equalTo.
     */
    private int CATEGORY_ID;
    /**
     * Height and width have setters only, so they are written here but read only by column name.
     */
    private int HEIGHT;
    private int WIDTH;
    /**
     * VIDEO_URL, THUMBNAIL and ZIP_URL are relative paths that readers append to
     * AdManager.imageVideoUrl.
     */
    private String VIDEO_URL;
    private String THUMBNAIL;
    private String ZIP_URL;
    /**
     * getVideosByCategory sorts ascending by this value, so 1 is listed before 2.
     */
    private int POSITION;
    /**
     * Only rows whose value equals 1 come back from getVideosByCategory. A 0 or any other value
     * hides the video from that list.
     */
    private int ENABLE;
    /**
     * Set-only, like UPDATED_AT.
     */
    private int IS_FREE;
    private String CREATED_AT;
    private String UPDATED_AT;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public String getTitle() {
        return TITLE;
    }

    public void setTitle(String title) {
        this.TITLE = title;
    }

    public int getCategoryId() {
        return CATEGORY_ID;
    }

    public void setCategoryId(int categoryId) {
        this.CATEGORY_ID = categoryId;
    }

    public void setHeight(int height) {
        this.HEIGHT = height;
    }

    public void setWidth(int width) {
        this.WIDTH = width;
    }

    public String getVideoUrl() {
        return VIDEO_URL;
    }

    public void setVideoUrl(String videoUrl) {
        this.VIDEO_URL = videoUrl;
    }

    public String getThumbnail() {
        return THUMBNAIL;
    }

    public void setThumbnail(String thumbnail) {
        this.THUMBNAIL = thumbnail;
    }

    public String getZipUrl() {
        return ZIP_URL;
    }

    public void setZipUrl(String zipUrl) {
        this.ZIP_URL = zipUrl;
    }

    public int getPosition() {
        return POSITION;
    }

    public void setPosition(int position) {
        this.POSITION = position;
    }

    public int getEnable() {
        return ENABLE;
    }

    public void setEnable(int enable) {
        this.ENABLE = enable;
    }

    public void setIsFree(int isFree) {
        this.IS_FREE = isFree;
    }

    public String getCreatedAt() {
        return CREATED_AT;
    }

    public void setCreatedAt(String createdAt) {
        this.CREATED_AT = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.UPDATED_AT = updatedAt;
    }
}
