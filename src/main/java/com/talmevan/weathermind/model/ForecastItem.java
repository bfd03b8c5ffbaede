/*
 * Holds the three display strings for one forecast row, read directly by the adapter.
 */
package com.talmevan.weathermind.model;

public class ForecastItem {

    // immutable data for a single forecast row
    public final String forecastDate;
    public final String forecastTemp;
    public final String forecastTime;

    /**
     * Time comes before temperature here, unlike the field order.
     */
    public ForecastItem(String forecastDate, String forecastTime, String forecastTemp) {
        this.forecastDate = forecastDate;
        this.forecastTemp = forecastTemp;
        this.forecastTime = forecastTime;
    }

}
