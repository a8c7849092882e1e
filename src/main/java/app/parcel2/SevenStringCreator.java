/*
 * Rebuilds a Barcode.PersonName from a SafeParcel buffer. The object header supplies the end
 * offset, and the loop reads field headers until that offset, storing the string for each known id
 * and skipping the rest. A final check confirms the read position landed on end before the seven
 * collected values reach the constructor.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.PersonName from string ids 2 to 8. Each value goes to the constructor in id
 * order, so id 2 becomes the first argument and id 8 the last.
 */
public final class SevenStringCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        // Wire order doesn't matter, because each id has its own slot. A repeated id keeps its
        // last value, and a missing id passes null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Id 1 and any id above 8 land here and are stepped over using the length in
                    // their header, so the loop still advances toward end.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Barcode.PersonName(str, str2, str3, str4, str5, str6, str7);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.PersonName[i];
    }
}
