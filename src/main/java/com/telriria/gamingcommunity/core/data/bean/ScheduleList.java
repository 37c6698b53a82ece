/*
 * Carries a schedule as three nested Parcelable levels so it can be passed through an Android
 * Parcel. The top object holds two time strings and a list of entries. Each entry holds its own
 * strings, a selection flag and a list of items, and each item holds flat fields plus two integer
 * lists. Writing walks down the tree, with each level calling writeToParcel on the next through
 * writeTypedList, and reading climbs back up through each level's CREATOR. Each level's
 * constructor must read fields in exactly the order its writeToParcel writes them, since a Parcel
 * stores values by position, not by name.
 */
package com.telriria.gamingcommunity.core.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level of the tree. It has no public no-argument constructor, so the only constructor shown
 * builds it from a Parcel.
 */
public class ScheduleList implements Parcelable {

    /**
     * Both time strings are stored and parceled exactly as given; nothing in this class parses or
     * checks them.
     */
    private String prevtime;
    private String nexttime;
    private List<ScheduleListBean> scheduleList;

    /**
     * Reads prevtime, then nexttime, then the list, matching writeToParcel step for step; swapping
     * any two reads would put each value into the wrong field.
     */
    protected ScheduleList(Parcel in) {
        prevtime = in.readString();
        nexttime = in.readString();
        // createTypedArrayList reads the element count written by writeTypedList and builds each
        // entry through ScheduleListBean.CREATOR; with two entries written, it reads the count 2
        // and then two entry records.
        scheduleList = in.createTypedArrayList(ScheduleListBean.CREATOR);
    }

    /**
     * Parcelable classes are rebuilt through a public static field named CREATOR, so this field
     * has to keep that name and those modifiers.
     */
    public static final Creator<ScheduleList> CREATOR = new Creator<ScheduleList>() {
        @Override
        public ScheduleList createFromParcel(Parcel in) {
            return new ScheduleList(in);
        }

        // Returns an array of the requested size whose slots all start as null.
        @Override
        public ScheduleList[] newArray(int size) {
            return new ScheduleList[size];
        }
    };

    public String getPrevtime() {
        return prevtime;
    }

    public void setPrevtime(String prevtime) {
        this.prevtime = prevtime;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change what
     * writeToParcel writes later.
     */
    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Zero means the flattened content holds no file descriptors, which fits because the fields
     * here are strings and a list of Parcelable entries.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor depends on; a field added here must
     * be read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prevtime);
        dest.writeString(nexttime);
        // writeTypedList writes the list size first and then calls writeToParcel on each entry in
        // turn, so the nested levels are written depth first.
        dest.writeTypedList(scheduleList);
    }

    /**
     * One element of the top-level list, holding an int, four strings, a selection flag and a
     * nested list of items.
     */
    public static class ScheduleListBean implements Parcelable {

        private int time;
        private String date;
        private String week;
        private String lDate;
        private String filterdate;
        private boolean selected;
        private List<ListBean> list;

        /**
         * As with the outer class, this is the only constructor shown, and its reads follow
         * writeToParcel: an int, four strings, one byte, then the typed list.
         */
        protected ScheduleListBean(Parcel in) {
            time = in.readInt();
            date = in.readString();
            week = in.readString();
            lDate = in.readString();
            filterdate = in.readString();
            // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so an entry saved
            // with selected true writes 1, and 1 != 0 gives true again.
            selected = in.readByte() != 0;
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Creator<ScheduleListBean> CREATOR = new Creator<ScheduleListBean>() {
            @Override
            public ScheduleListBean createFromParcel(Parcel in) {
                return new ScheduleListBean(in);
            }

            @Override
            public ScheduleListBean[] newArray(int size) {
                return new ScheduleListBean[size];
            }
        };

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getLDate() {
            return lDate;
        }

        public void setLDate(String lDate) {
            this.lDate = lDate;
        }

        public String getFilterdate() {
            return filterdate;
        }

        public void setFilterdate(String filterdate) {
            this.filterdate = filterdate;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Only this entry's flag changes; nothing here clears the flag on other entries, so
         * keeping a single selected entry is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * selected is written as one byte, 1 for true and 0 for false, and the typed list comes
         * last, matching the last read in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(time);
            dest.writeString(date);
            dest.writeString(week);
            dest.writeString(lDate);
            dest.writeString(filterdate);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeTypedList(list);
        }

        /**
         * Innermost level: flat fields, many of them in pairs prefixed one and two, plus two
         * integer lists. Unlike the outer levels, it also has a public no-argument constructor.
         */
        public static class ListBean implements Parcelable {

            private int scheduleid;
            private String oneseedid;
            private String oneseedname;
            private String twoseedid;
            private String twoseedname;
            private String esportscache;
            private String seedscores;
            private String starttime;
            private String onewin;
            private String twowin;
            private String eid;
            private String stageid;
            private boolean hasvideo;
            private int bonum;
            private String gametype;
            private String liveids;
            private String gamename;
            private boolean isover;
            private String oneicon;
            private String twoicon;
            private boolean live;
            private String relation;
            private String date;
            private String poster;
            private String ename;
            private String groupname;
            /**
             * On an object rebuilt from a Parcel, neither score list is null, because that
             * constructor always creates new lists before reading. On an object built with the
             * no-argument constructor, they stay null until set.
             */
            private List<Integer> oneScore;
            private List<Integer> twoScore;
            /**
             * These three strings are the last three values in the parcel order, coming after both
             * score lists.
             */
            private String status;
            private String statuscolor;
            private String statuscode;

            public String getStatuscode() {
                return statuscode;
            }

            public void setStatuscode(String statuscode) {
                this.statuscode = statuscode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatuscolor(String statuscolor) {
                this.statuscolor = statuscolor;
            }

            public String getStatus() {
                return status;
            }


            public String getStatuscolor() {
                return statuscolor;
            }

            public int getScheduleid() {
                return scheduleid;
            }

            public void setScheduleid(int scheduleid) {
                this.scheduleid = scheduleid;
            }

            public String getOneseedid() {
                return oneseedid;
            }

            public void setOneseedid(String oneseedid) {
                this.oneseedid = oneseedid;
            }

            public String getOneseedname() {
                return oneseedname;
            }

            public void setOneseedname(String oneseedname) {
                this.oneseedname = oneseedname;
            }

            public String getTwoseedid() {
                return twoseedid;
            }

            public void setTwoseedid(String twoseedid) {
                this.twoseedid = twoseedid;
            }

            public String getTwoseedname() {
                return twoseedname;
            }

            public void setTwoseedname(String twoseedname) {
                this.twoseedname = twoseedname;
            }

            public String getEsportscache() {
                return esportscache;
            }

            public void setEsportscache(String esportscache) {
                this.esportscache = esportscache;
            }

            public String getSeedscores() {
                return seedscores;
            }

            public void setSeedscores(String seedscores) {
                this.seedscores = seedscores;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getOnewin() {
                return onewin;
            }

            public void setOnewin(String onewin) {
                this.onewin = onewin;
            }

            public String getTwowin() {
                return twowin;
            }

            public void setTwowin(String twowin) {
                this.twowin = twowin;
            }

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public String getStageid() {
                return stageid;
            }

            public void setStageid(String stageid) {
                this.stageid = stageid;
            }

            public boolean isHasvideo() {
                return hasvideo;
            }

            public void setHasvideo(boolean hasvideo) {
                this.hasvideo = hasvideo;
            }

            public int getBonum() {
                return bonum;
            }

            public void setBonum(int bonum) {
                this.bonum = bonum;
            }

            public String getGametype() {
                return gametype;
            }

            public void setGametype(String gametype) {
                this.gametype = gametype;
            }

            public String getLiveids() {
                return liveids;
            }

            public void setLiveids(String liveids) {
                this.liveids = liveids;
            }

            public String getGamename() {
                return gamename;
            }

            public void setGamename(String gamename) {
                this.gamename = gamename;
            }

            public boolean isIsover() {
                return isover;
            }

            public void setIsover(boolean isover) {
                this.isover = isover;
            }

            public String getOneicon() {
                return oneicon;
            }

            public void setOneicon(String oneicon) {
                this.oneicon = oneicon;
            }

            public String getTwoicon() {
                return twoicon;
            }

            public void setTwoicon(String twoicon) {
                this.twoicon = twoicon;
            }

            public boolean isLive() {
                return live;
            }

            public void setLive(boolean live) {
                this.live = live;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public String getEname() {
                return ename;
            }

            public void setEname(String ename) {
                this.ename = ename;
            }

            public String getGroupname() {
                return groupname;
            }

            public void setGroupname(String groupname) {
                this.groupname = groupname;
            }

            /**
             * Returns the live list, not a copy, so changes made through it are kept and parceled
             * with this object.
             */
            public List<Integer> getOneScore() {
                return oneScore;
            }

            public void setOneScore(List<Integer> oneScore) {
                this.oneScore = oneScore;
            }

            public List<Integer> getTwoScore() {
                return twoScore;
            }

            public void setTwoScore(List<Integer> twoScore) {
                this.twoScore = twoScore;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 31 fields, one value each, in the same order the Parcel constructor reads
             * them; any new field needs a matching write and read at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.scheduleid);
                dest.writeString(this.oneseedid);
                dest.writeString(this.oneseedname);
                dest.writeString(this.twoseedid);
                dest.writeString(this.twoseedname);
                dest.writeString(this.esportscache);
                dest.writeString(this.seedscores);
                dest.writeString(this.starttime);
                dest.writeString(this.onewin);
                dest.writeString(this.twowin);
                dest.writeString(this.eid);
                dest.writeString(this.stageid);
                // The three booleans hasvideo, isover and live are each stored as one byte, 1 or
                // 0, and read back with != 0.
                dest.writeByte(this.hasvideo ? (byte) 1 : (byte) 0);
                dest.writeInt(this.bonum);
                dest.writeString(this.gametype);
                dest.writeString(this.liveids);
                dest.writeString(this.gamename);
                dest.writeByte(this.isover ? (byte) 1 : (byte) 0);
                dest.writeString(this.oneicon);
                dest.writeString(this.twoicon);
                dest.writeByte(this.live ? (byte) 1 : (byte) 0);
                dest.writeString(this.relation);
                dest.writeString(this.date);
                dest.writeString(this.poster);
                dest.writeString(this.ename);
                dest.writeString(this.groupname);
                // writeList stores each Integer with a type tag, so the reading side needs a class
                // loader, and Integer's own loader is passed there.
                dest.writeList(this.oneScore);
                dest.writeList(this.twoScore);
                dest.writeString(this.status);
                dest.writeString(this.statuscolor);
                dest.writeString(this.statuscode);
            }

            /**
             * Leaves every field at its Java default: ints are 0, booleans are false, and strings
             * and both score lists are null.
             */
            public ListBean() {
            }

            /**
             * Mirrors writeToParcel read for read; a mismatch shifts every later value, for
             * example reading a string where an int was written.
             */
            protected ListBean(Parcel in) {
                this.scheduleid = in.readInt();
                this.oneseedid = in.readString();
                this.oneseedname = in.readString();
                this.twoseedid = in.readString();
                this.twoseedname = in.readString();
                this.esportscache = in.readString();
                this.seedscores = in.readString();
                this.starttime = in.readString();
                this.onewin = in.readString();
                this.twowin = in.readString();
                this.eid = in.readString();
                this.stageid = in.readString();
                this.hasvideo = in.readByte() != 0;
                this.bonum = in.readInt();
                this.gametype = in.readString();
                this.liveids = in.readString();
                this.gamename = in.readString();
                this.isover = in.readByte() != 0;
                this.oneicon = in.readString();
                this.twoicon = in.readString();
                this.live = in.readByte() != 0;
                this.relation = in.readString();
                this.date = in.readString();
                this.poster = in.readString();
                this.ename = in.readString();
                this.groupname = in.readString();
                // readList adds into an existing list instead of returning one, so a fresh empty
                // ArrayList is made first for each score list.
                this.oneScore = new ArrayList<Integer>();
                in.readList(this.oneScore, Integer.class.getClassLoader());
                this.twoScore = new ArrayList<Integer>();
                in.readList(this.twoScore, Integer.class.getClassLoader());
                this.status = in.readString();
                this.statuscolor = in.readString();
                this.statuscode = in.readString();
            }

            /**
             * Lets createTypedArrayList in ScheduleListBean rebuild each item from its parcel
             * data.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
