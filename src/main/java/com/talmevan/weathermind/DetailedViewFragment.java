/*
 * Fills a detailed weather screen for one Weather. onCreateView inflates the layout, keeps its
 * text and list views in fields and wires the back button to the animation handler. setViewInfo
 * then writes the Weather's figures into those views and builds one forecast row per forecast
 * temperature. Because setViewInfo reads those fields, it needs onCreateView to have run first.
 * The handler must be set before onCreateView for the font to be applied, while the back button
 * looks it up only when clicked.
 */
package com.talmevan.weathermind;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevan.weathermind.adapter.ForecastArrayAdaper;
import com.talmevan.weathermind.interfaces.IAnimationHandler;
import com.talmevan.weathermind.model.ForecastItem;
import com.talmevan.weathermind.model.Weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows what the simple view leaves out: min and max temperature, humidity, pressure, wind and
 * the 3-hourly forecast. The button asks the animation handler for the simple view again.
 */
public class DetailedViewFragment extends Fragment {

    /**
     * May stay null; both places that use it check for that first.
     */
    private IAnimationHandler animationHandler;

    private TextView tempMinView;
    private TextView tempMaxView;
    private TextView humidityView;
    private TextView pressureView;
    private TextView windSpeedView;
    private TextView windDirView;
    private ListView forecastList;

    // used to assign text to the TextViews and fill the forecast list
    public void setViewInfo(Weather weather) {
        // Each getString call formats the string resource with the value as its argument, so the
        // resource decides units and wording.
        tempMinView.setText(getString(R.string.detail_min, weather.tempMin));
        tempMaxView.setText(getString(R.string.detail_max, weather.tempMax));
        humidityView.setText(getString(R.string.detail_humidity, weather.humidity));
        pressureView.setText(getString(R.string.detail_pressure, weather.pressure));
        windSpeedView.setText(getString(R.string.detail_wind_speed, weather.windSpeed));
        windDirView.setText(getString(R.string.detail_wind_dir, weather.windDir));

        // Locale.UK keeps weekday and month names in English, whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM dd yyyy", Locale.UK);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
        List<ForecastItem> items = new ArrayList<>();
        // One list row is made per entry; an empty array still installs an adapter, so the list
        // shows no rows.
        String[] temps = weather.getForecastTemps();
        // For example, i = 2 gives an offset of 2 * 3 * 3600 = 21600, times 1000L = 21,600,000 ms,
        // six hours after timeInMillis; the long literal makes that last product long.
        for (int i = 0; i < temps.length; i++) {
            // the service's entries lie 3 hours apart, the first being the current weather
            Date date = new Date(weather.timeInMillis + i * 3 * 3600 * 1000L);
            items.add(new ForecastItem(dateFormat.format(date), timeFormat.format(date), temps[i]));
        }
        // A new adapter on each call replaces the rows of any earlier call.
        forecastList.setAdapter(new ForecastArrayAdaper(getActivity(), items));
    }

    // sets the handler that is told when the views should change
    public void setAnimationHandler(IAnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View fragView = inflater.inflate(R.layout.fragment_detailed_view, container, false);

        tempMinView = fragView.findViewById(R.id.detailed_temp_min);
        tempMaxView = fragView.findViewById(R.id.detailed_temp_max);
        humidityView = fragView.findViewById(R.id.detailed_humidity);
        pressureView = fragView.findViewById(R.id.detailed_pressure);
        windSpeedView = fragView.findViewById(R.id.detailed_wind_speed);
        windDirView = fragView.findViewById(R.id.detailed_wind_dir);
        forecastList = fragView.findViewById(R.id.detailed_forecast_list);

        // The handler field is read at click time, so a handler set after the view was created
        // still receives the back request.
        fragView.findViewById(R.id.detailed_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the handler may not have been assigned
                if (animationHandler != null) {
                    animationHandler.loadSimpleFromDetailed();
                }
            }
        });

        // The font is applied only when a handler was set before the view was created; setting one
        // later does not restyle it.
        if (animationHandler != null) {
            animationHandler.setUIFont(fragView);
        }

        return fragView;
    }

}
