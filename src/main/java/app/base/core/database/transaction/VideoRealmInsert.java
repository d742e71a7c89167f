package app.base.core.database.transaction;

import app.media.core.db.model.VideoRecord;

import io.realm.Realm;

/**
 * Stores one video, replacing the stored row with the same ID.
 */
public final class VideoRealmInsert implements Realm.Transaction {
    public final VideoRecord videoRecord;

    public VideoRealmInsert(VideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    @Override
    public void execute(Realm realm) {
        // insertOrUpdate matches on VideoRecord's @PrimaryKey ID, so saving it twice leaves one
        // row.
        realm.insertOrUpdate(videoRecord);
    }
}
