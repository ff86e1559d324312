/*
 * Runs the main scratch-card screen. It shows the stored balance, the next prize drawn from the
 * database helper and the coupons left today, then places a scratch card that records the prize
 * once more than 30% of it is scratched. The daily allowance is TotalDaysLimit plus coupons earned
 * by sharing to WhatsApp, and a successful share raises that count and redraws the screen.
 * CalculateScreen must run before GenerateNextPrise and before any button click, since it looks up
 * the text views and sets the WonRs value that the scratch listener stores.
 */
package scratch.scratchwin.scratchcoupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.onesignal.OneSignal;

import in.myinnos.androidscratchcard.ScratchCard;

public class UserInterface extends AppCompatActivity {

    LinearLayout MainInterface;


    DatabaseHelper db;

    String ShareUrl = "";

    /**
     * Prize drawn by CalculateScreen for the card now on screen; the scratch listener records this
     * value.
     */
    int WonRs=0;
    /**
     * Extra coupons earned by confirmed shares, held only in memory for this activity instance; it
     * drops by one when a card past the daily limit is used.
     */
    public int _totalShareCardsCount =0;
    /**
     * Base number of cards allowed per day before share bonuses are added.
     */
    public static int TotalDaysLimit =10;


    Button btnGet,btnReedom,btnShare;
    LinearLayout lenTxt,linProgressbar;



    private int _todaysCount()
    {
        return db.getTodaysRowCount();
    }

    /**
     * Cards still allowed today. Example: a limit of 10, two shares and 5 rows today gives 10 + 2
     * - 5 = 7.
     */
    private int _totalRemaining()
    {
        return TotalDaysLimit+ _totalShareCardsCount -_todaysCount();
    }

    /**
     * Today's rows plus share bonuses. Once this reaches TotalDaysLimit, further cards use up
     * share bonuses. Example: 8 rows and 2 shares gives 10, which meets a limit of 10.
     */
    private int _ActualProcessed()
    {
        return _todaysCount() + _totalShareCardsCount;
    }

    RequestQueue ExampleRequestQueue;
    TextView txtearnRs,txtBalance,txtDayremaining;



    /**
     * Looks up the three text views, shows the stored balance, draws the next prize into WonRs
     * from that balance and shows the remaining count. A zero prize shows the consolation text
     * instead of an amount.
     */
    private void CalculateScreen()
    {
        txtearnRs=findViewById(R.id.txtearnRs);
        txtBalance=findViewById(R.id.txtBalance);
        txtDayremaining=findViewById(R.id.txtDayremaining);

        int _balanceRs = db.getTotalBalance();
        txtBalance.setText("₹ "+ _balanceRs); // Display Balance loaded


        WonRs = db.NumberGenerator(false, _balanceRs);



        if(WonRs==0)
        {
            txtearnRs.setText("Better Luck Next time");
        }
        else {
            txtearnRs.setText("You Won "+WonRs + " ₹"); // Display next prize
        }

       txtDayremaining.setText("आपके खाते मे आजके लिये टोटल कुपन्स है... "+ _totalRemaining());

    }

    /**
     * Sends promotional text with this package's Play Store link to WhatsApp only. Request code 1
     * lets onActivityResult credit a coupon when the share returns RESULT_OK. If WhatsApp is
     * absent, the launch throws and a toast is shown instead.
     */
    private void _share() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "\uD83D\uDCB0\uD83D\uDCB0Scratch Card To Win Cash \uD83D\uDCB0\uD83D\uDCB0   " +
                "सक्रैच कूपन को स्क्रच करे | और पैसे कमाए | \n" + "\n✅  मार्केट में एकदम नया इसलिए एप्रोक्स 90% स्क्रैच कार्ड में better luck नही आ रहा\n" +
                "\n✅ नो MLM, नो रेफरल\n" +
                " \n✅ नो टास्क, नो आदर एप्प डाउनलोड\n" + "\n✅  रोजाना एप्रोक्स 500 रु. कमाई,\n" + "\n✅  पमेंट प्रूफ :  प्ले स्टोर पर दिए स्क्रीन शॉट देखें" +
                "\n\n Download link" +
                "\n\nhttps://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());

        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(UserInterface.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }






    /**
     * Adds a fresh scratch card to lenTxt, wires the share button and starts loading an
     * interstitial ad. Each call adds another card view.
     */
    private void GenerateNextPrise() {

        lenTxt=findViewById(R.id.lenTxt);
        btnShare=findViewById(R.id.btnShare);

        final ScratchCard mScratchCard = new ScratchCard(this);
        lenTxt.addView(mScratchCard);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _share();
            }
        });

        mScratchCard.setVisibility(View.VISIBLE);


        mScratchCard.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.scratch_bg));

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(final ScratchCard scratchCard, float visibility) {
                // Acts once more than 30% of the cover is cleared. If no cards remain, nothing is
                // recorded and the limit message is shown. A card at or past the daily limit is
                // stored with flag 1 and uses one share bonus; a card within the limit is stored
                // with flag 0. Example: a limit of 10, 9 rows and 1 share gives 2 remaining and 10
                // processed, so flag 1 applies and shares drop to 0.
                if(visibility>0.30) {

                    if(_totalRemaining()==0)
                    {
                        Toast.makeText(UserInterface.this,"आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है.\n" +
                                "फिर भी आप एक शेअर पे एक स्क्रॅच कार्ड  पा सकते है.",Toast.LENGTH_LONG).show();
                       txtearnRs.setText("Limit Over");
                       btnGet.setText("Ok");
                    }
                  else if(TotalDaysLimit<= _ActualProcessed())
                    {
                        db.insertTransation(WonRs,1);
                        _totalShareCardsCount-=1;
                    }
                    else{
                        db.insertTransation(WonRs, 0);

                    }
                    // Hides the card in every case, including when the limit was reached.
                    mScratchCard.setVisibility(View.GONE);

                   }
            }
        });

        // Releases any earlier interstitial before replacing it, because this method runs again on
        // each Get click.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }







    private InterstitialAd interstitialAd;
    private ScratchCard mScratchCard;
    private int _shared = 0;
    private boolean _veryfyLoad = true;
    /**
     * Log tag taken from the Audience Network activity class name, used by the ad callbacks.
     */
    private final String TAG = AudienceNetworkActivity.class.getSimpleName();

    private void LoadInterAd() {
    }

    /**
     * Credits one coupon when the share started by _share with request code 1 returns RESULT_OK,
     * then redraws the counts. A RESULT_OK with any other request code only asks the user to
     * share, and results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1) {

                _totalShareCardsCount+=1;
                Toast.makeText(getApplicationContext(), "अभिनंदन!\n" +
                        "आपके खाते मे एक कुपन बढाया गया है", Toast.LENGTH_SHORT).show();

                CalculateScreen();

            } else {

                Toast.makeText(UserInterface.this, "प्लिज शेअर किजिए", Toast.LENGTH_LONG).show();

            }
        }


    }

    /**
     * Sets up push notifications, the banner ad, the database helper and the buttons, then draws
     * the screen and the first card. The CalculateScreen call at the end assigns txtearnRs, which
     * the Get handler uses on its first click.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);

        // Initialise OneSignal push notifications
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        ShareUrl = "";

        db = new DatabaseHelper(this);


        MainInterface = findViewById(R.id.MainInterface);
        btnGet=findViewById(R.id.btnGet);
        btnReedom=findViewById(R.id.btnReedom);

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtearnRs.setText("Loading...");
                btnGet.setVisibility(View.GONE);

                // After a 1.5 second pause on the main thread, restores the button, draws a new
                // prize and adds a new card.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnGet.setVisibility(View.VISIBLE);
                        CalculateScreen();
                        GenerateNextPrise();
                    }
                },1500);


            }
        });

        btnReedom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             startActivity(new Intent(UserInterface.this,redeem.class));
            }
        });




        db = new DatabaseHelper(this);

        Toast.makeText(UserInterface.this, "Welcome Back ", Toast.LENGTH_LONG).show();

        ExampleRequestQueue = Volley.newRequestQueue(this);
        CalculateScreen();
        GenerateNextPrise();



    }

    AlertDialog.Builder builder;

    AdView adView;

    @Override
    protected void onDestroy() {
        // Releases the banner and the interstitial before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


}
