/*
 * A history response holding a list of WeatherBean.WeatherResult entries, so its shape follows
 * that nested class.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 天气接口 历史数据
 */
public class WeatherHistoryBean implements Serializable {
    private List<WeatherBean.WeatherResult> result;

    public List<WeatherBean.WeatherResult> getResult() {
        return result;
    }
}
