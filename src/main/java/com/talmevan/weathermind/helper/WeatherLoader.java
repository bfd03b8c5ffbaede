/*
 * Turns a forecast JSON response into a Weather object. The city name comes from "city", current
 * conditions come from the first entry of "list", and one formatted temperature is kept per list
 * entry. Temperatures are Kelvin converted to Celsius by subtracting 273.15. A missing key, a
 * wrong type or an empty list makes org.json throw JSONException, which reaches the caller just as
 * the null check does.
 */
package com.talmevan.weathermind.helper;

import com.talmevan.weathermind.model.Weather;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLoader {

    public static Weather getWeather(JSONObject weatherJSON) throws  JSONException {

        // if the JSON object is empty throw an exception
        // so the caller can handle it
        if (weatherJSON == null) {
            throw new JSONException("Empty parameters for JSON object");
        }

        JSONObject cityDetails = weatherJSON.getJSONObject("city");
        String cityName = cityDetails.getString("name");

        // all forecast entries
        JSONArray weatherDetails = weatherJSON.getJSONArray("list");

        // first object is model for current weather
        JSONObject currentWeather = weatherDetails.getJSONObject(0);

        // "dt" is in seconds; multiplying by 1000 gives the milliseconds that setViewInfo passes
        // to Date.
        long timeInMillis = currentWeather.getLong("dt") * 1000L;

        JSONObject mainInfo = currentWeather.getJSONObject("main");

        // Rounded to whole degrees: 300.0 K gives 26.85, shown as "27°C".
        double temperature = Double.parseDouble(mainInfo.getString("temp")) - 273.15;
        String temp = String.format(Locale.UK, "%.0f°C", temperature);

        double tempMin = Double.parseDouble(mainInfo.getString("temp_min")) - 273.15;
        // Min and max keep two decimals: 280.0 K gives "6.85°C".
        String tempMinS = String.format(Locale.UK, "%.2f°C", tempMin);

        double tempMax = Double.parseDouble(mainInfo.getString("temp_max")) - 273.15;
        String tempMaxS = String.format(Locale.UK, "%.2f°C", tempMax);

        // Pressure and humidity are used as the JSON text with a unit appended; "%%" writes a
        // literal percent sign.
        String pressure = String.format(Locale.UK, "%shPa", mainInfo.getString("pressure"));

        String humidity = String.format(Locale.UK, "%s%%", mainInfo.getString("humidity"));

        // Only the first condition in the "weather" array is used for the description and the
        // icon.
        JSONObject weather = currentWeather.getJSONArray("weather").getJSONObject(0);

        String description = weather.getString("main");
        String iconID = weather.getString("icon");

        // get the forecast temps for all models (Kelvin converted to Celsius)
        String[] forecastTemps = new String[weatherDetails.length()];
        // The loop starts at index 0, so forecastTemps[0] repeats the current temperature.
        for (int i = 0; i < forecastTemps.length; i++) {
            double forecastTemp = Double.parseDouble(weatherDetails.
                    getJSONObject(i).
                    getJSONObject("main").
                    getString("temp"))
                    - 273.15;
            forecastTemps[i] = String.format(Locale.UK, "%.0f°C", forecastTemp);
        }

        JSONObject windData = currentWeather.getJSONObject("wind");
        String windSpeed = String.format(Locale.UK, "%sm/s", windData.getString("speed"));
        String windDir = String.format(Locale.UK, "%s°", windData.getString("deg"));

        Weather weatherObject = new Weather(cityName, timeInMillis,
                description, temp, tempMinS, tempMaxS,
                humidity, windSpeed, windDir, pressure, iconID);

        weatherObject.setForecastTemps(forecastTemps);

        return weatherObject;
    }

}
