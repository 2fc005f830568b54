/*
 * Runs a prize wheel that adds points to the current user's balance in a Firebase Realtime
 * Database. Tapping the spin button asks the user to watch an interstitial ad. AdMob serves it
 * while the stored ad-click count is at most 2; otherwise AppLovin does, and an AdMob load failure
 * also falls back to AppLovin. Closing the ad, or an AppLovin load failure, starts a random wheel
 * rotation; when it stops, getSector maps the final angle to a label, TextViewer turns that label
 * into a point award written under Users/<name>, and BackOne returns to EarnPoints two seconds
 * later. The degree and adsCount fields carry state between spins and between ad callbacks.
 */
package mobi.welvador.moneyapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Random;

/**
 * Implements AppLovinAdLoadListener with empty callbacks, while the ad loads made here use their
 * own anonymous listeners.
 */
public class SpinGame extends AppCompatActivity implements AppLovinAdLoadListener{

    public ProgressDialog pd;
    /**
     * Wheel labels in angle order: entry i covers the arc of width 2*HALF_SECTOR that starts at
     * (2i+1)*HALF_SECTOR degrees, so the 37 entries fill 360 degrees and the last one straddles 0.
     * TextViewer compares against these exact strings, so a label edited here needs the same edit
     * there.
     */
    private static final String[] sectors = {
            "2 points,", "1 point,", "2 point .","3 points. good job","4 points, Great","2 points, nice one","1 point, not bad","3 points, Wow","2 point, good","4 points, Fantastic",
            "1 point, not so bad","2 point, nice", "5 points, Great Spin", "0 point, sorry","1 point, dont be sad",
            "4 points, Cool", "3 points, good points","1 point, ooh","3 points, ooh nice","2 point, nice nice","0 point, sorry try again","1 point, emmm","4 points, its great","3 points, very nice","0 point, be nice",
            "1 point, more spin","2 point, cool cool","3 point, pretty","1 point, keep up","4 point, wonderful","2 point, fabulous","3 points, superb","2 point, excellent","1 point, No comment",
            "9 points, splendid", "3 points, terrific", "zero, sorry buddy"
    };
    /**
     * Shared generator for the end angle of every spin.
     */
    private static final Random RANDOM = new Random();
    /**
     * degree holds the absolute end angle of the last spin (720 to 1079); degreeOld is the start
     * angle of the current spin, taken as degree mod 360 so a new rotation begins where the wheel
     * visibly rests.
     */
    private int degree = 0, degreeOld = 0;
    /**
     * Half of one sector's arc: 37 labels need 74 halves, so each half is about 4.86 degrees and
     * each sector about 9.73.
     */
    private static final float HALF_SECTOR = 360f / 74;
    /**
     * Replaced by a new instance on every ShowInterstitialAds call; its listener reads it back to
     * show the loaded ad.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private FirebaseDatabase database;
    private DatabaseReference users;
    /**
     * Set in adReceived just before the AppLovin ad is rendered.
     */
    private AppLovinAd loadedAd;
    /**
     * Number of AdMob ads that took the user out of the app, persisted in the myPrefsKey
     * preferences; values 0 to 2 pick AdMob for the next ad and anything higher picks AppLovin.
     */
    private int adsCount;
    /**
     * The three views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.wheel)
    ImageView wheel;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.spinBtn)
    Button spinBtn;
    /**
     * Balance copied in by UpdataData at startup; the award methods read the balance fresh from
     * the database rather than using this value.
     */
    private int points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_game);
        // Restores the click count so the AdMob/AppLovin choice survives restarts of the activity.
        // Commons.currentUser must already be set, because its user name is read next to look up
        // the balance.
        adsCount = getSharedPreferences("myPrefsKey", MODE_PRIVATE).getInt("adsCount", 0);


        //get user data
        UpdataData(Commons.currentUser.getUserName());
        // Binding must precede any spin callback that touches wheel, resultTv or spinBtn; the
        // lookup above is asynchronous and only writes the points field, so it does not depend on
        // this order.
        ButterKnife.bind(this);

        //load banner ads
        mAdView = findViewById(R.id.adView);
        // The banner loads once per creation and is independent of the interstitial flow that
        // gates each spin.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }
    /**
     * Does not spin directly: it asks for an ad, and the wheel only turns from the ad callbacks
     * (AdMob close, AppLovin hide, or an AppLovin load failure). "Not Now" is wired to the
     * positive button and only dismisses the dialog.
     */
    @OnClick(R.id.spinBtn)
    public void spin(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Watch Ads");
        alert.setMessage("Watch a short video to continue playing...");
        // Non-cancelable, so the dialog can only be left through one of its two buttons.
        alert.setCancelable(false);
        alert.setPositiveButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // With adsCount 0, 1 or 2, AdMob is tried first; from 3 on, AppLovin is used
                // directly.
                if (adsCount <=2) {

                    ShowInterstitialAds();

                } else {

                    // AppLovin path, also reached when an AdMob ad fails to load.
                    AppLovinShowAds();
                }
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Maps a wheel angle to its label by scanning sectors until one arc contains it, returning
     * null only if none does; the inputs used here (1 to 360) always land in an arc. Example:
     * degree 1000 gives 1000 % 360 = 280, input 360 - 280 = 80, which lies in [15*HALF_SECTOR,
     * 17*HALF_SECTOR) = [72.97, 82.70), so i = 7 and the label is "3 points, Wow".
     */
    private String getSector(int degrees) {
        int i = 0;
        String text = null;
        // Example: 3 becomes 363, inside the last arc [73*HALF_SECTOR, 75*HALF_SECTOR) = [355.14,
        // 364.86), which also holds inputs 356 to 360.
        if (degrees < HALF_SECTOR) degrees += 360; // the last sector wraps past 0 degrees

        do {
            // Arc i spans [(2i+1)*HALF_SECTOR, (2i+3)*HALF_SECTOR), so arc 0 starts one
            // half-sector past 0 and is centred on 2*HALF_SECTOR.
            if (degrees >= (i * 2 + 1) * HALF_SECTOR && degrees < (i * 2 + 3) * HALF_SECTOR) {
                text = sectors[i];
            }
            // The loop stops at the first match, or after all 37 entries with text still null.
            i++;
        } while (i < sectors.length && text == null);

        return text;
    }

    /**
     * Turns the label in resultTv into an award. Each block tests the whole text against one label
     * with String.matches, which reads the label as a regular expression that must cover the
     * entire text, so "2 point, nice" does not fire for "2 point, nice nice". Winning labels call
     * the UpdatePoints method for their value, zero-point labels show the spin button again
     * instead, and every branch schedules BackOne, so the screen closes two seconds after the
     * result.
     */
    public void TextViewer() {
        if (resultTv.getText().toString().matches("2 points,")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point,")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point .")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points. good job")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("4 points, Great")) {
            UpdatePoints4(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 4 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 points, nice one")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "2 points, nice one", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, not bad")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "1 point, not bad", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, Wow")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, good")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("4 points, Fantastic")) {
            UpdatePoints4(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 4 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, not so bad")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, nice")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("5 points, Great Spin")) {
            UpdatePoints5(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 5 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("0 point, sorry")) {
            Toast.makeText(getApplication(), "Sorry, Nothing You Win", Toast.LENGTH_SHORT).show();
            spinBtn.setVisibility(View.VISIBLE);
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, dont be sad")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("4 points, Cool")) {
            UpdatePoints4(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 4 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, good points")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, ooh")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, ooh nice")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, nice nice")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("0 point, sorry try again")) {
            Toast.makeText(getApplication(), "Sorry, 0 point", Toast.LENGTH_SHORT).show();
            spinBtn.setVisibility(View.VISIBLE);
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, emmm")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("4 points, its great")) {
            UpdatePoints4(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 4 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, very nice")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("0 point, be nice")) {
            Toast.makeText(getApplication(), "Soory, 0 Point", Toast.LENGTH_SHORT).show();
            spinBtn.setVisibility(View.VISIBLE);
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, more spin")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, cool cool")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 point, pretty")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, keep up")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("4 point, wonderful")) {
            UpdatePoints4(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 4 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, fabulous")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, superb")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 3 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("2 point, excellent")) {
            UpdatePoints2(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 2 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("1 point, No comment")) {
            UpdatePoints1(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("9 points, splendid")) {
            UpdatePoints9(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "9 points, splendid", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("3 points, terrific")) {
            UpdatePoints3(Commons.currentUser.getUserName());
            Toast.makeText(getApplication(), "3 points, terrific", Toast.LENGTH_SHORT).show();
            BackOne();
        }if (resultTv.getText().toString().matches("zero, sorry buddy")) {
            Toast.makeText(getApplication(), "Sorry, 0 point", Toast.LENGTH_SHORT).show();
            spinBtn.setVisibility(View.VISIBLE);
            BackOne();
        }
    }

    /**
     * Adds 1 to the stored balance: reads Users/<user> once, adds to the userPoints of the User
     * read back, and writes only that key with updateChildren, so the user's other fields stay as
     * they are. The spin button reappears only when this callback runs; a cancelled read leaves it
     * hidden. The other UpdatePoints methods differ only in the amount added.
     */
    private void UpdatePoints1(String user) {
        database = FirebaseDatabase.getInstance();
        // The database and users fields are reassigned on every call; the write below builds its
        // path from the root instead.
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 1);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * The same read, add and write as UpdatePoints1, adding 2; used by the 2-point labels.
     */
    private void UpdatePoints2(String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 2);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * The same read, add and write as UpdatePoints1, adding 3.
     */
    private void UpdatePoints3(String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 3);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * The same read, add and write as UpdatePoints1, adding 4.
     */
    private void UpdatePoints4(String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 4);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * The same read, add and write as UpdatePoints1, adding 5; only "5 points, Great Spin" calls
     * it.
     */
    private void UpdatePoints5(String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 5);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * The same read, add and write as UpdatePoints1, adding 9; only "9 points, splendid" calls it.
     */
    private void UpdatePoints9(String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 9);

                //update value
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference users = database.getReference();
                users.child("Users").child(user).updateChildren(pointsMap);
                spinBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * Reads the whole Users node once and, if a child with this name exists and the name is not
     * empty, copies its userPoints into the points field. No view depends on the result, and a
     * cancelled read changes nothing.
     */
    private void UpdataData(final String user) {

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                //check if user exists in users table
                if (dataSnapshot.child(user).exists()) {
                    //get user info
                    if (!user.isEmpty()) {
                        User localUser = dataSnapshot.child(user).getValue(User.class);

                        //update points
                        points = localUser.getUserPoints();

                    } else {

                        Toast.makeText(getApplicationContext(), "User is not exists !", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Empty callbacks that satisfy the interface the class implements.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) { }

    @Override
    public void failedToReceiveAd(int errorCode) { }

    /**
     * Back returns to EarnPoints: finish is called again after super, and EarnPoints is started
     * explicitly instead of relying on the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(SpinGame.this,EarnPoints.class));

    }
    /**
     * Waits 2000 ms so the result toast and label stay visible, then closes and opens EarnPoints.
     * The Handler binds to the calling thread's looper, here the main thread, because TextViewer
     * runs from an animation callback.
     */
    private void BackOne(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent viewer = new Intent(SpinGame.this, EarnPoints.class);
                startActivity(viewer);
            }
        }, 2000L);
    }

    //check network
    public static boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network reports CONNECTED; a null service or a null network
        // list gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netinfo = connectivityManager
                    .getAllNetworkInfo();
            if (netinfo != null) {
                for (NetworkInfo ni : netinfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs each time the activity becomes visible, so losing connectivity while away sends the
     * user to No_Internet on return.
     */
    @Override
    public void onStart() {
        super.onStart();

        //check network when start this activity
        if (!isConnectingToInternet(SpinGame.this)) {
            finish();
            startActivity(new Intent(SpinGame.this, No_Internet.class));
        }
    }
    /**
     * Builds a fresh AdMob interstitial for each spin request and shows it once loaded; its
     * listener then drives the spin, the click count and the AppLovin fallback.
     */
    public void ShowInterstitialAds () {

        //show ads
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();

        MobileAds.initialize(SpinGame.this, "appid");
        mInterstitialAd = new InterstitialAd(SpinGame.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // onAdLoaded is the first point at which show can succeed, and isLoaded confirms
                // it.
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }

            }

            @Override
            public void onAdOpened() {

            }

            // Closing the ad is what starts the spin; the same rotation block appears in the
            // AppLovin hide and failure callbacks.
            @Override
            public void onAdClosed() {
                degreeOld = degree % 360;
                // End angle is 720 plus 0 to 359; with a start of 0 to 359, each rotation covers
                // between 361 and 1079 degrees.
                degree = RANDOM.nextInt(360) + 720;
                RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // 3.6 s with a slowing finish; fillAfter keeps the wheel drawn at the end angle,
                // which is why the next spin starts from degree % 360.
                rotateAnimation.setDuration(3600);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    // Clears the old label and hides the button so no new spin can start while the
                    // wheel turns; an award callback or a zero result shows it again.
                    @Override
                    public void onAnimationStart(Animation animation) {
                        resultTv.setText("");
                        spinBtn.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The wheel has turned clockwise by degree, so the wheel angle now sitting
                        // where its 0-degree point started is 360 minus degree mod 360, a value
                        // from 1 to 360.
                        resultTv.setText(getSector(360 - (degree % 360)));
                        TextViewer();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                wheel.startAnimation(rotateAnimation);

            }

            // Fires when the user taps the ad and leaves the app; each click is counted and saved
            // at once with apply, and once the count passes 2 later spins go to AppLovin.
            @Override
            public void onAdLeftApplication() {
                //count Ads click
                adsCount++;
                getSharedPreferences("myPrefsKey", MODE_PRIVATE)
                        .edit()
                        .putInt("adsCount", adsCount)
                        .apply();

            }

            // No AdMob ad: switch to AppLovin so the user still reaches a spin.
            @Override
            public void onAdFailedToLoad(int errorCode) {

                //show ad
                AppLovinShowAds();

            }
        });


    }
    /**
     * Loads one AppLovin interstitial and shows it when received; the spin starts when the user
     * hides the ad, or right away with an error toast if no ad loads.
     */
    private void AppLovinShowAds() {

        //show ad
        AppLovinSdk.initializeSdk(this);
        // The dialog is created before the load starts because the load callback needs it to
        // render the ad.
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
                interstitialAd.showAndRender(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                //on ad Faild error
                Toast.makeText(SpinGame.this, "Faild ad: " + errorCode, Toast.LENGTH_SHORT).show();

                //show spin game
                degreeOld = degree % 360;
                degree = RANDOM.nextInt(360) + 720;
                RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(3600);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        resultTv.setText("");
                        spinBtn.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        resultTv.setText(getSector(360 - (degree % 360)));
                        TextViewer();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                wheel.startAnimation(rotateAnimation);

            }
        });

        // adHidden is the only display event used; it starts the spin after the user dismisses the
        // ad.
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {}

            @Override
            public void adHidden(AppLovinAd ad) {
                //show spin game
                degreeOld = degree % 360;
                degree = RANDOM.nextInt(360) + 720;
                RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(3600);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        resultTv.setText("");
                        spinBtn.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        resultTv.setText(getSector(360 - (degree % 360)));
                        TextViewer();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                wheel.startAnimation(rotateAnimation);
            }
        });
    }

}
