// Plays the phone's part (it is no test): starts the backend stand-in, launches the app, prints the screen's texts, writes target/screen.png.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.UncheckedIOException;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLauncher {

    @Test
    public void start() throws Exception {
        int port;
        try {
            port = Backend.start(8080);
        } catch (UncheckedIOException e) {
            port = Backend.start(0);
        }
        System.setProperty("yf.base.url", "http://127.0.0.1:" + port + "/");
        System.out.println("Backend on http://127.0.0.1:" + port + "/");
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Application " + app.getClass().getName() + ", launching " + launch.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            print(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (top != null) {
                System.out.println("Dialog texts:");
                print(top);
            }

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (top != null) {
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (p.dimAmount * 255), 0, 0, 0));
                }
                canvas.translate((screen.getWidth() - top.getWidth()) / 2, (screen.getHeight() - top.getHeight()) / 2);
                top.draw(canvas);
            }
            FileOutputStream out = new FileOutputStream("target/screen.png");
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            System.out.println("Screenshot: target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            Backend.stop();
        }
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
