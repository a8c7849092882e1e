/*
 * Parses a SafeParcel-encoded object. validateObjectHeader gives the end offset, the loop reads
 * one header per field and dispatches on its id, and ensureAtEnd checks that reading stopped
 * exactly there. newArray supplies typed arrays for the Parcelable contract.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.GeoPoint. Id 2 becomes the first constructor argument and id 3 the second.
 * Either one stays 0.0 when absent.
 */
public final class DoubleRangeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double each = 0.0d;
        double each2 = 0.0d;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, and unknown
        // ids are skipped by length, so extra fields don't break parsing.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    each2 = SafeParcelReader.readDouble(parcel, header);
                }
            } else {
                each = SafeParcelReader.readDouble(parcel, header);
            }
        }
        // Throws if the fields consumed more or less than the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Barcode.GeoPoint(each, each2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.GeoPoint[i];
    }
}
