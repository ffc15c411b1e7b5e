/*
 * Immutable Parcelable metadata entry holding five longs, which toString labels as motion photo
 * metadata: a photo start position, size and presentation timestamp, plus a video start position
 * and size. Parceling writes and reads the fields in one fixed order. The wrapped-format,
 * wrapped-bytes and media-metadata hooks all delegate to MetadataUtil with this instance. equals
 * and hashCode cover all five fields.
 */
package bratavio;

import android.os.Parcel;
import android.os.Parcelable;

import m9.LongHash;

import p0.Format;
import p0.Metadata;
import p0.MetadataEntry;
import p0.MetadataUtil;

public final class BrataVioMetadata implements MetadataEntry.Entry {
    /**
     * Required by Parcelable. It rebuilds an instance through the private Parcel constructor,
     * which must read fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<BrataVioMetadata> CREATOR = new Parcelable.Creator<BrataVioMetadata>() {
        @Override
        public BrataVioMetadata createFromParcel(Parcel parcel) {
            return new BrataVioMetadata(parcel);
        }

        @Override
        public BrataVioMetadata[] newArray(int size) {
            return new BrataVioMetadata[size];
        }
    };

    public final long photoStartPosition;

    public final long photoSize;

    public final long photoPresentationTimestampUs;

    public final long videoStartPosition;

    public final long videoSize;

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return MetadataUtil.getWrappedMetadataFormat(this);
    }

    @Override
    public void populateMediaMetadata(Metadata.Builder builder) {
        MetadataUtil.populateMediaMetadata(this, builder);
    }

    @Override
    public String toString() {
        long photoStartPosition = this.photoStartPosition;
        long photoSize = this.photoSize;
        long photoPresentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStartPosition = this.videoStartPosition;
        long videoSize = this.videoSize;
        // 182 is only an initial capacity hint; the builder grows if the text runs longer.
        StringBuilder sb = new StringBuilder(182);
        sb.append("Motion photo metadata: photoStartPosition=");
        sb.append(photoStartPosition);
        sb.append(", photoSize=");
        sb.append(photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(videoStartPosition);
        sb.append(", videoSize=");
        sb.append(videoSize);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the wire format. The Parcel constructor reads in the same order, so
        // changing one side alone shifts every later field into the wrong slot.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }

    public BrataVioMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    private BrataVioMetadata(Parcel in) {
        this.photoStartPosition = in.readLong();
        this.photoSize = in.readLong();
        this.photoPresentationTimestampUs = in.readLong();
        this.videoStartPosition = in.readLong();
        this.videoSize = in.readLong();
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return MetadataUtil.getWrappedMetadataBytes(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class check rather than instanceof, so only another BrataVioMetadata
        // can be equal.
        if (obj == null || BrataVioMetadata.class != obj.getClass()) {
            return false;
        }
        BrataVioMetadata brataVioMetadata = (BrataVioMetadata) obj;
        return this.photoStartPosition == brataVioMetadata.photoStartPosition && this.photoSize == brataVioMetadata.photoSize && this.photoPresentationTimestampUs == brataVioMetadata.photoPresentationTimestampUs && this.videoStartPosition == brataVioMetadata.videoStartPosition && this.videoSize == brataVioMetadata.videoSize;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier fold seeded with 527 (17 × 31), adding each field's LongHash
        // value in declaration order, so instances that are equal under equals hash equally.
        return ((((((((527 + LongHash.hashLong(this.photoStartPosition)) * 31) + LongHash.hashLong(this.photoSize)) * 31) + LongHash.hashLong(this.photoPresentationTimestampUs)) * 31) + LongHash.hashLong(this.videoStartPosition)) * 31) + LongHash.hashLong(this.videoSize);
    }
}
