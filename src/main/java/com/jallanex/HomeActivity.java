/*
 * Opens MainActivity from the play control when a network is available, and otherwise shows a
 * custom toast at most once per 2000 ms. Taps made while clicks is below 2 increment it and play
 * at once. The next tap shows the loaded interstitial, resets clicks and plays only when that ad
 * is dismissed. loadInterstitialAd fills ad asynchronously, once at creation and again after each
 * show.
 */
package com.jallanex;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The start screen: one play control that opens the quiz. Playing is gated the same way as the
 * actions of MainActivity, and the click counter travels between both screens in the "key" extra.
 */
public class HomeActivity extends AppCompatActivity {

   public View toastView;
   public ConnectivityManager connectivityManager;
   public NetworkInfo networkInfo;
   public LayoutInflater layoutInflater;

   public CardView btn_jugar;
   /**
    * Incremented only while below 2, so this class never takes it past 2; a larger "key" extra
    * still makes the next tap an interstitial tap.
    */
   public int clicks = 0;
   public InterstitialAd ad;
   /**
    * False for 2000 ms after an offline toast, so further taps in that time show nothing.
    */
   public boolean click_Veces = true;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_home);

      Bundle extras = getIntent().getExtras();
      // No extras, as on a launcher start, leave clicks at 0.
      if (extras != null) {
         clicks = extras.getInt("key");
      }

      // While this load is pending or after it fails, ad is null and an interstitial tap plays
      // directly.
      loadInterstitialAd();

      btn_jugar = findViewById(R.id.btn_jugar);
      btn_jugar.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            layoutInflater = getLayoutInflater();
            toastView = layoutInflater.inflate(R.layout.toast, findViewById(R.id.toast));

            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable() ) {
               // From 0, taps one and two raise clicks to 1 and 2 and play at once; tap three
               // finds 2 and comes here.
               if(clicks >= 2) {
                  if (ad != null) {
                     ad.show(HomeActivity.this);
                     loadInterstitialAd();
                     clicks = 0;
                     // loadInterstitialAd assigns ad only inside its callback, so ad here still
                     // names the ad just shown, and play waits for its dismissal.
                     ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                           play();
                        }
                     });
                  }
                  else {
                     clicks = 0;
                     play();
                  }
               }
               else {
                  clicks++;
                  play();
               }
            }
            else if(click_Veces) {
               Toast toast = new Toast(getBaseContext());
               toast.setView(toastView);
               toast.show();
               click_Veces = false;
               // new Handler() uses the looper of the click, the main one; the delayed post
               // re-arms the toast.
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

   /** Opens the quiz, handing the counter on under "key". */
   public void play() {
      Intent intent = new Intent(this, MainActivity.class);
      // Passing the counter lets MainActivity continue the same cycle; a transition of 0, 0 turns
      // off the switch animation.
      intent.putExtra("key", clicks);
      startActivity(intent);
      overridePendingTransition(0, 0);
   }

   /** Requests a new object for the ad field, as MainActivity.loadInterstitialAd does. */
   public void loadInterstitialAd() {
      InterstitialAd.load(
              this,
              getString(R.string.inter),
              new AdRequest.Builder().build(),
              new InterstitialAdLoadCallback() {
                 @Override
                 public void onAdFailedToLoad(LoadAdError adError) {
                    ad = null;
                 }

                 @Override
                 public void onAdLoaded(InterstitialAd interstitialAd) {
                    ad = interstitialAd;
                 }
              });
   }
}
