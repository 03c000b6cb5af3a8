/*
 * The weather panel: the views that TaskRunnable2 case 11 fills from a weather response (place,
 * coordinates, temperature, condition and icon, wind, humidity, air quality, sun times and two
 * forecast days). lastResponse keeps the last response read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import org.json.JSONObject;

/**
 * Builds the weather panel's views in code as one vertical column, whose top-to-bottom order is
 * the order of the addView calls, and keeps each view in a public field for other code to fill.
 * hostContext is taken in onAttach, which the Fragment lifecycle runs before onCreateView, so
 * every view is created with it. Until onCreateView runs, the view fields are null.
 */
public class WeatherPanel extends Fragment {
    public JSONObject lastResponse;
    public Context hostContext;
    public TextView cityText, coordsText, tempText, conditionText, windText, humidityText, aqiText,
            sunriseText, sunsetText, forecastText1, forecastText2;
    public ImageView iconView;
    /** The air-quality index on its 0-500 scale. */
    public Slider aqiBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(hostContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        cityText = text(layout);
        coordsText = text(layout);
        iconView = new ImageView(hostContext);
        // The icon is 128 by 128 raw pixels, not dp, so its size on screen changes with the
        // display density.
        layout.addView(iconView, new LinearLayout.LayoutParams(128, 128));
        tempText = text(layout);
        conditionText = text(layout);
        windText = text(layout);
        humidityText = text(layout);
        aqiBar = new Slider(hostContext);
        // The bar spans 0 to 500, the range aqiIndex returns. Being disabled, it only shows the
        // value and takes no touch input.
        aqiBar.setValueTo(500);
        aqiBar.setEnabled(false);
        layout.addView(aqiBar);
        aqiText = text(layout);
        sunriseText = text(layout);
        sunsetText = text(layout);
        forecastText1 = text(layout);
        forecastText2 = text(layout);
        return layout;
    }

    TextView text(LinearLayout layout) {
        TextView view = new TextView(hostContext);
        layout.addView(view);
        return view;
    }

    public Activity attachedActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }
}
