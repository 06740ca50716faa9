// Stand-in for the Baidu location SDK Address: the administrative address of a fix.
package com.baidu.location;

public class Address {
    public final String province;
    public final String city;

    public Address(String province, String city) {
        this.province = province;
        this.city = city;
    }

    @Override
    public String toString() {
        return (province == null ? "" : province) + (city == null ? "" : city);
    }
}
