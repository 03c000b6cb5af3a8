/*
 * Receives the outcome of a location search (TaskRunnable2 cases 17-21) on the main thread: the
 * places found, or a failure, which clears them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SearchCallback {
    public final List<SearchClient.Place> places = new ArrayList<>();
    public boolean failed;

    public void onResults(List<SearchClient.Place> results) {
        places.clear();
        places.addAll(results);
        failed = false;
    }

    public void onFailure() {
        places.clear();
        failed = true;
    }
}
