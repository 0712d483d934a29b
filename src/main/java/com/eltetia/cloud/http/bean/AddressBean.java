/*
 * Wraps a single ShoppingAddressResponse.ShoppingAddress in a data field; the getter returns the
 * stored reference, which is null until setData is called.
 */
package com.eltetia.cloud.http.bean;


public class AddressBean {

    ShoppingAddressResponse.ShoppingAddress data;

    public ShoppingAddressResponse.ShoppingAddress getData() {
        return data;
    }

    public void setData(ShoppingAddressResponse.ShoppingAddress data) {
        this.data = data;
    }
}
