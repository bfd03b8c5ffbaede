/*
 * Runs the search screen: the search button passes the city field's text to searchForCity, which
 * downloads the forecast JSON on a worker thread, turns it into a Weather through WeatherLoader
 * and hands it back on the UI thread. The result is kept in the weather field, so each switch
 * between the simple and detailed view can fill the newly built fragment at once. A failed search
 * shows a short toast and leaves the stored weather and the screen as they were. The fragments
 * call back through the IAnimationHandler methods, which also spread the asset font over their
 * views.
 */
package com.talmevan.weathermind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevan.weathermind.helper.WeatherLoader;
import com.talmevan.weathermind.interfaces.IAnimationHandler;
import com.talmevan.weathermind.interfaces.ISearchHandler;
import com.talmevan.weathermind.model.Weather;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Searches the forecast of a city and shows it in the simple or the detailed view, which take
 * turns in the container below the search field.
 */
public class MainActivity extends FragmentActivity implements IAnimationHandler, ISearchHandler {

    /**
     * Set by loadSimpleFromDetailed, which puts a new fragment here each time the simple view
     * returns.
     */
    private SimpleViewFragment simpleView;
    // the last weather found, null until a search succeeds
    private Weather weather;
    private Typeface customFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded before loadSimpleFromDetailed runs below, because fragments call setUIFont while
        // their views are being created.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/aqua.ttf");

        final EditText cityField = findViewById(R.id.city_field);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchForCity(cityField.getText().toString());
            }
        });

        // Weather is still null here, so the first simple view stays unfilled until a search
        // succeeds.
        loadSimpleFromDetailed();
    }

    // Fetches the forecast off the UI thread. The address is the forecast_url setting, which the
    // forecast.url system property overrides.
    @Override
    public void searchForCity(final String location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int error;
                try {
                    // The format must hold one %s, which gets the URL-encoded city; for example
                    // "New York" becomes New+York.
                    String address = String.format(System.getProperty("forecast.url",
                            getString(R.string.forecast_url)), URLEncoder.encode(location, "UTF-8"));
                    // The \A delimiter makes next() return the whole body as one token; an empty
                    // body gives "", which new JSONObject rejects, so it ends as bad_forecast.
                    Scanner in = new Scanner(new URL(address).openStream(), "UTF-8").useDelimiter("\\A");
                    String json = in.hasNext() ? in.next() : "";
                    in.close();
                    // Parsing stays on the worker thread; the weather field is written only on the
                    // UI thread, next to the view update.
                    final Weather found = WeatherLoader.getWeather(new JSONObject(json));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            weather = found;
                            showWeather();
                        }
                    });
                    // Returning here skips the toast below, which is reached only after one of the
                    // catches.
                    return;
                } catch (FileNotFoundException e) {
                    // the service answers 404 for a city it doesn't know
                    error = R.string.city_not_found;
                } catch (IOException e) {
                    // FileNotFoundException is an IOException, so it must be caught above this
                    // branch; other I/O failures, such as a refused connection, land here.
                    error = R.string.service_unreachable;
                } catch (JSONException | NumberFormatException e) {
                    error = R.string.bad_forecast;
                }
                // Copied into a final local so the inner Runnable can read it.
                final int message = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private void showWeather() {
        // Callers reach this only after a search has set weather.
        simpleView.setViewInfo(weather.cityName, weather.timeInMillis, weather.temp,
                weather.description, weather.iconID);
    }

    // Puts the fragment in the container and creates its views at once, so they can be filled.
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void loadSimpleFromDetailed() {
        simpleView = new SimpleViewFragment();
        // The handler is set before showFragment because onCreateView, run by
        // executePendingTransactions, can only use it if it is already there.
        simpleView.setAnimationHandler(this);
        showFragment(simpleView);
        if (weather != null) {
            showWeather();
        }
    }

    @Override
    public void loadDetailedFromSimple() {
        DetailedViewFragment detailedView = new DetailedViewFragment();
        detailedView.setAnimationHandler(this);
        showFragment(detailedView);
        if (weather != null) {
            // With no weather yet, the detailed view keeps its layout's texts and gets no list
            // adapter.
            detailedView.setViewInfo(weather);
        }
    }

    // Buttons are TextViews too, so they get the font as well.
    @Override
    public void setUIFont(View v) {
        // TextView is tested first; the recursion then reaches every descendant, so nested layouts
        // get the font at any depth.
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(customFont);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setUIFont(((ViewGroup) v).getChildAt(i));
            }
        }
    }

}
