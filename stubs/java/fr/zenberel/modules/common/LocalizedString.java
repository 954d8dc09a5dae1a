// Stand-in for the host app's shared module (fr.zenberel.modules.common): a text the host hands to
// a module.
package fr.zenberel.modules.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalizedString implements Parcelable {

    private final String value;

    public LocalizedString(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<LocalizedString> CREATOR = new Creator<LocalizedString>() {
        @Override
        public LocalizedString createFromParcel(Parcel source) {
            return new LocalizedString(source.readString());
        }

        @Override
        public LocalizedString[] newArray(int size) {
            return new LocalizedString[size];
        }
    };
}
