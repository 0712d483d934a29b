/* Stand-in for Baidu location SDK's com.baidu.location.Poi: a named place near the reported position. */
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
