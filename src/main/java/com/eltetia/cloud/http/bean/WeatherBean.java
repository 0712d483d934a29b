/*
 * Wraps a single WeatherResult made of city name, weather and temperature strings.
 * WeatherHistoryBean reuses this nested class for its list, so any edit here affects both.
 */
package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 天气接口
 */
public class WeatherBean implements Serializable {
    private WeatherResult result;

    public WeatherResult getResult() {
        return result;
    }

    /** 城市名、天气、温度 */
    public static class WeatherResult implements Serializable {
        private String citynm;
        private String weather;
        /**
         * temperature is a string, so numeric use needs parsing.
         */
        private String temperature;

        public String getCitynm() {
            return citynm;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
