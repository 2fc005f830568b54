/*
 * Lets the signed-in user pick one of three payout options, gated on a point total fetched from
 * Firebase. onCreate starts a single read of the "Users" node for the name held in
 * Commons.currentUser, which fills the points field asynchronously, and then wires three image
 * buttons. Each button compares points against 2000000 and either opens Payments with a one-entry
 * extra naming its option or shows a custom red toast. onStart sends the user to No_Internet when
 * no network is connected, and back navigation opens PayoutLevels.
 */
package mobi.welvador.moneyapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Redeem_Rewards extends AppCompatActivity {
    private ImageView Paypal,Amazon,GooglePlay;
    private DatabaseReference users;
    private FirebaseDatabase database;
    /**
     * Filled by the Firebase callback in UpdataData; it stays 0 until that read returns, so a tap
     * made earlier takes the not-enough branch.
     */
    private int points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem__rewards);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Started before the click listeners are set; the listeners read points when a button is
        // tapped, not here.
        UpdataData(Commons.currentUser.getUserName());

        Paypal = findViewById(R.id.Paypal_Redeem);
        Amazon = findViewById(R.id.Amazon_Redeem);
        GooglePlay = findViewById(R.id.GooglePaly_Redeem);


        Paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inclusive threshold: 2000000 points opens Payments, 1999999 shows the toast.
                if ( points >= 2000000){
                    Intent intent = new Intent(Redeem_Rewards.this,Payments.class);
                    Bundle bundle = new Bundle();
                    // Key and value are both the option name; the Amazon and GooglePlay listeners
                    // repeat this shape with their own name.
                    bundle.putString("PayPal","PayPal");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    NotCompleteTaost();
                }
            }
        });

        Amazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (points >= 2000000){
                    Intent intent = new Intent(Redeem_Rewards.this,Payments.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Amazon","Amazon");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    NotCompleteTaost();
                }
            }
        });

        GooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( points >= 2000000){
                    Intent intent = new Intent(Redeem_Rewards.this,Payments.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("GooglePlay","GooglePlay");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    NotCompleteTaost();
                }
            }
        });
    }

    //Updata User points from firebase
    private void UpdataData(final String user) {
        // Reads the whole Users node once, then looks up the child keyed by the user name; when
        // that child is missing nothing is shown and points keeps its previous value.
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        users.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                //Get user data from firebase
                if (dataSnapshot.child(user).exists()) {
                    if (!user.isEmpty()) {
                        User current = dataSnapshot.child(user).getValue(User.class);
                        // Overwrites the field with the stored count, so later taps compare
                        // against the fetched value.
                        points = current.getUserPoints();
                    } else {
                        Toast.makeText(getApplicationContext(), "User is not exists !", Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read leaves points unchanged and shows Firebase's error text.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    //NOT ENOUGH POINTS TOAST
    private void NotCompleteTaost(){
        // Called by all three button listeners when points are below the threshold.
        final Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        // custom layout
        View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
        // set the text of the TextView of the message
        TextView textView = layout.findViewById(R.id.message);
        textView.setText("Sorry, You must complete all 10 levels first.");
        // set the icon of the Toast
        ImageView imageView = layout.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.ic_close);
        // set the background of the parent layout of the Toast
        CardView parentView = layout.findViewById(R.id.parent_view);
        parentView.setCardBackgroundColor(getResources().getColor(R.color.red_600));
        // set the view
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        // Finishing first removes this screen from the back stack, so it is not left beneath
        // PayoutLevels.
        finish();
        startActivity(new Intent(Redeem_Rewards.this,PayoutLevels.class));
    }

    //if internet is conected return true
    public static boolean isConnectingToInternet(Context context) {
        // Returns true at the first network whose state is CONNECTED; a missing service, a null
        // list or a list with none connected all give false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, including a return from another screen; when offline, this
        // screen is finished and No_Internet opened so it does not stay beneath that screen.
        if(!isConnectingToInternet(this)){
            finish();
            startActivity(new Intent(this,No_Internet.class));
        }
    }

}
