/* Stand-in for CityPicker 2.0.x com.zaaach.citypicker.model.HotCity: a city shown among the hot cities. */
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "热门城市", code);
    }
}
