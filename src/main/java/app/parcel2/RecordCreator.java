/*
 * Turns SafeParcel data into a Barcode.CalendarEvent. The framing matches the other creators here:
 * the object header fixes the end offset, and each field header is read and routed by id. Nested
 * CalendarDateTime values are built through that class's own CREATOR, and a final check confirms
 * that reading stopped at end.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Rebuilds a Barcode.CalendarEvent from SafeParcel data. Ids 2–6 are strings and ids 7 and 8 are
 * Barcode.CalendarDateTime values. Any other id, including 1, is skipped.
 */
public final class RecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        // Both date-time slots stay null if their ids never appear, and that null goes straight
        // into the constructor.
        Barcode.CalendarDateTime firstItem = null;
        Barcode.CalendarDateTime secondItem = null;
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
                    // createParcelable hands the nested bytes to CalendarDateTime.CREATOR, so this
                    // field parses only as far as that creator's layout allows.
                    firstItem = SafeParcelReader.createParcelable(parcel, header, Barcode.CalendarDateTime.CREATOR);
                    break;
                case 8:
                    secondItem = SafeParcelReader.createParcelable(parcel, header, Barcode.CalendarDateTime.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the fields consumed more or less than the header declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order. Ids 2 to 6 fill the five strings, then ids 7 and 8 fill the
        // two date-times.
        return new Barcode.CalendarEvent(str, str2, str3, str4, str5, firstItem, secondItem);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.CalendarEvent[i];
    }
}
