/*
 * Creator that rebuilds TelemetryData from SafeParcel data and allocates TelemetryData arrays for
 * the Parcelable framework.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Rebuilds a TelemetryData from a parcel laid out as a header followed by numbered fields, read
 * until the header's end position.
 */
public final class ListParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults, 0 and a null list, are kept whenever the parcel lacks field 1 or field
        // 2.
        int value = 0;
        ArrayList list = null;
        // Returns the absolute position at which this object's data ends, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order; if an id repeats, the later value wins.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1: {
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    list = SafeParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
                    break;
                }
                default: {
                    // Unknown field ids are skipped by their encoded size, so extra fields do not
                    // break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // Fails if reading ran past the declared end, which catches corrupt or mismatched data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TelemetryData(value, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TelemetryData[size];
    }
}
