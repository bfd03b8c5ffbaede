/*
 * Shows a compact weather summary in a fragment. onCreateView inflates the layout, caches six
 * views, asks the handler to apply its font and slides the views in from the left. setViewInfo
 * fills them with city, formatted date, temperature, description and an icon. The "more" button
 * slides the views back out, and when that animation ends the IAnimationHandler is asked to load
 * the detailed view. The font is only applied if setAnimationHandler was called before
 * onCreateView, and setViewInfo needs onCreateView to have run first so the view fields are
 * assigned.
 */
package com.talmevan.weathermind;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevan.weathermind.interfaces.IAnimationHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SimpleViewFragment extends Fragment {

    /**
     * Optional collaborator; both places that use it check for null, so the fragment still works
     * without one.
     */
    private IAnimationHandler animationHandler;

    private TextView cityNameView;
    private TextView dateView;
    private TextView tempView;
    private TextView descriptionView;
    private Button moreButton;
    private ImageView icon;

    // used to assign text to the TextViews and set the icon
    public void setViewInfo(String cityName, long date,
                            String temp, String description,
                            String iconID)
    {
        cityNameView.setText(cityName);
        // The long is epoch milliseconds, as Date expects; WeatherLoader produces it by scaling
        // seconds by 1000.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMM dd yyyy", Locale.UK);
        dateView.setText(dateFormat.format(new Date(date)));
        tempView.setText(temp);
        descriptionView.setText(description);
        // iconID must not be null, because setIcon calls toLowerCase on it.
        setIcon(iconID);
    }
    // sets the handler that is told when the views should change
    public void setAnimationHandler(IAnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    /**
     * new Handler() binds to the calling thread's looper, so the animation starts on a later pass
     * of the message queue rather than inside onCreateView.
     */
    public void animateViewsIntoView() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // All six views share one value scaled by a per-view factor, so they start
                // staggered but reach 0 together. At a value of -1000 the date sits at -1200 and
                // the icon at -2000, so views with larger factors move faster.
                ValueAnimator animator = ValueAnimator.ofFloat(-2000.0f, 0.0f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        cityNameView.setTranslationX((float) animation.getAnimatedValue());
                        dateView.setTranslationX((float) animation.getAnimatedValue() * 1.2f);
                        tempView.setTranslationX((float) animation.getAnimatedValue() * 1.4f);
                        descriptionView.setTranslationX((float) animation.getAnimatedValue() * 1.6f);
                        moreButton.setTranslationX((float) animation.getAnimatedValue() * 1.8f);
                        icon.setTranslationX((float) animation.getAnimatedValue() * 2.0f);
                    }
                });
                animator.setDuration(2000);
                // Decelerating, so the views arrive quickly and ease to rest.
                animator.setInterpolator(new DecelerateInterpolator(1.5f));
                animator.start();
            }
        });
    }

    public void animateViewsOutOfView() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // This is the reverse of the slide-in: the views go from 0 to -2000 times each
                // factor, so the icon ends furthest off screen at -4000.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, -2000.0f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        cityNameView.setTranslationX((float) animation.getAnimatedValue());
                        dateView.setTranslationX((float) animation.getAnimatedValue() * 1.2f);
                        tempView.setTranslationX((float) animation.getAnimatedValue() * 1.4f);
                        descriptionView.setTranslationX((float) animation.getAnimatedValue() * 1.6f);
                        moreButton.setTranslationX((float) animation.getAnimatedValue() * 1.8f);
                        icon.setTranslationX((float) animation.getAnimatedValue() * 2.0f);
                    }
                });

                // get a callback when the animation has finished so that the handler
                // can load the detailed view
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // the handler may not have been assigned
                        if (animationHandler != null) {
                            // This runs once the slide-out finishes, so the detailed view only
                            // replaces this one after the views have left. ValueAnimator also
                            // calls onAnimationEnd after a cancel.
                            animationHandler.loadDetailedFromSimple();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });

                animator.setDuration(2000);
                // Accelerating, so the views start slowly and speed up as they leave.
                animator.setInterpolator(new AccelerateInterpolator(1.5f));
                animator.start();
            }
        });
    }

    /**
     * Lowercasing lets "01D" match "01d". Day and night codes share a drawable except for 01. Any
     * unmatched code shows ic_unknown.
     */
    private void setIcon(String iconID) {

        switch (iconID.toLowerCase())
        {
            case "01d":
                icon.setImageResource(R.drawable.ic_clear_day);
                break;
            case "01n":
                icon.setImageResource(R.drawable.ic_clear_night);
                break;
            case "02d":
            case "02n":
            case "03d":
            case "03n":
            case "04d":
            case "04n":
                icon.setImageResource(R.drawable.ic_cloudy);
                break;
            case "50d":
            case "50n":
                // nextInt(2) returns 0 or 1, so each call picks fog or hazy with equal odds, and
                // the same data can show a different icon each time it is set.
                icon.setImageResource((new Random().nextInt(2) == 0) ?
                        R.drawable.ic_fog : R.drawable.ic_hazy);
                break;
            case "13d":
            case "13n":
                icon.setImageResource(R.drawable.ic_snow);
                break;
            case "10d":
            case "10n":
                icon.setImageResource(R.drawable.ic_rain);
                break;
            case "09d":
            case "09n":
                icon.setImageResource(R.drawable.ic_drizzle);
                break;
            case "11d":
            case "11n":
                icon.setImageResource(R.drawable.ic_storm);
                break;
            default:
                icon.setImageResource(R.drawable.ic_unknown);
                break;
        }
    }

    // A simple initialise which just gets access to all the views
    // and adds the onclick listener for the button
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View fragView = inflater.inflate(R.layout.fragment_simple_view, container, false);

        // The root layout is only kept long enough to pass to setUIFont, so the handler can style
        // the views under it.
        RelativeLayout rootLayout = fragView.findViewById(R.id.simple_root_layout);
        cityNameView = fragView.findViewById(R.id.simple_city_name);
        dateView = fragView.findViewById(R.id.simple_date);
        tempView = fragView.findViewById(R.id.simple_main_temp);
        descriptionView = fragView.findViewById(R.id.simple_main_summary);
        moreButton = fragView.findViewById(R.id.simple_more_btn);
        icon = fragView.findViewById(R.id.simple_icon);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only starts the slide-out; the view switch waits for onAnimationEnd.
                animateViewsOutOfView();
            }
        });

        // set the custom font before the views start animating in
        if (animationHandler != null) {
            animationHandler.setUIFont(rootLayout);
        }

        // Runs on every view creation, including when the fragment's view is recreated.
        animateViewsIntoView();

        return fragView;
    }

}
