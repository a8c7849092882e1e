/*
 * Decodes a SafeParcel-framed Barcode.DriverLicense. The object header gives the end offset. The
 * loop then reads one field header at a time until that offset, keeping the string for each id
 * from 2 to 15 and skipping any other id by its declared length. After the loop the read position
 * must equal end, and the fourteen collected strings go to the constructor in id order.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Reads a Barcode.DriverLicense whose fields are all strings under ids 2 to 15. str holds id 2, and
 * each following variable holds the next id, up to str14 for id 15.
 */
public final class TextFieldsCreator implements Parcelable.Creator {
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
        String str8 = null;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        String str12 = null;
        String str13 = null;
        String str14 = null;
        // Arrival order is free. A parcel holding only id 15 and then id 2 still fills str14 and
        // str, and every other slot stays null.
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
                case 9:
                    str8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    str9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    str10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    str11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    str12 = SafeParcelReader.createString(parcel, header);
                    break;
                // Every case maps id n to the variable numbered n minus 1. Adding or shifting a
                // case changes which constructor argument a value lands in.
                case 14:
                    str13 = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    str14 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids outside 2 to 15, such as 1 or 16, are consumed here so the position
                    // keeps moving toward end.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the fields overran or fell short of end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A repeated id counts only once, with the value read last.
        return new Barcode.DriverLicense(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new Barcode.DriverLicense[i];
    }
}
