/*
 * Binds a list of ForecastItem to rows showing date, time and temperature, each in a font loaded
 * from the app's assets. getItem and getCount read the same list reference that is passed to the
 * superclass, so the rows reflect that list's current contents.
 */
package com.talmevan.weathermind.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmevan.weathermind.R;
import com.talmevan.weathermind.model.ForecastItem;

import java.util.List;

public class ForecastArrayAdaper extends ArrayAdapter<ForecastItem> {

    private List<ForecastItem> items;
    private Context context;
    private Typeface customFont;

    public ForecastArrayAdaper(Context context, List<ForecastItem> forecastList) {
        super(context, R.layout.forecast_item, forecastList);
        items = forecastList;
        this.context = context;
        // Loaded once per adapter and reused for every row rather than read from assets on each
        // bind.
        customFont = Typeface.createFromAsset(context.getAssets(), "fonts/aqua.ttf");
    }

    @Override
    public ForecastItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // A recycled row is reused, and a new one is inflated only when none is offered.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.forecast_item, parent, false);
        } else {
            view = convertView;
        }

        TextView forecastDate = view.findViewById(R.id.forecast_date);
        TextView forecastTime = view.findViewById(R.id.forecast_time);
        TextView forecastTemp = view.findViewById(R.id.forecast_temp);

        // All three fields are reset on every call, so a recycled row never keeps text from its
        // previous position.
        forecastDate.setText(items.get(position).forecastDate);
        forecastTemp.setText(items.get(position).forecastTemp);
        forecastTime.setText(items.get(position).forecastTime);

        forecastDate.setTypeface(customFont);
        forecastTemp.setTypeface(customFont);
        forecastTime.setTypeface(customFont);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
