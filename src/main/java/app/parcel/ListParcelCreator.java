package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelio.ParcelReader;

import java.util.ArrayList;

/**
 * Rebuilds a ListContainer from a parcel laid out as a header followed by numbered fields, read
 * until the header's end position.
 */
public final class ListParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults kept when field 1 or field 2 is absent: 0 and null.
        int value = 0;
        ArrayList list = null;
        int end = ParcelReader.readHeader(parcel);
        while(parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 1: {
                    value = ParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    list = ParcelReader.readTypedList(parcel, header, ListItem.CREATOR);
                    break;
                }
                // Unknown field ids are skipped rather than rejected, in any order.
                default: {
                    ParcelReader.skipField(parcel, header);
                }
            }
        }
        ParcelReader.validateEnd(parcel, end);
        return new ListContainer(value, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListContainer[size];
    }
}
