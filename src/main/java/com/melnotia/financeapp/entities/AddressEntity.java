package com.melnotia.financeapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's delivery address.
 */
public class AddressEntity implements Parcelable {

    private String name;
    private String phone;
    private String code;
    private String area;
    private String street;
    private String address;

    public AddressEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(code);
        dest.writeString(area);
        dest.writeString(street);
        dest.writeString(address);
    }

    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            AddressEntity entity = new AddressEntity();
            entity.name = source.readString();
            entity.phone = source.readString();
            entity.code = source.readString();
            entity.area = source.readString();
            entity.street = source.readString();
            entity.address = source.readString();
            return entity;
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
