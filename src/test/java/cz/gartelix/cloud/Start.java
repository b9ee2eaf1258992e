/*
 * Fills a sample drive, starts the app's launcher activity signed in, then prints and screenshots
 * what it shows. It writes two folders, three text files and a generated PNG into TestApp.server's
 * root. It logs the SDK session in and resolves the launcher activity from the package manager
 * instead of naming it. It waits for the list to load and the thumbnail to arrive. Finally it
 * prints the path bar and each visible row through texts, and draws the decor view into a PNG
 * beside the build output.
 */
package cz.gartelix.cloud;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test; run with {@code mvn -B test -Dtest=Start}): a drive with a few sample items on the
 * storage stand-in, the manifest's launcher activity signed in, its list printed and drawn to
 * {@code target/start.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Run as a JUnit test only so that Robolectric builds the app and applies the device
     * qualifiers; nothing is asserted.
     */
    @Test
    public void start() throws Exception {
        File root = TestApp.server.root();
        new File(root, "Documents").mkdirs();
        new File(root, "Music").mkdirs();
        Files.write(new File(root, "Documents/report.txt").toPath(), "Quarterly report".getBytes());
        Files.write(new File(root, "notes.txt").toPath(), "Shopping: milk, bread".getBytes());
        Files.write(new File(root, "budget.csv").toPath(), "month,amount\n1,100\n".getBytes());
        // A 640x480 gradient gives the list one real image, so a thumbnail has something to load.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.ORANGE, 640, 480, Color.BLUE));
        g.fillRect(0, 0, 640, 480);
        g.dispose();
        ImageIO.write(image, "png", new File(root, "sunset.png"));

        // The session login and the first-start preference are both done before the activity is
        // built.
        SdkManager.getInstance().getSession().login();
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.saveFirstStart(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // This matches MAIN/LAUNCHER within the app's own package. If the manifest had no
        // launcher, resolveActivity would return null and this line would throw.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity. setup
        // runs the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Loading counts as done once progressLayout is GONE. Wait fails the run after about 10 s.
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE && list != null);
        // Time, on the real and on Robolectric's clock, for Picasso to bring the image's thumbnail.
        for (int i = 0; i < 40; i++) {
            // Each round advances Robolectric's clock by 50 ms, idles the main looper once through
            // Wait, and sleeps 25 ms of real time. The 40 rounds add up to 2 s on the simulated
            // clock and at least 1 s of real time.
            SystemClock.sleep(50);
            Wait.until(() -> true);
            Thread.sleep(25);
        }

        System.out.println("Launcher activity: " + launcher.name);
        // The path bar's non-empty, shown texts, joined by spaces.
        System.out.println("Path: " + String.join(" ", texts(activity.findViewById(R.id.path_root))));
        // getChildCount covers only the rows that are laid out, not every adapter item. Rows
        // without any shown text are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> item = texts(list.getChildAt(i));
            if (!item.isEmpty()) {
                System.out.println("  " + String.join("  ", item));
            }
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view. NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // robolectric.properties is looked up on the test classpath, and its grandparent is the
        // build folder. For example, target/test-classes/robolectric.properties resolves to
        // target.
        File target = new File(Start.class.getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile().getParentFile();
        File screenshot = new File(target, "start.png");
        try (OutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    /** The texts shown in a view, depth first. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only when it is shown and non-empty. A hidden or empty TextView adds
        // nothing, and views that are neither TextViews nor groups add nothing either.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in order and their texts appended, giving depth-first
                // order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
