package com.valrevan.ebao.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.valrevan.ebao.sengong.R;

import stub.backend.Backend;

/**
 * The start command (see README): runs the app in its host with the stand-in backend, prints the
 * texts of the first screen and writes home.png into the build folder (target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

    @Test
    public void run() throws Exception {
        Backend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup ads = (ViewGroup) home.findViewById(R.id.ad_view);
        ListView news = (ListView) home.findViewById(R.id.index_recommend_listview);
        // until the banners and the six news rows have come (10 s at most)
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !(news.getCount() == 6 && ((ViewPager) ads.getChildAt(0)).getAdapter() != null); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = home.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the build folder: the parent of test-classes (target/ for the README's command)
        File dir = new File(HomeStart.class.getClassLoader().getResource("robolectric.properties").toURI()).getParentFile().getParentFile();
        File png = new File(dir, "home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
