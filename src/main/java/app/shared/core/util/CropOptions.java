package app.shared.core.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the crop screen needs: the size the picture is for and whether the crop keeps that aspect ratio.
 */
public class CropOptions implements Parcelable {
    public int cropWidth;
    public int cropHeight;
    public boolean fixAspectRatio;

    public CropOptions() {
    }

    /** Checks the options before they are sent to the crop screen. */
    public void apply() {
        // The sizes are checked only when the ratio is fixed; without a fixed ratio, zero or
        // negative sizes pass.
        if (fixAspectRatio && (cropWidth <= 0 || cropHeight <= 0)) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    protected CropOptions(Parcel in) {
        // The read order must match writeToParcel: width, height, then the flag.
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        // The flag travels as an int, and any non-zero value reads as true.
        fixAspectRatio = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(fixAspectRatio ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
