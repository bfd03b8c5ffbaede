/*
 * Holds one search result as display-ready strings: WeatherLoader builds it, MainActivity keeps it
 * and both fragments read it. Only the forecast temperatures are set after construction.
 */
package com.talmevan.weathermind.model;

public class Weather {

    // immutable data for the current weather of one city, as WeatherLoader formats it
    public final String cityName;
    public final long timeInMillis;
    public final String description;
    public final String temp;
    public final String tempMin;
    public final String tempMax;
    public final String humidity;
    public final String windSpeed;
    public final String windDir;
    public final String pressure;
    public final String iconID;

    // one temperature per 3-hourly forecast entry, the first being the current one
    private String[] forecastTemps;

    public Weather(String cityName, long timeInMillis, String description, String temp,
                   String tempMin, String tempMax, String humidity, String windSpeed,
                   String windDir, String pressure, String iconID) {
        this.cityName = cityName;
        this.timeInMillis = timeInMillis;
        this.description = description;
        this.temp = temp;
        this.tempMin = tempMin;
        this.tempMax = tempMax;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.windDir = windDir;
        this.pressure = pressure;
        this.iconID = iconID;
    }

    /**
     * Hands out the stored array itself; it is null until setForecastTemps runs, and
     * DetailedViewFragment.setViewInfo reads its length.
     */
    public String[] getForecastTemps() {
        return forecastTemps;
    }

    /**
     * Keeps the given array as it is, without copying.
     */
    public void setForecastTemps(String[] forecastTemps) {
        this.forecastTemps = forecastTemps;
    }

}
