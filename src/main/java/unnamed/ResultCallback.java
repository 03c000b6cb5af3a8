/*
 * Delivers a result by kind: 2 runs a follow-up once a task completes (remote config fetch),
 * 17 opens the store page of a promo card's pack.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ResultCallback implements OnCompleteListener<Boolean> {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        deliver(task);
    }

    public void deliver(Object result) {
        switch (kind) {
            case 2:
                ((Runnable) target).run();
                return;
            case 17:
                openStore((Activity) target, "details?id=" + ((PromoCard) result).packageName);
                return;
        }
    }

    /** The store app at the page, else the store's web page. */
    public static void openStore(Activity activity, String page) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }
}
