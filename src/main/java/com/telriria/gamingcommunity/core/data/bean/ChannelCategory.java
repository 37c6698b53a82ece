/*
 * Wraps a list of Nav entries; only Nav is Parcelable, so single entries can go into a Bundle
 * while a ChannelCategory itself cannot.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelCategory {

    private List<Nav> nav;

    public List<Nav> getNav() {
        return nav;
    }

    public static class Nav implements Parcelable {

        private int navid;
        private String name;

        /**
         * Reads navid then name, the order writeToParcel writes them; changing one side alone
         * misreads both fields.
         */
        protected Nav(Parcel in) {
            navid = in.readInt();
            name = in.readString();
        }

        /**
         * Android calls this static CREATOR to rebuild a Nav, or an array of them, from a Parcel.
         */
        public static final Creator<Nav> CREATOR = new Creator<Nav>() {
            @Override
            public Nav createFromParcel(Parcel in) {
                return new Nav(in);
            }

            @Override
            public Nav[] newArray(int size) {
                return new Nav[size];
            }
        };

        public int getNavid() {
            return navid;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(navid);
            dest.writeString(name);
        }
    }
}
