/*
 * open resolves the activity class named by an intent, builds it through setup and drains the main
 * looper; screenshot draws the window's decor view into an ARGB bitmap saved as PNG. start chains
 * them, taking the quiz intent that the play tap recorded on home.
 */
package com.jallanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: starts the launcher activity of the manifest as Android does, taps
 * play, prints the statement shown and writes target/home.png and target/quiz.png.
 * Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

   @Test
   public void start() throws Exception {
      Context app = RuntimeEnvironment.getApplication();
      Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
      screenshot(home, "home");
      home.findViewById(R.id.btn_jugar).performClick();
      // The tap plays at once, since a fresh home starts with clicks 0.
      Activity quiz = open(shadowOf(home).getNextStartedActivity());
      System.out.println(((TextView) quiz.findViewById(R.id.txt_pregunta)).getText());
      screenshot(quiz, "quiz");
   }

   private static Activity open(Intent intent) throws Exception {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      // Runs callbacks already posted, such as the ad loads, before the screen is read.
      shadowOf(Looper.getMainLooper()).idle();
      return activity;
   }

   private static void screenshot(Activity activity, String name) throws Exception {
      View screen = activity.getWindow().getDecorView();
      // createBitmap throws on a zero width or height, so the view must be laid out first.
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      // The target directory must exist, as under Maven, or this throws; PNG ignores the quality
      // 100.
      try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
   }
}
