/*
 * Text helpers of the weather panel (TaskRunnable2 case 11): country names, the US air-quality
 * index from a PM2.5 concentration, and day names.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class WeatherFormatter {
    /** PM2.5 breakpoints (µg/m³) and the index at each, after the US EPA table. */
    static final double[] PM25 = {0, 12.1, 35.5, 55.5, 150.5, 250.5, 350.5, 500.5};
    static final int[] AQI = {0, 51, 101, 151, 201, 301, 401, 501};

    /** The country's name: a two-letter ISO code is named in the device's language, a name stays. */
    public static String countryName(String country) {
        if (country.length() == 2) {
            String name = new Locale("", country).getDisplayCountry();
            if (!name.isEmpty() && !name.equalsIgnoreCase(country)) return name;
        }
        return country;
    }

    /** The US AQI for a PM2.5 concentration, linear within each band, 500 at most. */
    public static int aqiIndex(double pm25) {
        double c = Math.floor(Math.max(pm25, 0) * 10) / 10;
        for (int i = 1; i < PM25.length; i++) {
            if (c < PM25[i]) {
                double hi = PM25[i] - 0.1;
                return (int) Math.round((AQI[i] - 1 - AQI[i - 1]) / (hi - PM25[i - 1]) * (c - PM25[i - 1]) + AQI[i - 1]);
            }
        }
        return 500;
    }

    /** Short day name ("Mon") of a forecast day given as the epoch seconds of its UTC midnight. */
    public static String formatDay(long epochSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochSeconds * 1000));
    }
}
