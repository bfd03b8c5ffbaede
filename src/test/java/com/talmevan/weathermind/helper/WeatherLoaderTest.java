/*
 * Checks WeatherLoader on a small inline forecast and on bad input. The first list entry gives the
 * current weather, and each entry's temp goes into the forecast temperatures. Null input and a
 * missing section are both expected to fail with JSONException.
 */
package com.talmevan.weathermind.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.talmevan.weathermind.model.Weather;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class WeatherLoaderTest {

    /**
     * Temperatures are in kelvin: 293.15 gives 20°C and 283.85 gives 10.7, shown as 11°C, so the
     * main and forecast temps are rounded to whole degrees while min and max keep two decimals
     * (17.50, 22.25); dt 1000 is read as 1000000 ms.
     */
    private static final String FORECAST = "{'city':{'name':'Oslo'},'list':["
            + "{'dt':1000,'main':{'temp':293.15,'temp_min':290.65,'temp_max':295.4,'pressure':1013,"
            + "'humidity':80},'weather':[{'main':'Clear','icon':'01d'}],'wind':{'speed':4.1,'deg':350}},"
            + "{'dt':11800,'main':{'temp':283.85}}]}";

    @Test
    public void readsCurrentWeatherAndForecastTemps() throws JSONException {
        Weather weather = WeatherLoader.getWeather(new JSONObject(FORECAST));

        assertEquals("Oslo", weather.cityName);
        assertEquals(1000000L, weather.timeInMillis);
        assertEquals("20°C", weather.temp);
        assertEquals("17.50°C", weather.tempMin);
        assertEquals("22.25°C", weather.tempMax);
        assertEquals("1013hPa", weather.pressure);
        assertEquals("80%", weather.humidity);
        assertEquals("4.1m/s", weather.windSpeed);
        assertEquals("350°", weather.windDir);
        assertEquals("Clear", weather.description);
        assertEquals("01d", weather.iconID);
        // The second entry holds only main.temp, which is enough for a forecast entry.
        assertArrayEquals(new String[] {"20°C", "11°C"}, weather.getForecastTemps());
    }

    @Test
    public void rejectsNullAndMissingKeys() {
        // Null input must also give JSONException, not NullPointerException.
        assertThrows(JSONException.class, () -> WeatherLoader.getWeather(null));
        // Renaming 'wind' keeps the JSON valid but removes a key the loader needs, so the
        // exception comes from the lookup and not from parsing.
        assertThrows(JSONException.class,
                () -> WeatherLoader.getWeather(new JSONObject(FORECAST.replace("'wind'", "'gust'"))));
    }
}
