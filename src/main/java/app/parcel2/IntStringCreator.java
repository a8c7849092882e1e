/*
 * Uses the same SafeParcel loop as the other creators here. It reads the object's end offset,
 * consumes field headers until it reaches that offset, stores the values for ids it knows, and
 * checks that the position matches end before building the result.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.Phone. Id 2 is the int, defaulting to 0, and id 3 is the string, defaulting to
 * null. Other ids are skipped.
 */
public final class IntStringCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        // Arrival order doesn't matter. If id 2 appears twice, first with 5 and then with 7, the
        // Phone gets 7.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the read position after the loop is not exactly end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Barcode.Phone(i, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.Phone[i];
    }
}
