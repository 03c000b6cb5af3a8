/*
 * STAND-IN for the billing page: the billing service is not part of this build, so the page only
 * says that purchases are unavailable, and the purchase state it answers stays unpaid (only test
 * code sets it).
 */
package zennotec.launcher.jarvis;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseActivity;

public class NewBillingPage extends BaseActivity {
    static boolean purchased;

    public static boolean isPurchased() {
        return purchased;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.billing_unavailable);
        text.setTextColor(getColor(R.color.ds_text_primary));
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
    }
}
