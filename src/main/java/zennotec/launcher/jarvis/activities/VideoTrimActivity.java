/*
 * Trim screen of a video (the intent's data): TaskRunnable2 case 13 reads the video's duration
 * off the UI thread and hands it back (LongArgRunnable 1) to onDuration, which shows it.
 */
package zennotec.launcher.jarvis.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.TaskRunnable2;

public class VideoTrimActivity extends BaseActivity {
    public Uri videoUri;
    public long durationMs = -1;
    public TextView durationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUri = getIntent().getData();
        durationText = new TextView(this);
        setContentView(durationText);
        new Thread(new TaskRunnable2(this, 13, videoUri)).start();
    }

    public void onDuration(Uri uri, long duration) {
        if (!uri.equals(videoUri)) return;
        durationMs = duration;
        durationText.setText(DateUtils.formatElapsedTime(duration / 1000));
    }
}
