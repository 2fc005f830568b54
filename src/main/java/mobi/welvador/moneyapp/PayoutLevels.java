/*
 * Shows ten payout levels against the user's balance. onCreate dims every level and starts a
 * single read of the user's node under "Users". When the read returns, each level whose threshold
 * the balance meets is brightened and marked Completed. The next level's progress bar is made
 * visible, and every bar's progress is set to the balance. Thresholds rise from 1,000 to 2,000,000
 * points, and only the Level 10 entry opens Redeem_Rewards.
 */
package mobi.welvador.moneyapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class PayoutLevels extends AppCompatActivity {

    /**
     * One bar per level. progress2 to progress10 are made visible in UpdataData as the level
     * before each one is completed.
     */
    private ProgressBar progress1;
    private ProgressBar progress2;
    private ProgressBar progress3;
    private ProgressBar progress4;
    private ProgressBar progress5;
    private ProgressBar progress6;
    private ProgressBar progress7;
    private ProgressBar progress8;
    private ProgressBar progress9;
    private ProgressBar progress10;

    private FirebaseDatabase database;
    private DatabaseReference users;
    /**
     * Balance from the single read in UpdataData; editProgress passes it to every bar.
     */
    private int points;
    private LinearLayout Level1_btn;
    private LinearLayout Level2_btn;
    private LinearLayout Level3_btn;
    private LinearLayout Level4_btn;
    private LinearLayout Level5_btn;
    private LinearLayout Level6_btn;
    private LinearLayout Level7_btn;
    private LinearLayout Level8_btn;
    private LinearLayout Level9_btn;
    private LinearLayout Level10_btn;
    private TextView Level1_txt;
    private TextView Level2_txt;
    private TextView Level3_txt;
    private TextView Level4_txt;
    private TextView Level5_txt;
    private TextView Level6_txt;
    private TextView Level7_txt;
    private TextView Level8_txt;
    private TextView Level9_txt;
    private TextView Level10_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_levels);


///////////Retrive Data When Page Loaded/////////////
        UpdataData(Commons.currentUser.getUserName());

        // These views are assigned after UpdataData has been called above. Its callback uses them,
        // so it relies on the read answering after onCreate has finished.
        Level1_btn = findViewById(R.id.Level_1_btn);
        Level2_btn = findViewById(R.id.Level_2_btn);
        Level3_btn = findViewById(R.id.Level_3_btn);
        Level4_btn = findViewById(R.id.Level_4_btn);
        Level5_btn = findViewById(R.id.Level_5_btn);
        Level6_btn = findViewById(R.id.Level_6_btn);
        Level7_btn = findViewById(R.id.Level_7_btn);
        Level8_btn = findViewById(R.id.Level_8_btn);
        Level9_btn = findViewById(R.id.Level_9_btn);
        Level10_btn = findViewById(R.id.Level_10_btn);

        Level1_txt = findViewById(R.id.Level_1_txt);
        Level2_txt = findViewById(R.id.Level_2_txt);
        Level3_txt = findViewById(R.id.Level_3_txt);
        Level4_txt = findViewById(R.id.Level_4_txt);
        Level5_txt = findViewById(R.id.Level_5_txt);
        Level6_txt = findViewById(R.id.Level_6_txt);
        Level7_txt = findViewById(R.id.Level_7_txt);
        Level8_txt = findViewById(R.id.Level_8_txt);
        Level9_txt = findViewById(R.id.Level_9_txt);
        Level10_txt = findViewById(R.id.Level_10_txt);

        progress1 = findViewById(R.id.ProgressBar1);
        progress2 = findViewById(R.id.ProgressBar2);
        progress3 = findViewById(R.id.ProgressBar3);
        progress4 = findViewById(R.id.ProgressBar4);
        progress5 = findViewById(R.id.ProgressBar5);
        progress6 = findViewById(R.id.ProgressBar6);
        progress7 = findViewById(R.id.ProgressBar7);
        progress8 = findViewById(R.id.ProgressBar8);
        progress9 = findViewById(R.id.ProgressBar9);
        progress10 = findViewById(R.id.ProgressBar10);

        // setAlpha takes 0 to 255. Here 80 is the dim, not-yet-reached look, raised to 100 for
        // completed levels.
        Level1_btn.getBackground().setAlpha(80);
        Level2_btn.getBackground().setAlpha(80);
        Level3_btn.getBackground().setAlpha(80);
        Level4_btn.getBackground().setAlpha(80);
        Level5_btn.getBackground().setAlpha(80);
        Level6_btn.getBackground().setAlpha(80);
        Level7_btn.getBackground().setAlpha(80);
        Level8_btn.getBackground().setAlpha(80);
        Level9_btn.getBackground().setAlpha(80);
        Level10_btn.getBackground().setAlpha(80);




        // Only Level 10 responds to taps. It opens Redeem_Rewards above this screen without
        // checking the balance here, and this screen stays in the back stack.
        Level10_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(PayoutLevels.this, Redeem_Rewards.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Gives every bar the same raw balance. ProgressBar clamps the value to the bar's own max, so
     * each bar shows the balance against that max.
     */
    public void editProgress(){


        progress1.setProgress(points);
        progress2.setProgress(points);
        progress3.setProgress(points);
        progress4.setProgress(points);
        progress5.setProgress(points);
        progress6.setProgress(points);
        progress7.setProgress(points);
        progress8.setProgress(points);
        progress9.setProgress(points);
        progress10.setProgress(points);
    }




    //////////////////////// Upadte data when loaded page////////////////////
    private void UpdataData(final String user )
    {

        // Reads the whole "Users" node once and picks the user's child, as the other screens do.
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");


        users.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.child(user).exists())
                {
                    if (!user.isEmpty()) {

                        User getdata = dataSnapshot.child(user).getValue(User.class);

                        points = getdata.getUserPoints();

                        // The checks are independent rather than else-if, so every level up to the
                        // balance is marked. For example, 12,000 points passes 1,000, 3,000, 6,000
                        // and 10,000, so levels 1 to 4 show Completed and bars 2 to 5 become
                        // visible.
                        if (points >= 1000)
                        {
                            Level1_btn.getBackground().setAlpha(100);
                            Level1_txt.setText("Completed");
                            progress2.setVisibility(View.VISIBLE);

                        }

                        if (points >= 3000)
                        {
                            Level2_btn.getBackground().setAlpha(100);
                            Level2_txt.setText("Completed");
                            progress3.setVisibility(View.VISIBLE);
                        }

                        if (points >= 6000)
                        {
                            Level3_btn.getBackground().setAlpha(100);
                            Level3_txt.setText("Completed");
                            progress4.setVisibility(View.VISIBLE);
                        }

                        if (points >= 10000)
                        {
                            Level4_btn.getBackground().setAlpha(100);
                            Level4_txt.setText("Completed");
                            progress5.setVisibility(View.VISIBLE);
                        }

                        if (points >= 15000)
                        {
                            Level5_btn.getBackground().setAlpha(100);
                            Level5_txt.setText("Completed");
                            progress6.setVisibility(View.VISIBLE);
                        }

                        if (points >= 25000)
                        {
                            Level6_btn.getBackground().setAlpha(100);
                            Level6_txt.setText("Completed");
                            progress7.setVisibility(View.VISIBLE);
                        }

                        if (points >= 50000)
                        {
                            Level7_btn.getBackground().setAlpha(100);
                            Level7_txt.setText("Completed");
                            progress8.setVisibility(View.VISIBLE);
                        }

                        if (points >= 80000)
                        {
                            Level8_btn.getBackground().setAlpha(100);
                            Level8_txt.setText("Completed");
                            progress9.setVisibility(View.VISIBLE);
                        }

                        if (points >= 130000)
                        {
                            Level9_btn.getBackground().setAlpha(100);
                            Level9_txt.setText("Completed");
                            progress10.setVisibility(View.VISIBLE);
                        }

                        // Level 10 reveals no further bar. Its threshold matches the payout
                        // minimum in Payments.
                        if (points >= 2000000)
                        {
                            Level10_btn.getBackground().setAlpha(100);
                            Level10_txt.setText("Completed");

                        }

                        // Runs after the threshold checks, so the bars are filled even when no
                        // level is completed.
                        editProgress();

                    }

                    else
                        Toast.makeText(PayoutLevels.this.getApplicationContext(), "User is not exists !", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other screens, this one reports a cancelled read to the user with the
                // database's message.
                Toast.makeText(PayoutLevels.this.getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }





    @Override
    public void onBackPressed() {
        // Leaves this screen and opens MainActivity as a new screen.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(PayoutLevels.this, MainActivity.class);
        startActivity(intent);
    }


    ///////////////////////////No Internet////////////////////////////////////
    public static boolean isConnectingToInternet(Context _context)
    {
        // Same check as in EarnPoints: true once any network reports CONNECTED, otherwise false.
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
        // Runs on every start. When no network is connected, this screen closes first and then
        // No_Internet opens.
        if (!isConnectingToInternet(this)) {
            finish();
            Intent intent = new Intent(this, No_Internet.class);
            startActivity(intent);
        }
    }

}
