/*
 * The dialer's number display. dial() shows the number and opens the phone app's dial pad with it.
 */
package zennotec.launcher.jarvis.dialer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

public class HeroDialerView extends TextView {
    public HeroDialerView(Context context) {
        super(context);
    }

    public void dial(String number) {
        setText(number);
        getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
