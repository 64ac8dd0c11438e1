/*
 * Drives both screens under Robolectric, which fakes connectivity, toasts and the main looper's
 * clock. start builds an activity and runs what is due, and idle moves the clock so a test can
 * land just before or after the 500 ms question change, the 1100 ms control lock and the 2000 ms
 * toast lock. The ad stubs report each load and dismissal on a later looper turn, so idle(0) is
 * what completes an interstitial show.
 */
package com.jallanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quiz.model.Question;

@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {

   private final Context app = RuntimeEnvironment.getApplication();

   /**
    * setup runs create through resume, and idle(0) then runs tasks posted meanwhile, such as ad
    * load callbacks, so ad fields are filled when a test begins.
    */
   private static <T extends Activity> T start(Class<T> type, Intent intent) {
      T activity = Robolectric.buildActivity(type, intent).setup().get();
      idle(0);
      return activity;
   }

   private MainActivity quiz(int key) {
      return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("key", key));
   }

   /**
    * idleFor advances the fake clock and runs every task falling due within it; 0 runs only tasks
    * already due.
    */
   private static void idle(long millis) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   private static String shown(MainActivity quiz) {
      return quiz.txt_pregunta.getText().toString();
   }

   /** Asserts the mark on a card's image: 0 for none, else the drawable resource shown. */
   private static void assertMark(int drawable, TextView word, ImageView image) {
      // A card shows its word exactly when it has no mark, and its image exactly when it has one.
      assertEquals(drawable == 0, word.getVisibility() == View.VISIBLE);
      assertEquals(drawable != 0, image.getVisibility() == View.VISIBLE);
      if (drawable != 0) {
         assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
      }
   }

   private static void assertControlsEnabled(MainActivity quiz, boolean enabled) {
      for (View control : new View[] {quiz.btnNext, quiz.btnBack, quiz.btn_verdad, quiz.btn_falso}) {
         assertEquals(enabled, control.isEnabled());
      }
   }

   @Test
   public void launcherOpensHomeWithItsPlayControl() {
      Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
      HomeActivity home = start(HomeActivity.class, launcher);
      assertEquals(View.VISIBLE, home.btn_jugar.getVisibility());
   }

   @Test
   public void playOpensTheQuizOnTheFirstShuffledStatementCarryingKey() {
      HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
      home.btn_jugar.performClick();
      Intent intent = shadowOf(home).getNextStartedActivity();
      assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
      // A fresh home has clicks 0, below 2, so the tap increments it to 1 and plays at once.
      assertEquals(1, intent.getIntExtra("key", -1));

      MainActivity quiz = start(MainActivity.class, intent);
      assertEquals(1, quiz.clicks);
      assertEquals(200, quiz.questions.size());
      assertEquals(quiz.questions.get(0).text, shown(quiz));
      assertEquals("Verdadero", quiz.txt_verdad.getText().toString());
      assertEquals("Falso", quiz.txt_falso.getText().toString());
      assertMark(0, quiz.txt_verdad, quiz.img_resp_VERD);
      assertMark(0, quiz.txt_falso, quiz.img_resp_FALSO);
   }

   @Test
   public void everyStatementIsAsTrueAsItsKey() {
      // Every statement must be a whole sum of the form "a + b = c" with non-negative integers.
      Pattern sum = Pattern.compile("(\\d+) \\+ (\\d+) = (\\d+)");
      for (Question question : quiz(0).questions) {
         Matcher m = sum.matcher(question.text);
         assertTrue(question.text, m.matches());
         boolean holds = Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)) == Integer.parseInt(m.group(3));
         // result 1 must match a true sum such as 2 + 3 = 5, and any other result a false one such
         // as 2 + 3 = 6; a result other than 1 or 2 is not caught.
         assertEquals(question.text, question.result == 1, holds);
      }
   }

   @Test
   public void nextShowsTheFollowingStatementAfter500msWrapsAndClearsMarks() {
      // Frames come only as the test moves the clock, so that the animations do not move it on.
      ShadowChoreographer.setPaused(true);
      MainActivity quiz = quiz(0);
      String first = shown(quiz);
      // Set directly, so the screen still shows question 0's text until the next action redraws
      // it.
      quiz.questionIndex = 198;
      quiz.btn_verdad.performClick();
      quiz.btnNext.performClick();
      assertControlsEnabled(quiz, false);
      // Timeline from the next tap: text unchanged at 499 ms, question 199 with cleared marks at
      // 500 ms, controls still off at 1099 ms and back on at 1100 ms.
      idle(499);
      assertEquals(first, shown(quiz));
      assertFalse(quiz.txt_verdad.isShown());
      idle(1);
      assertEquals(quiz.questions.get(199).text, shown(quiz));
      assertMark(0, quiz.txt_verdad, quiz.img_resp_VERD);
      assertMark(0, quiz.txt_falso, quiz.img_resp_FALSO);
      idle(599);
      assertControlsEnabled(quiz, false);
      idle(1);
      assertControlsEnabled(quiz, true);

      quiz.clicks = 0; // keeps the interstitial out of this test
      quiz.btnNext.performClick();
      // 2000 ms covers the 500 ms change and the 1100 ms lock; index 199 plus one wraps to 0,
      // whose text is the first one.
      idle(2000);
      assertEquals(0, quiz.questionIndex);
      assertEquals(first, shown(quiz));
   }

   @Test
   public void backWrapsFromTheFirstToTheLastStatement() {
      MainActivity quiz = quiz(0);
      quiz.btnBack.performClick();
      // 1100 ms lets the change land and the controls return; index 0 minus one wraps to 199.
      idle(1100);
      assertEquals(199, quiz.questionIndex);
      assertEquals(quiz.questions.get(199).text, shown(quiz));
      quiz.btnBack.performClick();
      idle(1100);
      assertEquals(quiz.questions.get(198).text, shown(quiz));
      assertControlsEnabled(quiz, true);
   }

   /** Answers a new quiz on a statement of the given result and asserts the marks on both cards. */
   private void assertAnswer(int result, boolean pressTrue, int trueMark, int falseMark) {
      MainActivity quiz = quiz(0);
      // Walks from index 0 to the first statement with the wanted result without redrawing; it
      // runs past 199 and throws if none has that result.
      while (quiz.questions.get(quiz.questionIndex).result != result) {
         quiz.questionIndex++;
      }
      (pressTrue ? quiz.btn_verdad : quiz.btn_falso).performClick();
      assertMark(trueMark, quiz.txt_verdad, quiz.img_resp_VERD);
      assertMark(falseMark, quiz.txt_falso, quiz.img_resp_FALSO);
      assertFalse(quiz.btn_verdad.isEnabled() || quiz.btn_falso.isEnabled());
   }

   @Test
   public void answeringTrueMarksTheTrueCardAndOnAMistakeTheFalseOne() {
      // A true statement answered true marks only the true card; a false one answered true puts
      // ic_x on the true card and ic_check on the false card.
      assertAnswer(1, true, R.drawable.ic_check, 0);
      assertAnswer(2, true, R.drawable.ic_x, R.drawable.ic_check);
   }

   @Test
   public void answeringFalseMarksTheFalseCardAndOnAMistakeTheTrueOne() {
      assertAnswer(2, false, 0, R.drawable.ic_check);
      assertAnswer(1, false, R.drawable.ic_check, R.drawable.ic_x);
   }

   @Test
   public void backGoesHomeCarryingKey() {
      MainActivity quiz = quiz(1);
      // From key 1 the back action increments to 2 before passing it on, since 1 is below 2.
      quiz.onBackPressed();
      Intent intent = shadowOf(quiz).getNextStartedActivity();
      assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
      assertEquals(2, start(HomeActivity.class, intent).clicks);
   }

   @Test
   public void offlineEveryGatedActionOnlyShowsTheToastOncePer2000ms() {
      HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
      final MainActivity quiz = quiz(0);
      String first = shown(quiz);
      // A null active network is what both screens read as offline.
      shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
      Runnable[] actions = {
         home.btn_jugar::performClick, quiz.btnNext::performClick, quiz.btnBack::performClick,
         quiz.btn_verdad::performClick, quiz.btn_falso::performClick, quiz::onBackPressed};
      int toasts = ShadowToast.shownToastCount();
      for (Runnable action : actions) {
         // Per action: 2000 ms clears any earlier lock, the first run toasts, the second is
         // suppressed, and a run at 1999 ms is still suppressed, so exactly one toast is added.
         idle(2000);
         action.run();
         action.run();
         idle(1999);
         action.run();
         assertEquals(++toasts, ShadowToast.shownToastCount());
         assertEquals(R.id.toast, ShadowToast.getLatestToast().getView().getId());
      }
      idle(2000);
      assertNull(shadowOf(home).getNextStartedActivity());
      assertNull(shadowOf(quiz).getNextStartedActivity());
      assertEquals(0, home.clicks + quiz.clicks + quiz.questionIndex);
      assertEquals(first, shown(quiz));
      assertMark(0, quiz.txt_verdad, quiz.img_resp_VERD);
      assertMark(0, quiz.txt_falso, quiz.img_resp_FALSO);
      assertControlsEnabled(quiz, true);
   }

   @Test
   public void theThirdOnlineActionRunsOnlyOnceTheInterstitialIsDismissed() {
      MainActivity quiz = quiz(1);
      quiz.btnNext.performClick();
      idle(1100);
      // Loaded during the idle(0) in start; kept to tell it apart from the reloaded ad later.
      Object shownAd = quiz.ad;
      assertNotNull(shownAd);
      quiz.btnNext.performClick();
      // clicks 2 takes the interstitial path: the counter resets at once, but the move waits for
      // the dismissal, which only idle(0) delivers.
      assertEquals(0, quiz.clicks);
      assertEquals(1, quiz.questionIndex);
      idle(0);
      // The dismissal runs next, which moves the index at once; the reload posted right after it
      // replaces ad with a new object in the same idle.
      assertEquals(2, quiz.questionIndex);
      assertNotNull(quiz.ad);
      assertNotSame(shownAd, quiz.ad);

      idle(1100);
      // With no ad, the third action resets clicks and runs at once, without idling.
      quiz.ad = null;
      quiz.clicks = 2;
      quiz.btnNext.performClick();
      assertEquals(0, quiz.clicks);
      assertEquals(3, quiz.questionIndex);
   }

   @Test
   public void playAndBackTakeTheInterstitialPathToo() {
      HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("key", 2));
      home.btn_jugar.performClick();
      // key 2 makes the first tap an interstitial tap, so nothing starts until idle(0) delivers
      // the dismissal, and the counter sent is the reset 0.
      assertNull(shadowOf(home).getNextStartedActivity());
      idle(0);
      assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("key", -1));

      MainActivity quiz = quiz(2);
      quiz.onBackPressed();
      assertNull(shadowOf(quiz).getNextStartedActivity());
      idle(0);
      assertEquals(0, shadowOf(quiz).getNextStartedActivity().getIntExtra("key", -1));
   }

   @Test
   public void theBannerCardAppearsOnceTheBannerHasLoadedAndFadesInOnAShownScreen() {
      // Only created, never resumed: the card and its label stay hidden until idle(0) delivers the
      // posted load report, and then show even so.
      MainActivity quiz = Robolectric.buildActivity(MainActivity.class).create().get();
      assertEquals(View.GONE, quiz.canuncio.getVisibility());
      assertEquals(View.GONE, quiz.adLabel.getVisibility());
      idle(0);
      assertEquals(View.VISIBLE, quiz.canuncio.getVisibility());
      assertEquals(View.VISIBLE, quiz.adLabel.getVisibility());

      ShadowChoreographer.setPaused(true);
      MainActivity shown = quiz(0);
      shown.canuncio.setVisibility(View.GONE);
      idle(100);
      ((AdView) shown.findViewById(R.id.adView0)).loadAd(new AdRequest.Builder().build());
      idle(50);
      assertEquals(View.VISIBLE, shown.canuncio.getVisibility());
      idle(50);
      assertEquals(0f, shown.canuncio.getTransitionAlpha(), 0f);
   }

   @Test
   public void theQuizIsPortraitFullScreenAndImmersiveAgainWhenFocusOrFlagsReturn() {
      MainActivity quiz = quiz(0);
      // Masking with these three flags lets the window carry other UI flags as well.
      int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, quiz.getRequestedOrientation());
      assertTrue((quiz.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
      quiz.onWindowFocusChanged(true);
      assertEquals(immersive, quiz.decorView.getSystemUiVisibility() & immersive);
      // Clearing every flag and dispatching the change must lead the activity to set the immersive
      // flags again.
      quiz.decorView.setSystemUiVisibility(0);
      quiz.decorView.dispatchSystemUiVisibilityChanged(0);
      assertEquals(immersive, quiz.decorView.getSystemUiVisibility() & immersive);
   }
}
