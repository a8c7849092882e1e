/*
 * Decodes a SafeParcel-framed object into a Barcode.Email. The object header gives the end offset,
 * and each loop pass reads one field header and routes it by id. A final check ties the read
 * position to that end before the constructor receives the collected values.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.Email. Id 2 is the int and ids 3–5 are the three strings, passed to the
 * constructor in id order.
 */
public final class IntStringRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        int i2 = 0;
        // The nested id tests act like a switch. Id 2 reads an int, ids 3 to 5 read strings, and
        // any other id is skipped by its declared length. Absent fields keep their defaults of 0
        // and null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            str3 = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        str2 = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                i2 = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order, so a parcel holding only id 2 = 1 and id 4 = "x" yields
        // Email(1, null, "x", null).
        return new Barcode.Email(i2, str, str2, str3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.Email[i];
    }
}
