/*
 * One channel category entry, an int id with typename and litpic strings, made Parcelable so it
 * can travel in a Bundle and be rebuilt through CREATOR.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelCategoryListItem implements Parcelable {

    private int id;
    private String typename;
    private String litpic;

    /**
     * Reads id, typename and litpic in writeToParcel's order; since both later fields are strings,
     * a mismatch would swap them silently rather than fail.
     */
    protected ChannelCategoryListItem(Parcel in) {
        id = in.readInt();
        typename = in.readString();
        litpic = in.readString();
    }

    public static final Creator<ChannelCategoryListItem> CREATOR = new Creator<ChannelCategoryListItem>() {
        @Override
        public ChannelCategoryListItem createFromParcel(Parcel in) {
            return new ChannelCategoryListItem(in);
        }

        @Override
        public ChannelCategoryListItem[] newArray(int size) {
            return new ChannelCategoryListItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public String getLitpic() {
        return litpic;
    }

    @Override
    public int describeContents() {
        // 0, as no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(typename);
        dest.writeString(litpic);
    }
}
