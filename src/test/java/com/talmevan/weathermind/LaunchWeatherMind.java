package com.talmevan.weathermind;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app, searches each city of -Dcity (comma-separated) and prints what the screen
 * shows, then presses More and Back and prints each view. Run by name only, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchWeatherMind {

    @Test
    public void launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String city : System.getProperty("city", "London").split(",")) {
            System.out.println("> Search " + city);
            String toast = search(activity, city);
            System.out.println(toast != null ? "Message: " + toast
                    : screen(activity.findViewById(R.id.fragment_container)));
        }
        System.out.println("> More");
        press(activity, R.id.simple_more_btn);
        System.out.println(screen(activity.findViewById(R.id.fragment_container)));
        System.out.println("> Back");
        press(activity, R.id.detailed_back_btn);
        System.out.println(screen(activity.findViewById(R.id.fragment_container)));
    }

    // Types the city, presses Search and waits for the answer: the message it gives, or null.
    static String search(MainActivity activity, String city) throws InterruptedException {
        TextView cityName = activity.findViewById(R.id.simple_city_name);
        String shown = cityName.getText().toString();
        int toasts = ShadowToast.shownToastCount();
        ((EditText) activity.findViewById(R.id.city_field)).setText(city);
        activity.findViewById(R.id.search_btn).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts
                && cityName.getText().toString().equals(shown); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    // Presses the button and lets the views slide to their end.
    static void press(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    // The texts and icon under the view, a line each.
    static String screen(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        // the icon stays empty until a search succeeds
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int icon = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            return "[" + view.getResources().getResourceEntryName(icon) + "]\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
