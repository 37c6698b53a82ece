/*
 * Two strings, name and gameName, made Parcelable so a category can be handed to another screen
 * and rebuilt there by CREATOR.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeCategory implements Parcelable {

    private String name;
    private String gameName;

    /**
     * name is read first and gameName second, matching writeToParcel; either may be null, since
     * readString returns null for a null written string.
     */
    protected HomeCategory(Parcel in) {
        name = in.readString();
        gameName = in.readString();
    }

    public static final Creator<HomeCategory> CREATOR = new Creator<HomeCategory>() {
        @Override
        public HomeCategory createFromParcel(Parcel in) {
            return new HomeCategory(in);
        }

        @Override
        public HomeCategory[] newArray(int size) {
            return new HomeCategory[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getGameName() {
        return gameName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(gameName);
    }
}
