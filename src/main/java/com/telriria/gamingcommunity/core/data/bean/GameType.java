/*
 * Two strings, eid and ename, readable only through getters; the only constructor takes a Parcel,
 * so shown code makes instances only through CREATOR.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameType implements Parcelable {

    private String eid;
    private String ename;

    /**
     * Reads eid before ename, the order writeToParcel writes them; swapping the order on one side
     * only would exchange the two values.
     */
    protected GameType(Parcel in) {
        eid = in.readString();
        ename = in.readString();
    }

    public static final Creator<GameType> CREATOR = new Creator<GameType>() {
        @Override
        public GameType createFromParcel(Parcel in) {
            return new GameType(in);
        }

        @Override
        public GameType[] newArray(int size) {
            return new GameType[size];
        }
    };

    public String getEid() {
        return eid;
    }

    public String getEname() {
        return ename;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeString(ename);
    }
}
