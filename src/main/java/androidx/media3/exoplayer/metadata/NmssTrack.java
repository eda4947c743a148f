/*
 * Carries a track identifier, a presentation time in microseconds and an offset as a metadata
 * entry that can travel through a Parcel. ExtendedMetadataRenderer builds it from the JSON in a
 * PRIV frame.
 */
package androidx.media3.exoplayer.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Metadata;

import java.util.Objects;

public class NmssTrack implements Metadata.Entry, Parcelable {

    public final String trackId;

    /**
     * Sample time minus any positive stream offset, as computed by the renderer.
     */
    public final long presentationTimeUs;

    /**
     * The JSON pts-offset value, or 0 when the field is absent.
     */
    public final long offset;

    public NmssTrack(String trackId, long presentationTimeUs, long offset) {
        this.trackId = trackId;
        this.presentationTimeUs = presentationTimeUs;
        this.offset = offset;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    NmssTrack(Parcel in) {
        this.trackId = in.readString();
        this.presentationTimeUs = in.readLong();
        this.offset = in.readLong();
    }

    public static final Parcelable.Creator<NmssTrack> CREATOR = new Parcelable.Creator<NmssTrack>() {
        public NmssTrack createFromParcel(Parcel in) {
            return new NmssTrack(in);
        }

        public NmssTrack[] newArray(int size) {
            return new NmssTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackId);
        dest.writeLong(this.presentationTimeUs);
        dest.writeLong(this.offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NmssTrack track = (NmssTrack) o;
        // All three fields take part, matching hashCode, so equal tracks hash alike.
        return presentationTimeUs == track.presentationTimeUs && offset == track.offset && Objects.equals(trackId, track.trackId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trackId, presentationTimeUs, offset);
    }
}
