/*
 * Video list entry that can be put into an Intent or Bundle as a Parcelable, with its nested
 * Quality streams written alongside it. The parcel constructor and writeToParcel must handle the
 * same fields in the same order: id, vid, name, subname, img, click, lenght, updateTime, quality.
 * A field added to one and not the other shifts every later read.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoInfo implements Parcelable {

    private int id;
    private int vid;
    private String name;
    private String subname;
    private String img;
    private int click;
    /**
     * The video length as text, e.g. "12 ：30"; the key is spelt "lenght".
     */
    private String lenght;
    private String updateTime;
    /**
     * Standard, HD and super HD, in that order.
     */
    private List<Quality> quality;

    /**
     * Empty constructor for building an entry and filling it through the setters; the Parcel
     * constructor is used only by CREATOR.
     */
    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        id = in.readInt();
        vid = in.readInt();
        name = in.readString();
        subname = in.readString();
        img = in.readString();
        click = in.readInt();
        lenght = in.readString();
        updateTime = in.readString();
        // Pairs with writeTypedList; a null list is written as length -1 and comes back null, not
        // empty.
        quality = in.createTypedArrayList(Quality.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild a VideoInfo from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getLenght() {
        return lenght;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Quality> getQuality() {
        return quality;
    }

    public void setQuality(List<Quality> quality) {
        this.quality = quality;
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(vid);
        dest.writeString(name);
        dest.writeString(subname);
        dest.writeString(img);
        dest.writeInt(click);
        dest.writeString(lenght);
        dest.writeString(updateTime);
        // Each Quality writes itself through its own writeToParcel.
        dest.writeTypedList(quality);
    }

    /**
     * One playback stream: name labels the quality and url is where it plays from.
     */
    public static class Quality implements Parcelable {

        private String name;
        private String url;

        /**
         * Reads name then url, the same order Quality.writeToParcel writes them; this is the only
         * constructor Quality has.
         */
        protected Quality(Parcel in) {
            name = in.readString();
            url = in.readString();
        }

        public static final Creator<Quality> CREATOR = new Creator<Quality>() {
            @Override
            public Quality createFromParcel(Parcel in) {
                return new Quality(in);
            }

            @Override
            public Quality[] newArray(int size) {
                return new Quality[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
        }
    }
}
