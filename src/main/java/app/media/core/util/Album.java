package app.media.core.util;

import java.util.ArrayList;

/**
 * A folder of pictures on the device: its name and the paths of its pictures, newest first.
 */
public class Album {
    public String name;
    /**
     * Never null; loadAlbums appends paths newest first.
     */
    public ArrayList<String> paths = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }
}
