/*
 * Earns points for the user through rewarded video ads and links to the quiz and spin screens. A
 * tap on the video button shows an AdMob rewarded video while adsCount is at most 2, and an
 * AppLovin incentivized ad after that. adsCount is the persisted count of AdMob ads the user has
 * left the app from. An AdMob load failure also falls back to AppLovin. Each reward reads the
 * user's node under "Users" and writes back the stored balance plus 4. The user name comes from
 * Commons.currentUser, which must be set before this screen opens.
 */
package mobi.welvador.moneyapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Serves as its own AdMob rewarded-video listener, registered in PlayVideoClick, and implements
 * AppLovinAdLoadListener with callbacks that only show toasts.
 */
public class EarnPoints extends AppCompatActivity implements RewardedVideoAdListener, AppLovinAdLoadListener {

    private FirebaseDatabase database;
    private DatabaseReference users;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String APP_ID = "mobi.welvador.moneyapp";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Number of AdMob ads the user has left the app from. A value of 0, 1 or 2 routes the video
     * button to AdMob, and 3 or more routes it to AppLovin.
     */
    private int adsCount;
    /**
     * Latest balance known here. UpdataData fills it from the database, and UpdatePoints replaces
     * it with the new total.
     */
    private int points;
    /**
     * Set when a tap finds no AdMob video loaded, so onRewardedVideoAdLoaded shows the video that
     * tap asked for. It is cleared once the video is shown or when loading fails.
     */
    private boolean showOnLoad;
    private AdView mAdView;

    private AppLovinIncentivizedInterstitial myIncent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_points);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Reads the persisted count, which is 0 on first run, so the AdMob-or-AppLovin choice
        // carries across app restarts.
        adsCount = getSharedPreferences("myPrefsKey", MODE_PRIVATE).getInt("adsCount", 0);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        myIncent = AppLovinIncentivizedInterstitial.create(this);

        // Starts loading an AppLovin ad up front, so isAdReadyToDisplay can already be true when
        // the video button or the AdMob failure path checks it.
        myIncent.preload(null);
        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

///////////Retrive Data When Page Loaded/////////////
        UpdataData(Commons.currentUser.getUserName());
    }

    ///////////////Play Click///////////////
    public void QuizPlayClick(View v){
        // Calling finish() after startActivity drops this screen from the back stack, so it is not
        // kept underneath the quiz.
        final Intent intent = new Intent(this, MathQuizPanel.class);
        startActivity(intent);
        finish();
    }

    ///////////////Game Click///////////////
    public void SpinToWinClick(View v){
        final Intent intent = new Intent(this, SpinGame.class);
        startActivity(intent);
        finish();

    }

    /////////////Play Video/////////////////
    public void PlayVideoClick(View v){

        ////////Admob/////////////////////
        MobileAds.initialize(this, APP_ID);
        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Routes this instance's load, reward and close events to the callbacks in this class,
        // which drive showOnLoad, adsCount and the point credit.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Starts a load only if none is ready. showRewardedVideo, called right after, either shows
        // a loaded video or leaves it to onRewardedVideoAdLoaded.
        loadRewardedVideoAd();

        // Example: with adsCount at 2 the AdMob video is still shown. At 3 the AppLovin ad is used
        // if it is preloaded; otherwise the toast below appears.
        if (adsCount <= 2)
        {
            showRewardedVideo();
        }else if (myIncent.isAdReadyToDisplay()){
            myIncent.show(this, null, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    Toast.makeText(EarnPoints.this, "A rewarded video is being displayed.", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    // Preloads the next AppLovin ad before crediting points, so a later tap can
                    // find one ready.
                    myIncent.preload(null);
                    UpdatePoints(Commons.currentUser.getUserName());

                }
            });
        }else
            {
                Toast.makeText(this, "No ad is currently available, Try Again Later" , Toast.LENGTH_SHORT).show();

            }
    }


    /**
     * This activity's AppLovinAdLoadListener callback; it only reports the result with a toast.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Toast.makeText(EarnPoints.this, "Ad Received", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Toast.makeText(EarnPoints.this, "Failed: " +errorCode, Toast.LENGTH_LONG).show();

    }

    ////////////Admob////////////////////////////////////


    private void loadRewardedVideoAd() {
        // Skips the request when a video is already loaded, so a ready ad is kept instead of
        // reloaded.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AD_UNIT_ID,
                    new AdRequest.Builder().build());
        }
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // the load that this tap started shows the video
            showOnLoad = true;
        }
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {

        // Counted only when the user leaves the app from the AdMob ad, not on every view. apply()
        // saves in the background, while the field takes effect at once for this session.
        adsCount++;
        SharedPreferences prefs =  EarnPoints.this.getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        prefs.edit().putInt("adsCount", adsCount).apply();

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Loads the next AdMob video as soon as one closes, so the following tap can show it
        // without waiting.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Cleared so that a later successful load cannot show a video nobody asked for. The same
        // AppLovin fallback as in PlayVideoClick is then tried.
        showOnLoad = false;

        if (myIncent.isAdReadyToDisplay()){
            myIncent.show(this, null, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    Toast.makeText(EarnPoints.this, "A rewarded video is being displayed.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    myIncent.preload(null);
                    UpdatePoints(Commons.currentUser.getUserName());

                }
            });
        } else {
            Toast.makeText(this, "No ad is currently available, Try Again Later" , Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // AdMob grants the reward here. The credited amount is fixed in UpdatePoints, and
        // rewardItem is not read.
        UpdatePoints(Commons.currentUser.getUserName());
    }




    /**
     * Reads the user's node once and writes back the stored userPoints plus 4. The new balance is
     * computed from the database value, not from the points field; for example, a stored 96
     * becomes 100.
     */
    private void UpdatePoints(final String userName)
    {

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");


        users.child(userName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                int userPoints = dataSnapshot.getValue(User.class).getUserPoints();

                HashMap<String, Object> userUpdates = new HashMap<>();
                // The stored balance plus this reward
                points = userPoints + 4;
                userUpdates.put("userPoints", points);
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference ref = database.getReference();

                DatabaseReference usersRef = ref.child("Users");
                // updateChildren replaces only userPoints and leaves the user's other fields under
                // "Users/<name>" as they are.
                usersRef.child(userName).updateChildren(userUpdates);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }



    ///////////Retrive Data When Page Loaded/////////////
    private void UpdataData(final String user )
    {

        // Reads the whole "Users" node once and takes the child named by user. It only fills
        // points and updates no view.
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");


        users.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.child(user).exists())
                {
                    // A missing user node leaves points unchanged with no message. The toast
                    // appears only when the node exists and the name is empty.
                    if (!user.isEmpty()) {

                        User getdata = dataSnapshot.child(user).getValue(User.class);

                        points = getdata.getUserPoints();

                    }


                    else
                        Toast.makeText(EarnPoints.this.getApplicationContext(), "User is not exists !", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing service, a null array or no
     * connected entry each give false.
     */
    public static boolean isConnectingToInternet(Context _context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] networkInfo = connectivity.getAllNetworkInfo();
            if (networkInfo != null)
                for (int i = 0; i < networkInfo.length; i++)
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Checked on every start, including returns from other apps. When nothing is connected,
        // this screen closes and No_Internet opens.
        if (!isConnectingToInternet(this)) {
            finish();
            Intent intent = new Intent(this, No_Internet.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen and opens MainActivity as a new screen, instead of
        // returning to whatever was below.
        finish();
        Intent intent = new Intent(EarnPoints.this, MainActivity.class);
        startActivity(intent);


    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video only when a tap asked for it. Loads started by onRewardedVideoAdClosed
        // stay loaded for the next tap.
        if (showOnLoad) {
            showOnLoad = false;
            mRewardedVideoAd.show();
        }
    }

    /**
     * This and the two callbacks below are required by RewardedVideoAdListener and take no action.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
