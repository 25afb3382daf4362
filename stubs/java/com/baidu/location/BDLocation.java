/*
 * A fix whose address is always built from the parts passed in, so hasAddr is always true here,
 * while the SDK's fix can come without one.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix: bd09ll coordinates, accuracy radius
 * (metres) and the address parts.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final Address address;

    public BDLocation(double latitude, double longitude, float radius, String province, String city,
                      String district, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = new Address(province + (province.equals(city) ? "" : city) + district + street);
    }

    public boolean hasAddr() {
        return address != null;
    }

    public Address getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
