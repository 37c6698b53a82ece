/*
 * A titled group holding an ArrayList of Subs. Group itself is not Parcelable, but each Subs is,
 * and the list is typed as ArrayList, so it can go straight into a Bundle with
 * putParcelableArrayList.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Group {

    private String title;
    private ArrayList<Subs> subs;

    public String getTitle() {
        return title;
    }

    public ArrayList<Subs> getSubs() {
        return subs;
    }

    public static class Subs implements Parcelable {

        private int fid;
        private String name;
        private String logo;

        /**
         * Reads fid, name and logo in writeToParcel's order; reordering only one side would put
         * the name into logo, and so on.
         */
        protected Subs(Parcel in) {
            fid = in.readInt();
            name = in.readString();
            logo = in.readString();
        }

        /**
         * Lets Android rebuild Subs items, and arrays of them, from a Parcel.
         */
        public static final Creator<Subs> CREATOR = new Creator<Subs>() {
            @Override
            public Subs createFromParcel(Parcel in) {
                return new Subs(in);
            }

            @Override
            public Subs[] newArray(int size) {
                return new Subs[size];
            }
        };

        public int getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(fid);
            dest.writeString(name);
            dest.writeString(logo);
        }
    }
}
