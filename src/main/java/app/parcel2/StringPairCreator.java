package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.Sms. Id 2 is the first string and id 3 the second, and a missing one stays
 * null. This uses the same layout as NamedPairCreator but builds a different type.
 */
public final class StringPairCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str2 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws unless reading ended exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Barcode.Sms(str, str2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.Sms[i];
    }
}
