/*
 * Immutable Parcelable metadata entry holding a capture frame rate and an SVC temporal layer
 * count, printed under an "smta" label. It parcels the float first and then the int. Like
 * BrataVioMetadata, it delegates format, bytes and media-metadata handling to MetadataUtil with
 * itself.
 */
package bratavio;

import android.os.Parcel;
import android.os.Parcelable;

import m9.FloatHash;

import p0.Format;
import p0.Metadata;
import p0.MetadataEntry;
import p0.MetadataUtil;

public final class SmtaMetadata implements MetadataEntry.Entry {
    public final float captureFrameRate;
    public final int svcTemporalLayerCount;
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new Parcelable.Creator<SmtaMetadata>() {
        @Override
        public SmtaMetadata createFromParcel(Parcel parcel) {
            return new SmtaMetadata(parcel);
        }

        @Override
        public SmtaMetadata[] newArray(int size) {
            return new SmtaMetadata[size];
        }
    };

    @Override
    public int describeContents() {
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
        float captureFrameRate = this.captureFrameRate;
        int svcTemporalLayerCount = this.svcTemporalLayerCount;
        StringBuilder sb = new StringBuilder(66);
        sb.append("smta: captureFrameRate=");
        sb.append(captureFrameRate);
        sb.append(", svcTemporalLayerCount=");
        sb.append(svcTemporalLayerCount);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The private Parcel constructor reads the float and then the int in this same order, so
        // the two must stay in step.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    private SmtaMetadata(Parcel in) {
        this.captureFrameRate = in.readFloat();
        this.svcTemporalLayerCount = in.readInt();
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
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
        // Frame rates are compared with ==, so two separate instances holding NaN never compare
        // equal; only the identity check above matches them.
        return this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        // Same 527-seeded, 31-multiplier fold as BrataVioMetadata, except the int count is added
        // directly without a hash helper.
        return ((527 + FloatHash.hashFloat(this.captureFrameRate)) * 31) + this.svcTemporalLayerCount;
    }
}
