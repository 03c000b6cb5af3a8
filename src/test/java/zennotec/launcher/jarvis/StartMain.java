package zennotec.launcher.jarvis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import unnamed.AppUtils;

/**
 * The app's start under Robolectric, the host here (not one of the tests): starts the stand-in
 * server (stubs/server) over stubs/themes on a free loopback port and points server_url at it,
 * launches MainActivity as Android would, opens each screen from it and writes a picture of each
 * to target/screens/, then stops the server.
 * Run: mvn test -Dtest=StartMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File("stubs/themes"), 0);
        try {
            MyApplication.getPrefs(RuntimeEnvironment.getApplication()).edit()
                    .putString(AppUtils.KEY_SERVER_URL, server.baseUrl()).commit();
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            picture(main, "main");
            ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                buttons.getChildAt(i).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                picture(Robolectric.buildActivity(screen, intent).setup().get(), screen.getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    private static void picture(Activity activity, String name) throws Exception {
        for (int i = 0; i < 20; i++) { // let the screen's background loads post their results
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartMain: " + out.getAbsolutePath());
    }
}
