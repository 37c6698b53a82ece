/*
 * UserManager stores this object as Gson JSON in SharedPreferences and reads it back on start, so
 * each field name doubles as the stored key, and a renamed field reads back as null or zero from a
 * session saved earlier.
 */
package com.telriria.gamingcommunity.core.data.bean;

/**
 * The logged-in user as the server returns it on login, register and the SMS calls.
 */
public class User {

    /**
     * uid and token have no setters; new values only arrive in a new User object.
     */
    private long uid;
    private String token;
    private String nickname;
    private String headimg;
    private String desc;
    /**
     * 0 unknown, 1 male, 2 female.
     */
    private int sex;
    private String city;
    private String dateofbirth;
    private String mobile;

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The setters change this object only; UserManager.updateNickname follows a set with
     * updateUser so that the change is also saved.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
