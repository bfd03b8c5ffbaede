/*
 * Drives MainActivity under Robolectric against sample forecast files. Before every test the
 * forecast.url property is reset to a file: pattern and London is searched, so each test starts
 * from a filled simple view, even after a test has changed the property. The tests check the
 * simple view, the three error messages, and the More and Back round trip with the detailed
 * values, forecast rows and font.
 */
package com.talmevan.weathermind;

import static com.talmevan.weathermind.LaunchWeatherMind.press;
import static com.talmevan.weathermind.LaunchWeatherMind.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    // the stand-in's sample forecasts, read as files
    @Before
    public void searchLondon() throws InterruptedException {
        // %s becomes the encoded city, so "london" reads london.json in that folder; a missing
        // file throws FileNotFoundException, the same branch a 404 takes.
        System.setProperty("forecast.url", "file:" + new File("stubs/forecast").getAbsolutePath() + "/%s.json");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Null means no toast appeared: normally the city name changed, or the helper's ten-second
        // wait ran out.
        assertNull(search(activity, "london"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsTheCityOnTheSimpleView() {
        assertEquals("London", text(R.id.simple_city_name));
        assertEquals("Saturday Dec 19 2026", text(R.id.simple_date));
        assertEquals("8°C", text(R.id.simple_main_temp));
        assertEquals("Rain", text(R.id.simple_main_summary));
        ImageView icon = activity.findViewById(R.id.simple_icon);
        assertEquals(R.drawable.ic_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedSearchesGiveAMessageAndKeepTheScreen() throws InterruptedException {
        // "atlantis" has no sample file, so opening the URL throws FileNotFoundException and gives
        // city_not_found.
        assertEquals("City not found", search(activity, "atlantis"));
        // Nothing listens on port 1, so the connection is refused with an IOException.
        System.setProperty("forecast.url", "http://localhost:1/forecast?q=%s");
        assertEquals("The forecast service can't be reached", search(activity, "london"));
        // The pattern has no %s, so the city is ignored; pom.xml is read but is not JSON, so
        // JSONException gives bad_forecast.
        System.setProperty("forecast.url", "file:" + new File("pom.xml").getAbsolutePath());
        assertEquals("The forecast can't be read", search(activity, "london"));
        // The failed searches left the stored weather and the simple view as the first search set
        // them.
        assertEquals("London", text(R.id.simple_city_name));
    }

    @Test
    public void moreShowsTheDetailsInTheAppFontAndBackTheSameCity() {
        press(activity, R.id.simple_more_btn);
        assertEquals("Min 7.75°C", text(R.id.detailed_temp_min));
        assertEquals("Max 9.00°C", text(R.id.detailed_temp_max));
        assertEquals("Humidity 87%", text(R.id.detailed_humidity));
        assertEquals("Pressure 1012hPa", text(R.id.detailed_pressure));
        assertEquals("Wind 5.1m/s", text(R.id.detailed_wind_speed));
        assertEquals("Wind from 240°", text(R.id.detailed_wind_dir));
        ListView rows = activity.findViewById(R.id.detailed_forecast_list);
        // One row per forecast temperature, since setViewInfo builds an item for each.
        assertEquals(3, rows.getChildCount());
        TextView lastTemp = rows.getChildAt(2).findViewById(R.id.forecast_temp);
        assertEquals("6°C", lastTemp.getText().toString());
        TextView lastTime = rows.getChildAt(2).findViewById(R.id.forecast_time);
        // Loaded again from the same asset to compare with what the views hold.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/aqua.ttf");
        assertEquals(font, lastTime.getTypeface());
        assertEquals(font, ((TextView) activity.findViewById(R.id.detailed_humidity)).getTypeface());

        // Back builds a new SimpleViewFragment; it shows London only because
        // loadSimpleFromDetailed refills it from the stored weather.
        press(activity, R.id.detailed_back_btn);
        assertEquals("London", text(R.id.simple_city_name));
        assertEquals("8°C", text(R.id.simple_main_temp));
        assertEquals(font, ((TextView) activity.findViewById(R.id.simple_more_btn)).getTypeface());
    }
}
