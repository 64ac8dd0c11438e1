/*
 * Runs a true-or-false quiz screen. onCreate locks the window to portrait fullscreen, starts
 * banner and interstitial ad loading, fills a list of 200 questions from string resources,
 * shuffles it and wires every button. Each navigation or answer button, and the back key, first
 * checks for an active network. Offline, they only show a rate-limited custom toast. Online, they
 * count actions in clicks and, once the count has reached 2, show the loaded interstitial before
 * acting. nextQuestion and previousQuestion move questionIndex around the list in a cycle.
 * showTrueAnswer and showFalseAnswer mark the answer against Question.result and lock both answer
 * buttons until the next move.
 */
package com.jallanex;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import quiz.model.Question;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All state lives in public fields that are shared between the lifecycle methods, the anonymous
 * listeners and the four action methods. The listeners read and write these fields directly rather
 * than passing values around.
 */
public class MainActivity extends AppCompatActivity {

   /**
    * toastView is inflated again on every gated action and is shown only on the offline path.
    * decorView is kept so that the immersive flags can be applied again from the visibility
    * listener and from onWindowFocusChanged.
    */
   public View toastView, decorView;
   /**
    * Fetched again at the start of each gated action, so the connectivity check reflects the
    * moment of the tap rather than the state in onCreate.
    */
   public ConnectivityManager connectivityManager;
   public NetworkInfo networkInfo;
   public LayoutInflater layoutInflater;

   /**
    * Each animation is loaded once in onCreate and reused. Several are chained through listeners,
    * so when one instance ends it can start another on the question card or on the answer buttons.
    */
   public Animation animacion_mostrar, animacion_desaparecer, animacion_btn, animacion_btnDESA, animacion_btnAparece,
           animacion_btndesaparece, animacion_btnApareceFLECHA, animacion_btnDESAFLECHA, fade, pulsacionONtoOFF,
           pulsacionOFFtoON, pulsacionONtoOFF_fix, pulsacionOFFtoON_fix;

   public CardView car_pregunta, btn_verdad, btn_falso;
   public ViewGroup idRaiz;
   public TextView txt_pregunta, txt_verdad, txt_falso, txt_respuesta, adLabel;
   /**
    * Filled and shuffled once in onCreate; the order then stays fixed for the life of this
    * activity instance.
    */
   public List<Question> questions;
   /**
    * Position in questions of the question on screen. It stays within 0 to size minus 1 because
    * both move methods wrap at the ends.
    */
   public int questionIndex = 0;
   /**
    * Counts gated actions taken while online. At 2 or more, the next action shows an interstitial
    * and the count is set back to 0; otherwise the count is raised by one. The value comes in from
    * the launching intent under "key" and is sent on to HomeActivity.
    */
   public int clicks = 0;
   public ImageView btnNext, btnBack, img_resp_VERD, img_resp_FALSO;
   public CardView canuncio;

   /**
    * Latest interstitial reported by loadInterstitialAd: it is set when a load succeeds and set to
    * null when a load fails. Every show is preceded by a null check on this field.
    */
   public InterstitialAd ad;
   /**
    * Guards the offline toast. It is false for 2000 ms after a toast, so repeated taps in that
    * window show nothing more.
    */
   public boolean click_Veces = true;

   /**
    * Replaces the default back behaviour. Because there is no super call, the back key does not
    * finish this activity here. Online, it starts HomeActivity and passes clicks under "key";
    * offline, it shows the toast. The same counter rule as the buttons decides whether an
    * interstitial comes first.
    */
   @Override
   public void onBackPressed() {

      // getActiveNetworkInfo returns null when no network is active, and the null check below
      // covers that case.
      connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
      networkInfo = connectivityManager.getActiveNetworkInfo();
      layoutInflater = getLayoutInflater();
      // Inflated from R.layout.toast on every call, even though only the offline branch uses it.
      toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

      // All three conditions must hold. With no active network, or with one that is not connected
      // or not available, the action is skipped and only the toast branch can run.
      if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
         // On the ad path, clicks is reset to 0 before the callback runs. The action itself is
         // only performed inside the callback passed to ad.setFullScreenContentCallback, not
         // immediately.
         if(clicks >= 2) {
            // ad is null before the first load finishes and after a failed load. In that case the
            // counter is still reset and the action runs at once, so a missing ad never blocks
            // navigation.
            if (ad != null) {
               ad.show(MainActivity.this);
               // Starts loading the next interstitial right after showing this one. The result
               // reaches the ad field later, through the load callback.
               loadInterstitialAd();
               clicks = 0;
               ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                     // Runs only when the user closes the ad, so HomeActivity does not open behind
                     // the full-screen ad.
                     Intent intent = new Intent (MainActivity.this, HomeActivity.class);
                     intent.putExtra("key",clicks);
                     startActivity(intent);
                     overridePendingTransition(0, 0);
                  }
               });
            }
            else {
               clicks = 0;
               // Because clicks was just reset, HomeActivity receives 0 on this path.
               Intent intent = new Intent(this, HomeActivity.class);
               intent.putExtra("key",clicks);
               startActivity(intent);
               overridePendingTransition(0, 0);
            }
         }
         else {
            // Worked example starting from 0: the first action makes clicks 1 and the second makes
            // it 2. The third action takes the branch above, shows the ad and resets clicks to 0.
            clicks++;
            Intent intent = new Intent (this, HomeActivity.class);
            // HomeActivity receives the updated count. onCreate reads the same key back, so the
            // count carries over whenever it is passed back under "key".
            intent.putExtra("key",clicks);
            startActivity(intent);
            overridePendingTransition(0, 0);
         }

      }
      else if (click_Veces) {
         // The toast uses the custom view inflated above instead of a text message.
         Toast toast = new Toast(getBaseContext());
         toast.setView(toastView);
         toast.show();
         click_Veces = false;
         // Turns the toast back on after 2000 ms through a Handler. Until then, further offline
         // taps do nothing at all.
         new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               click_Veces = true;
            }
         }, 2000);
      }

   }

   /**
    * Steps run in a fixed order: window mode and layout first, then the ads, then the question
    * list, then the views and listeners. The question list must be filled before txt_pregunta is
    * set from index 0.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps the screen in portrait whatever the device orientation.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // The fullscreen window flag is set before setContentView, so the layout is first laid out
      // without the status bar.
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);

      setContentView(R.layout.activity_main);

      // The decor view receives the system UI flags and reports when the system clears them.
      decorView = getWindow().getDecorView();
      decorView.setOnSystemUiVisibilityChangeListener
              (new View.OnSystemUiVisibilityChangeListener() {
                 @Override
                 public void onSystemUiVisibilityChange(int visibility) {
                    // SYSTEM_UI_FLAG_VISIBLE means none of the flags are set any more. The same
                    // immersive flags are applied again at once, and they must stay in step with
                    // those in onWindowFocusChanged.
                    if(visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                       decorView.setSystemUiVisibility(
                               View.SYSTEM_UI_FLAG_LOW_PROFILE
                                       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                       | View.SYSTEM_UI_FLAG_FULLSCREEN
                                       | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                       | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                       | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                 }
              });

      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
         bundle.getInt("num", 1);
      }

      adLabel = findViewById(R.id.etiqueta_ad);
      canuncio = findViewById(R.id.card_anuncio);
      idRaiz = findViewById(R.id.idRaiz);

      // getInt returns 0 when "key" is absent, so extras without a count start the counter at 0.
      // With no extras at all, the field keeps its initial value of 0.
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         clicks = extras.getInt("key");
      }

      // The completion listener is empty, and nothing below waits for it before requesting ads.
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
         @Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {}

      });

      // Banner request. The card that holds it stays hidden until the listener below reports a
      // loaded ad.
      AdView adView = findViewById(R.id.adView0);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);

      // The banner card and its label become visible only after a banner actually loads. A failed
      // load therefore leaves no empty ad slot on screen.
      adView.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            // idRaiz is checked for null. Without it the card and label appear without a
            // transition. The transition starts before the changes that it animates.
            if (idRaiz != null) {
               TransitionManager.beginDelayedTransition(idRaiz);
            }
            canuncio.setVisibility(View.VISIBLE);
            adLabel.setVisibility(View.VISIBLE);
         }
      });

      // First interstitial request. Until it completes, ad stays null and the gated actions take
      // the no-ad path.
      loadInterstitialAd();

      // Each entry pairs a string resource with its expected answer. The resources are listed in
      // order 1 to 200 before shuffling.
      questions = new ArrayList<>();

      // result 1 means true (verdad), 2 means false (falso)
      questions.add(new Question(getString(R.string.pv_1), 2));
      questions.add(new Question(getString(R.string.pv_2), 2));
      questions.add(new Question(getString(R.string.pv_3), 2));
      questions.add(new Question(getString(R.string.pv_4), 1));

      questions.add(new Question(getString(R.string.pv_5), 1));
      questions.add(new Question(getString(R.string.pv_6), 2));
      questions.add(new Question(getString(R.string.pv_7), 2));
      questions.add(new Question(getString(R.string.pv_8), 2));

      questions.add(new Question(getString(R.string.pv_9), 2));
      questions.add(new Question(getString(R.string.pv_10), 2));
      questions.add(new Question(getString(R.string.pv_11), 1));
      questions.add(new Question(getString(R.string.pv_12), 2));

      questions.add(new Question(getString(R.string.pv_13), 1));
      questions.add(new Question(getString(R.string.pv_14), 1));
      questions.add(new Question(getString(R.string.pv_15), 2));
      questions.add(new Question(getString(R.string.pv_16), 1));

      questions.add(new Question(getString(R.string.pv_17), 1));
      questions.add(new Question(getString(R.string.pv_18), 2));
      questions.add(new Question(getString(R.string.pv_19), 2));
      questions.add(new Question(getString(R.string.pv_20), 1));

      questions.add(new Question(getString(R.string.pv_21), 2));
      questions.add(new Question(getString(R.string.pv_22), 1));
      questions.add(new Question(getString(R.string.pv_23), 2));
      questions.add(new Question(getString(R.string.pv_24), 1));

      questions.add(new Question(getString(R.string.pv_25), 1));
      questions.add(new Question(getString(R.string.pv_26), 1));
      questions.add(new Question(getString(R.string.pv_27), 2));
      questions.add(new Question(getString(R.string.pv_28), 2));

      questions.add(new Question(getString(R.string.pv_29), 1));
      questions.add(new Question(getString(R.string.pv_30), 1));
      questions.add(new Question(getString(R.string.pv_31), 1));
      questions.add(new Question(getString(R.string.pv_32), 2));

      questions.add(new Question(getString(R.string.pv_33), 2));
      questions.add(new Question(getString(R.string.pv_34), 1));
      questions.add(new Question(getString(R.string.pv_35), 2));
      questions.add(new Question(getString(R.string.pv_36), 1));

      questions.add(new Question(getString(R.string.pv_37), 1));
      questions.add(new Question(getString(R.string.pv_38), 1));
      questions.add(new Question(getString(R.string.pv_39), 1));
      questions.add(new Question(getString(R.string.pv_40), 1));

      questions.add(new Question(getString(R.string.pv_41), 2));
      questions.add(new Question(getString(R.string.pv_42), 1));
      questions.add(new Question(getString(R.string.pv_43), 2));
      questions.add(new Question(getString(R.string.pv_44), 1));

      questions.add(new Question(getString(R.string.pv_45), 2));
      questions.add(new Question(getString(R.string.pv_46), 1));
      questions.add(new Question(getString(R.string.pv_47), 1));
      questions.add(new Question(getString(R.string.pv_48), 2));

      questions.add(new Question(getString(R.string.pv_49), 1));
      questions.add(new Question(getString(R.string.pv_50), 1));
      questions.add(new Question(getString(R.string.pv_51), 1));
      questions.add(new Question(getString(R.string.pv_52), 2));

      questions.add(new Question(getString(R.string.pv_53), 2));
      questions.add(new Question(getString(R.string.pv_54), 1));
      questions.add(new Question(getString(R.string.pv_55), 1));
      questions.add(new Question(getString(R.string.pv_56), 1));

      questions.add(new Question(getString(R.string.pv_57), 1));
      questions.add(new Question(getString(R.string.pv_58), 2));
      questions.add(new Question(getString(R.string.pv_59), 1));
      questions.add(new Question(getString(R.string.pv_60), 2));

      questions.add(new Question(getString(R.string.pv_61), 2));
      questions.add(new Question(getString(R.string.pv_62), 2));
      questions.add(new Question(getString(R.string.pv_63), 1));
      questions.add(new Question(getString(R.string.pv_64), 2));

      questions.add(new Question(getString(R.string.pv_65), 2));
      questions.add(new Question(getString(R.string.pv_66), 1));
      questions.add(new Question(getString(R.string.pv_67), 1));
      questions.add(new Question(getString(R.string.pv_68), 1));

      questions.add(new Question(getString(R.string.pv_69), 2));
      questions.add(new Question(getString(R.string.pv_70), 2));
      questions.add(new Question(getString(R.string.pv_71), 1));
      questions.add(new Question(getString(R.string.pv_72), 2));

      questions.add(new Question(getString(R.string.pv_73), 1));
      questions.add(new Question(getString(R.string.pv_74), 2));
      questions.add(new Question(getString(R.string.pv_75), 1));
      questions.add(new Question(getString(R.string.pv_76), 1));

      questions.add(new Question(getString(R.string.pv_77), 2));
      questions.add(new Question(getString(R.string.pv_78), 1));
      questions.add(new Question(getString(R.string.pv_79), 2));
      questions.add(new Question(getString(R.string.pv_80), 1));

      questions.add(new Question(getString(R.string.pv_81), 1));
      questions.add(new Question(getString(R.string.pv_82), 2));
      questions.add(new Question(getString(R.string.pv_83), 2));
      questions.add(new Question(getString(R.string.pv_84), 2));

      questions.add(new Question(getString(R.string.pv_85), 1));
      questions.add(new Question(getString(R.string.pv_86), 2));
      questions.add(new Question(getString(R.string.pv_87), 2));
      questions.add(new Question(getString(R.string.pv_88), 1));

      questions.add(new Question(getString(R.string.pv_89), 1));
      questions.add(new Question(getString(R.string.pv_90), 1));
      questions.add(new Question(getString(R.string.pv_91), 1));
      questions.add(new Question(getString(R.string.pv_92), 2));

      questions.add(new Question(getString(R.string.pv_93), 1));
      questions.add(new Question(getString(R.string.pv_94), 1));
      questions.add(new Question(getString(R.string.pv_95), 2));
      questions.add(new Question(getString(R.string.pv_96), 2));

      questions.add(new Question(getString(R.string.pv_97), 2));
      questions.add(new Question(getString(R.string.pv_98), 2));
      questions.add(new Question(getString(R.string.pv_99), 1));
      questions.add(new Question(getString(R.string.pv_100), 1));

      questions.add(new Question(getString(R.string.pv_101), 1));
      questions.add(new Question(getString(R.string.pv_102), 2));
      questions.add(new Question(getString(R.string.pv_103), 1));
      questions.add(new Question(getString(R.string.pv_104), 2));

      questions.add(new Question(getString(R.string.pv_105), 2));
      questions.add(new Question(getString(R.string.pv_106), 1));
      questions.add(new Question(getString(R.string.pv_107), 2));
      questions.add(new Question(getString(R.string.pv_108), 1));

      questions.add(new Question(getString(R.string.pv_109), 1));
      questions.add(new Question(getString(R.string.pv_110), 1));
      questions.add(new Question(getString(R.string.pv_111), 1));
      questions.add(new Question(getString(R.string.pv_112), 2));

      questions.add(new Question(getString(R.string.pv_113), 2));
      questions.add(new Question(getString(R.string.pv_114), 2));
      questions.add(new Question(getString(R.string.pv_115), 1));
      questions.add(new Question(getString(R.string.pv_116), 1));

      questions.add(new Question(getString(R.string.pv_117), 2));
      questions.add(new Question(getString(R.string.pv_118), 1));
      questions.add(new Question(getString(R.string.pv_119), 1));
      questions.add(new Question(getString(R.string.pv_120), 1));

      questions.add(new Question(getString(R.string.pv_121), 1));
      questions.add(new Question(getString(R.string.pv_122), 2));
      questions.add(new Question(getString(R.string.pv_123), 2));
      questions.add(new Question(getString(R.string.pv_124), 1));

      questions.add(new Question(getString(R.string.pv_125), 2));
      questions.add(new Question(getString(R.string.pv_126), 1));
      questions.add(new Question(getString(R.string.pv_127), 1));
      questions.add(new Question(getString(R.string.pv_128), 2));

      questions.add(new Question(getString(R.string.pv_129), 2));
      questions.add(new Question(getString(R.string.pv_130), 1));
      questions.add(new Question(getString(R.string.pv_131), 1));
      questions.add(new Question(getString(R.string.pv_132), 2));

      questions.add(new Question(getString(R.string.pv_133), 2));
      questions.add(new Question(getString(R.string.pv_134), 1));
      questions.add(new Question(getString(R.string.pv_135), 2));
      questions.add(new Question(getString(R.string.pv_136), 1));

      questions.add(new Question(getString(R.string.pv_137), 2));
      questions.add(new Question(getString(R.string.pv_138), 1));
      questions.add(new Question(getString(R.string.pv_139), 2));
      questions.add(new Question(getString(R.string.pv_140), 2));

      questions.add(new Question(getString(R.string.pv_141), 2));
      questions.add(new Question(getString(R.string.pv_142), 1));
      questions.add(new Question(getString(R.string.pv_143), 1));
      questions.add(new Question(getString(R.string.pv_144), 1));

      questions.add(new Question(getString(R.string.pv_145), 2));
      questions.add(new Question(getString(R.string.pv_146), 2));
      questions.add(new Question(getString(R.string.pv_147), 1));
      questions.add(new Question(getString(R.string.pv_148), 1));

      questions.add(new Question(getString(R.string.pv_149), 2));
      questions.add(new Question(getString(R.string.pv_150), 2));
      questions.add(new Question(getString(R.string.pv_151), 2));
      questions.add(new Question(getString(R.string.pv_152), 1));

      questions.add(new Question(getString(R.string.pv_153), 2));
      questions.add(new Question(getString(R.string.pv_154), 1));
      questions.add(new Question(getString(R.string.pv_155), 1));
      questions.add(new Question(getString(R.string.pv_156), 2));

      questions.add(new Question(getString(R.string.pv_157), 1));
      questions.add(new Question(getString(R.string.pv_158), 1));
      questions.add(new Question(getString(R.string.pv_159), 2));
      questions.add(new Question(getString(R.string.pv_160), 2));

      questions.add(new Question(getString(R.string.pv_161), 1));
      questions.add(new Question(getString(R.string.pv_162), 2));
      questions.add(new Question(getString(R.string.pv_163), 2));
      questions.add(new Question(getString(R.string.pv_164), 2));

      questions.add(new Question(getString(R.string.pv_165), 1));
      questions.add(new Question(getString(R.string.pv_166), 1));
      questions.add(new Question(getString(R.string.pv_167), 1));
      questions.add(new Question(getString(R.string.pv_168), 1));

      questions.add(new Question(getString(R.string.pv_169), 1));
      questions.add(new Question(getString(R.string.pv_170), 2));
      questions.add(new Question(getString(R.string.pv_171), 2));
      questions.add(new Question(getString(R.string.pv_172), 2));

      questions.add(new Question(getString(R.string.pv_173), 1));
      questions.add(new Question(getString(R.string.pv_174), 1));
      questions.add(new Question(getString(R.string.pv_175), 1));
      questions.add(new Question(getString(R.string.pv_176), 1));

      questions.add(new Question(getString(R.string.pv_177), 1));
      questions.add(new Question(getString(R.string.pv_178), 1));
      questions.add(new Question(getString(R.string.pv_179), 2));
      questions.add(new Question(getString(R.string.pv_180), 2));

      questions.add(new Question(getString(R.string.pv_181), 2));
      questions.add(new Question(getString(R.string.pv_182), 2));
      questions.add(new Question(getString(R.string.pv_183), 2));
      questions.add(new Question(getString(R.string.pv_184), 1));

      questions.add(new Question(getString(R.string.pv_185), 1));
      questions.add(new Question(getString(R.string.pv_186), 2));
      questions.add(new Question(getString(R.string.pv_187), 1));
      questions.add(new Question(getString(R.string.pv_188), 1));

      questions.add(new Question(getString(R.string.pv_189), 2));
      questions.add(new Question(getString(R.string.pv_190), 2));
      questions.add(new Question(getString(R.string.pv_191), 2));
      questions.add(new Question(getString(R.string.pv_192), 2));

      questions.add(new Question(getString(R.string.pv_193), 2));
      questions.add(new Question(getString(R.string.pv_194), 1));
      questions.add(new Question(getString(R.string.pv_195), 1));
      questions.add(new Question(getString(R.string.pv_196), 1));

      questions.add(new Question(getString(R.string.pv_197), 2));
      questions.add(new Question(getString(R.string.pv_198), 1));
      questions.add(new Question(getString(R.string.pv_199), 1));
      questions.add(new Question(getString(R.string.pv_200), 2));

      // Randomises the order each time the activity is created. Index 0 therefore shows a random
      // question, and navigation walks this shuffled order in both directions.
      Collections.shuffle(questions);

      btnBack = findViewById(R.id.btn_back);
      btnNext = findViewById(R.id.btn_next);

      btn_verdad = findViewById(R.id.btn_verdad);
      btn_falso = findViewById(R.id.btn_falso);
      txt_respuesta = findViewById(R.id.txt_respuesta);
      // INVISIBLE keeps the view's layout space, unlike GONE.
      txt_respuesta.setVisibility(View.INVISIBLE);

      txt_pregunta = findViewById(R.id.txt_pregunta);
      // This depends on questions being already filled and shuffled; questionIndex is still 0
      // here.
      txt_pregunta.setText(questions.get(questionIndex).getText());

      txt_falso = findViewById(R.id.txt_falso);
      txt_verdad = findViewById(R.id.txt_verdad);

      img_resp_VERD = findViewById(R.id.img_resp_verd);
      img_resp_FALSO = findViewById(R.id.img_resp_falso);

      // Starting state for an unanswered question: the word labels are shown and the check and
      // cross icons are removed. Both move methods restore this same state after their delay.
      txt_verdad.setVisibility(View.VISIBLE);
      txt_falso.setVisibility(View.VISIBLE);
      img_resp_VERD.setVisibility(View.GONE);
      img_resp_FALSO.setVisibility(View.GONE);

      AnimationUtils.loadAnimation(getBaseContext(), R.anim.animacion);
      // fade plays on each answer icon as it appears. The two press pairs animate the tapped
      // button, and the _fix pair animates the button holding the right answer after a wrong pick.
      fade = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animacion_fade);
      pulsacionONtoOFF = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press_down);
      pulsacionOFFtoON = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press_up);
      pulsacionONtoOFF_fix = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press_down_corregir);
      pulsacionOFFtoON_fix = AnimationUtils.loadAnimation(getBaseContext(), R.anim.press_up_corregir);

      car_pregunta = findViewById(R.id.car_pregunta);

      // These belong to three chains: the answer buttons fade out and back in, and the card fades
      // in two steps for next or for back. The arrow animations play on the arrow that was tapped.
      animacion_btn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein_mostrar);
      animacion_btnDESA = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeout_mostrar);
      animacion_btnAparece = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein_next);
      animacion_btndesaparece = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeout_next);
      animacion_mostrar = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein_back);
      animacion_desaparecer = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadeout_back);
      animacion_btnApareceFLECHA = AnimationUtils.loadAnimation(getBaseContext(), R.anim.flecha_derecha);
      animacion_btnDESAFLECHA = AnimationUtils.loadAnimation(getBaseContext(), R.anim.flecha_izquierda);

      // Second half of the card animation for previousQuestion: when animacion_mostrar ends,
      // animacion_desaparecer runs on the card.
      animacion_mostrar.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {}
         @Override
         public void onAnimationEnd(Animation animation) {
            car_pregunta.startAnimation(animacion_desaparecer);

         }
         @Override
         public void onAnimationRepeat(Animation animation) {}
      });

      // Same chaining for nextQuestion: when animacion_btnAparece ends, animacion_btndesaparece
      // runs on the card.
      animacion_btnAparece.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {}
         @Override
         public void onAnimationEnd(Animation animation) {
            car_pregunta.startAnimation(animacion_btndesaparece);
         }
         @Override
         public void onAnimationRepeat(Animation animation) {}
      });

      // Both move methods start animacion_btnDESA on the two answer buttons. When it ends,
      // animacion_btn plays on both buttons so that they reappear.
      animacion_btnDESA.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {}
         @Override
         public void onAnimationEnd(Animation animation) {
            btn_verdad.startAnimation(animacion_btn);
            btn_falso.startAnimation(animacion_btn);
         }
         @Override
         public void onAnimationRepeat(Animation animation) {}
      });

      // Next arrow. It uses the same network gate and counter as the back key, and its action is
      // nextQuestion.
      btnNext.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Connectivity is read at tap time, as in onBackPressed.
            connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            layoutInflater = getLayoutInflater();
            toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
               // The threshold is shared with every other gated action, since they all update the
               // one clicks field.
               if(clicks >= 2) {
                  if (ad != null) {
                        ad.show(MainActivity.this);
                        // Loading begins while the current ad is still on screen, so a new one may
                        // be ready by the next time the threshold is reached.
                        loadInterstitialAd();
                        clicks = 0;
                        // nextQuestion runs only after the ad is closed, so the question does not
                        // change behind the full-screen ad.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                           @Override
                           public void onAdDismissedFullScreenContent() {
                              nextQuestion();
                           }
                        });
                  }
                  else {
                     clicks = 0;
                     nextQuestion();
                  }
               }
               else {
                  // Below the threshold, the count goes up by one and the move happens at once.
                  clicks++;
                  nextQuestion();
               }
            }
            else if(click_Veces) {
               // Offline, the move is not made at all; the only feedback is this toast, shown at
               // most once per 2000 ms.
               Toast toast = new Toast(getBaseContext());
               toast.setView(toastView);
               toast.show();
               click_Veces = false;
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     click_Veces = true;
                  }
               }, 2000);
            }
         }
      });

      // Back arrow. It uses the same gate and counter as the next arrow, and its action is
      // previousQuestion.
      btnBack.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            layoutInflater = getLayoutInflater();
            toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
               // Worked example: if clicks is 2 after two earlier moves, this tap shows the ad and
               // previousQuestion waits for the ad to be closed.
               if(clicks >= 2) {
                  if (ad != null) {
                        ad.show(MainActivity.this);
                        loadInterstitialAd();
                        clicks = 0;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                           @Override
                           public void onAdDismissedFullScreenContent() {
                              previousQuestion();
                           }
                        });
                  }
                  else {
                     clicks = 0;
                     previousQuestion();
                  }
               }
               else {
                  clicks++;
                  previousQuestion();
               }
            }
            else if(click_Veces) {
               Toast toast = new Toast(getBaseContext());
               toast.setView(toastView);
               toast.show();
               click_Veces = false;
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     click_Veces = true;
                  }
               }, 2000);
            }
         }
      });

      // The answer buttons share the counter with navigation, so answering also counts toward the
      // next interstitial.
      btn_verdad.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            layoutInflater = getLayoutInflater();
            toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
               // After the ad is closed, the true answer is evaluated against the question still
               // on screen, because questionIndex has not changed in the meantime.
               if(clicks >= 2) {
                  if (ad != null) {
                        ad.show(MainActivity.this);
                        loadInterstitialAd();
                        clicks = 0;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                           @Override
                           public void onAdDismissedFullScreenContent() {
                              showTrueAnswer();
                           }
                        });
                  }
                  else {
                     clicks = 0;
                     showTrueAnswer();
                  }
               }
               else {
                  clicks++;
                  showTrueAnswer();
               }
            }
            else if(click_Veces) {
               Toast toast = new Toast(getBaseContext());
               toast.setView(toastView);
               toast.show();
               click_Veces = false;
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     click_Veces = true;
                  }
               }, 2000);
            }
         }
      });

      // Mirror of the true button: the same gate and counter, but the action is showFalseAnswer.
      btn_falso.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            layoutInflater = getLayoutInflater();
            toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
               // As with the true button, the answer is shown only after the ad is closed when the
               // threshold is reached.
               if(clicks >= 2) {
                  if (ad != null) {
                        ad.show(MainActivity.this);
                        loadInterstitialAd();
                        clicks = 0;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                           @Override
                           public void onAdDismissedFullScreenContent() {
                              showFalseAnswer();
                           }
                        });
                  }
                  else {
                     clicks = 0;
                     showFalseAnswer();
                  }
               }
               else {
                  clicks++;
                  showFalseAnswer();
               }
            }
            else if(click_Veces) {
               Toast toast = new Toast(getBaseContext());
               toast.setView(toastView);
               toast.show();
               click_Veces = false;
               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                     click_Veces = true;
                  }
               }, 2000);
            }
         }
      });
   }

   /**
    * Applies immersive mode again whenever the window regains focus, for example after another
    * window has been on top. These flags mirror those in the visibility listener.
    */
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

      // Nothing is done when focus is lost.
      if(hasFocus) {
         decorView.setSystemUiVisibility(
                 View.SYSTEM_UI_FLAG_LOW_PROFILE
                         | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                         | View.SYSTEM_UI_FLAG_FULLSCREEN
                         | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                         | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                         | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
   }

   /**
    * Moves to the previous question in the cycle. The list position changes at once, the text
    * changes after 500 ms, and all buttons stay locked for 1100 ms in total.
    */
   public void previousQuestion() {
      // Wraps backwards: at index 0, the size 200 is used, giving 199; anywhere else, such as at
      // 5, the result is 4.
      questionIndex = (questionIndex == 0 ? questions.size() : questionIndex) -1;
      btnBack.startAnimation(animacion_btnDESAFLECHA);
      car_pregunta.startAnimation(animacion_mostrar);
      // All four buttons are disabled so that no second move or answer can start while the card
      // animates. The delayed runnables below enable them again.
      btnBack.setEnabled(false);
      btnNext.setEnabled(false);

      btn_verdad.startAnimation(animacion_btnDESA);
      btn_falso.startAnimation(animacion_btnDESA);
      btn_verdad.setEnabled(false);
      btn_falso.setEnabled(false);
      // After 500 ms, the card text is replaced using questionIndex as it is at that moment. The
      // answer icons are also reset to the unanswered state.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            txt_pregunta.setText(questions.get(questionIndex).text);
            txt_verdad.setVisibility(View.VISIBLE);
            txt_falso.setVisibility(View.VISIBLE);
            img_resp_VERD.setVisibility(View.GONE);
            img_resp_FALSO.setVisibility(View.GONE);
            // The buttons are enabled again 600 ms after the text swap, which is 1100 ms after the
            // tap.
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  btnBack.setEnabled(true);
                  btnNext.setEnabled(true);
                  btn_verdad.setEnabled(true);
                  btn_falso.setEnabled(true);
               }
            }, 600);
         }
      }, 500);
   }

   /**
    * Moves to the next question in the cycle, with the same locking and timing as
    * previousQuestion.
    */
   public void nextQuestion() {
      // Wraps forward: at the last index, 199, it returns to 0; otherwise it steps up by one.
      if (questionIndex == questions.size() - 1) {
         questionIndex = 0;
      } else {
         questionIndex++;
      }
      btnNext.startAnimation(animacion_btnApareceFLECHA);
      car_pregunta.startAnimation(animacion_btnAparece);
      btnNext.setEnabled(false);
      btnBack.setEnabled(false);

      btn_verdad.startAnimation(animacion_btnDESA);
      btn_falso.startAnimation(animacion_btnDESA);
      btn_verdad.setEnabled(false);
      btn_falso.setEnabled(false);
      // Same 500 ms text swap followed by a 600 ms unlock as in previousQuestion.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            txt_pregunta.setText(questions.get(questionIndex).text);
            txt_verdad.setVisibility(View.VISIBLE);
            txt_falso.setVisibility(View.VISIBLE);
            img_resp_VERD.setVisibility(View.GONE);
            img_resp_FALSO.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  btnNext.setEnabled(true);
                  btnBack.setEnabled(true);
                  btn_verdad.setEnabled(true);
                  btn_falso.setEnabled(true);
               }
            }, 600);

         }
      }, 500);
   }

   /**
    * Handles a tap on the true button. If the question's result is 1, the button is marked with a
    * check. Otherwise it is marked with a cross, and the false button gets a check and its own
    * press animation.
    */
   public void showTrueAnswer() {
      btn_verdad.startAnimation(pulsacionONtoOFF);
      // Both answer buttons stay disabled after answering. Only the delayed runnable in
      // nextQuestion or previousQuestion turns them back on, so each question can be answered once
      // per visit.
      btn_verdad.setEnabled(false);
      btn_falso.setEnabled(false);
      // pulsacionONtoOFF is shared with showFalseAnswer, so its listener is set again on each call
      // to aim the release at the button just pressed. The latest setAnimationListener replaces
      // the earlier one.
      pulsacionONtoOFF.setAnimationListener(new Animation.AnimationListener() {

         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            btn_verdad.setAnimation(pulsacionOFFtoON);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }
      });

      // A result of 1 means this pick is correct, so only the true side changes.
      if (questions.get(questionIndex).result == 1) {
         txt_verdad.setVisibility(View.GONE);
         img_resp_VERD.setImageResource(R.drawable.ic_check);
         img_resp_VERD.setVisibility(View.VISIBLE);
         img_resp_VERD.startAnimation(fade);

      } else {
         // Wrong pick: a cross goes on the true side and a check goes on the false side. The false
         // button then plays the _fix press pair to point out the right answer.
         txt_verdad.setVisibility(View.GONE);
         img_resp_VERD.setVisibility(View.VISIBLE);
         img_resp_VERD.setImageResource(R.drawable.ic_x);
         img_resp_VERD.startAnimation(fade);
         txt_falso.setVisibility(View.GONE);
         img_resp_FALSO.setVisibility(View.VISIBLE);
         img_resp_FALSO.setImageResource(R.drawable.ic_check);
         img_resp_FALSO.startAnimation(fade);
         btn_falso.startAnimation(pulsacionONtoOFF_fix);
         // The _fix listener is set again on each call because showFalseAnswer reuses the same
         // instance on the other button.
         pulsacionONtoOFF_fix.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               btn_falso.startAnimation(pulsacionOFFtoON_fix);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
         });
      }
   }

   /**
    * Handles a tap on the false button. If the result is 2, it is marked with a check. Otherwise
    * it is marked with a cross, and the true button is marked with a check and pressed.
    */
   public void showFalseAnswer() {
      btn_falso.startAnimation(pulsacionONtoOFF);
      btn_verdad.setEnabled(false);
      btn_falso.setEnabled(false);
      // This is the same shared instance as in showTrueAnswer, so the listener is aimed at
      // btn_falso again on each call.
      pulsacionONtoOFF.setAnimationListener(new Animation.AnimationListener() {

         @Override
         public void onAnimationStart(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            btn_falso.setAnimation(pulsacionOFFtoON);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }
      });

      // A result of 2 means this pick is correct, so only the false side changes.
      if (questions.get(questionIndex).result == 2) {

         txt_falso.setVisibility(View.GONE);
         img_resp_FALSO.setImageResource(R.drawable.ic_check);
         img_resp_FALSO.setVisibility(View.VISIBLE);
         img_resp_FALSO.startAnimation(fade);

      } else {
         // Wrong pick: a cross on the false side and a check on the true side, mirroring the else
         // branch of showTrueAnswer.
         txt_falso.setVisibility(View.GONE);
         img_resp_FALSO.setVisibility(View.VISIBLE);
         img_resp_FALSO.setImageResource(R.drawable.ic_x);
         img_resp_FALSO.startAnimation(fade);

         txt_verdad.setVisibility(View.GONE);
         img_resp_VERD.setVisibility(View.VISIBLE);
         img_resp_VERD.setImageResource(R.drawable.ic_check);
         img_resp_VERD.startAnimation(fade);

         btn_verdad.startAnimation(pulsacionONtoOFF_fix);
         // This listener is set again here so that the release lands on btn_verdad rather than on
         // the button from the last showTrueAnswer call.
         pulsacionONtoOFF_fix.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               btn_verdad.startAnimation(pulsacionOFFtoON_fix);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
         });
      }
   }

   /**
    * Requests a new interstitial using the unit id from R.string.inter. The outcome is made known
    * only through the ad field, and callers never wait for it.
    */
   public void loadInterstitialAd() {
      AdRequest adRequest = new AdRequest.Builder().build();
      InterstitialAd.load(
              this,
              getString(R.string.inter),
              adRequest,
              new InterstitialAdLoadCallback() {
                 @Override
                 public void onAdFailedToLoad(LoadAdError adError) {
                    // Clearing ad makes the next gated action take the no-ad branch, which resets
                    // clicks and acts at once.
                    ad = null;
                 }

                 @Override
                 public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Replaces any earlier ad. This one is shown the next time clicks has reached
                    // 2 while online.
                    ad = interstitialAd;
                 }
              });
   }

}
