/*
 * Holds one friend entry with name, nickname, avatar, company, common-friend data, position and
 * status. Gson fills nickname from either nickname or nick. Parcelable lets it pass between
 * Android components by writing eight Strings in a fixed order. Equality and hashing depend on
 * username alone.
 */
package com.melnotia.financeapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SecondFriendEntity implements Parcelable {
    private String username;
    @SerializedName(value = "nickname", alternate = "nick")
    private String nickname;
    private String avatar;
    private String company;
    private String commonfriend;
    private String commonfriendnum;
    private String position;//职位;
    private String userstatus;//用户状态;

    public String getPosition() {
        return position;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    /**
     * getTitle and setTitle read and write position, so title and position are one value under two
     * names.
     */
    public String getTitle() {
		return position;
	}

	public void setTitle(String title) {
		this.position = title;
	}

	public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The friend lists of a user name the nickname "nick"; it is the same value.
     */
    public String getNick() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCommonfriend() {
        return commonfriend;
    }

    public void setCommonfriend(String commonfriend) {
        this.commonfriend = commonfriend;
    }

    public String getCommonfriendnum() {
        return commonfriendnum;
    }

    public void setCommonfriendnum(String commonfriendnum) {
        this.commonfriendnum = commonfriendnum;
    }

    /**
     * Two entries with the same username are equal whatever their other fields hold, so a HashSet
     * keeps only one of them. A null username here makes equals throw NullPointerException when
     * the other object is a SecondFriendEntity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SecondFriendEntity that = (SecondFriendEntity) o;

        return username.equals(that.username);

    }

    @Override
    public int hashCode() {
        // Consistent with equals, this hashes only username, which must be non-null or this throws
        // NullPointerException.
        return username.hashCode();
    }

    @Override
    public String toString() {
        // position and userstatus are left out of the text, so two entries that differ only there
        // print the same.
        return "SecondFriendEntity{" +
                "username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", company='" + company + '\'' +
                ", commonfriend='" + commonfriend + '\'' +
                ", commonfriendnum='" + commonfriendnum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR exactly. Adding a field means
        // adding it at the same place in both, or every later value shifts.
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(company);
        dest.writeString(commonfriend);
        dest.writeString(commonfriendnum);
        dest.writeString(position);
        dest.writeString(userstatus);
    }

    public static final Creator<SecondFriendEntity> CREATOR = new Creator<SecondFriendEntity>() {
        @Override
        public SecondFriendEntity createFromParcel(Parcel source) {
            // Fields are assigned directly, in the same order writeToParcel used, bypassing the
            // setters.
            SecondFriendEntity entity = new SecondFriendEntity();
            entity.username = source.readString();
            entity.nickname = source.readString();
            entity.avatar = source.readString();
            entity.company = source.readString();
            entity.commonfriend = source.readString();
            entity.commonfriendnum = source.readString();
            entity.position = source.readString();
            entity.userstatus = source.readString();
            return entity;
        }

        @Override
        public SecondFriendEntity[] newArray(int size) {
            return new SecondFriendEntity[size];
        }
    };
}
