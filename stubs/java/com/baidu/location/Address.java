package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix: the full address line.
 */
public class Address {

    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
