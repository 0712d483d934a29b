/* Stand-in for CityPicker 2.0.x com.zaaach.citypicker.model.City: a city's name, province, pinyin and code. */
package com.zaaach.citypicker.model;

/**
 * Unlike the library's City, this stub has no getSection giving the pinyin letter group.
 */
public class City {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }
}
