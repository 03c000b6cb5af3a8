/*
 * The location search's HTTP side: one OkHttpClient for all searches and the call in flight
 * (TaskRunnable2 case 17 cancels it when a newer search starts). The client sends each request
 * through AppUtils.serverUrl, so the server setting can point the search at a stand-in server.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class SearchClient {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(AppUtils.serverUrl(chain.request().url().toString())).build()))
            .build();
    public static volatile Call activeCall;

    /** One place of a search response (the JSON keys are the field names). */
    public static final class Place {
        public String name;
        public String region;
        public String country;
        public double lat;
        public double lon;
    }
}
