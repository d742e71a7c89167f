package app.core.shared.model;

import org.json.JSONArray;

/**
 * One picture of a template (python.json "images"): its size, its current file and the ffmpeg arguments
 * around it. The picker replaces path with the user's cropped picture.
 */
public class ImageItem {
    public String name;
    public int w;
    public int h;
    public String path;
    /**
     * The arrays are kept by reference, so later changes to them show through here.
     */
    public JSONArray prefix;
    public JSONArray postfix;

    public ImageItem(String name, int w, int h, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }
}
