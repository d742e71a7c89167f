package app.core.shared.model;

import org.json.JSONArray;

/**
 * One static input of a template (python.json "static_inputs") with the ffmpeg arguments around it.
 */
public class VideoItem {
    public String name;
    public String videoPath;
    /**
     * The arrays are kept by reference, so later changes to them show through here.
     */
    public JSONArray preFix;
    public JSONArray postFix;

    public VideoItem(String name, String videoPath, JSONArray preFix, JSONArray postFix) {
        this.name = name;
        this.videoPath = videoPath;
        this.preFix = preFix;
        this.postFix = postFix;
    }
}
