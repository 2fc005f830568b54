/*
 * Payout request screen. It loads the user's balance, shows the current time, and waits for a tap
 * on the payout button. If the balance is at least 2,000,000, the tap writes a payout request
 * under "Payments" and lowers the user's stored balance by 2,000,000. The payout method comes from
 * the launching intent and the email from the text field, and the displayed time text becomes a
 * key in the request. A dialog that cannot be dismissed then returns the user to MainActivity.
 */
package mobi.welvador.moneyapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Payments extends AppCompatActivity {

    public Button Payout_Btn;
    private FirebaseDatabase database;
    private DatabaseReference users;
    public TextView currentTime;
    public EditText Paypal_eMail;
    /**
     * Balance from UpdataData. It stays 0 until that read returns, so a tap before then is refused
     * by the threshold check.
     */
    private int points;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

///////////Retrive Data When Page Loaded/////////////
        UpdataData(Commons.currentUser.getUserName());

         Payout_Btn = findViewById(R.id.Pbutton);
         currentTime = findViewById(R.id.currentTimetxt);

         Paypal_eMail = findViewById(R.id.paypal_mail);
         final Bundle extras = getIntent().getExtras();
         // Each extra defaults to "", so joining the three keeps only the methods that were
         // passed. If only "PayPal" is set, the record ends with that value alone.
         final String PayoutMethod1 = extras.getString("PayPal", "");
         final String PayoutMethod2 = extras.getString("Amazon", "");
         final String PayoutMethod3 = extras.getString("GooglePlay", "");

         // Fills the time label once at start, so the payout record uses this text, not the time
         // of the tap.
         currentTime();

        Payout_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same 2,000,000 threshold as Level 10 in PayoutLevels. Below it, nothing
                // is written.
                if (points < 2000000) {
                    Toast.makeText(Payments.this, "Sorry, You must complete all 10 levels first.", Toast.LENGTH_LONG).show();
                    return;
                }

                database = FirebaseDatabase.getInstance();
                users = database.getReference("Payments");

                   // push() adds a new unique key for each request, so repeated payouts never
                   // overwrite each other. The stored value looks like "<email> points:2000500
                   // Payment Method:<method>".
                   users.push().child(currentTime.getText().toString())
                           .setValue(Paypal_eMail.getText().toString()
                            +" "+"points:"+ Integer.toString(points)
                            +" "+"Payment Method:"+PayoutMethod1+PayoutMethod2+PayoutMethod3);


                   // Runs right after the request write is issued, without waiting for that write
                   // to complete.
                   UpdatePoints(Commons.currentUser.getUserName());

                   alertmsg();


            }
        });


    }

    public void currentTime(){

        Date date = new Date();
        // hh with a gives a 12-hour clock plus an AM/PM marker, in the device's default locale and
        // time zone.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String dateText = df2.format(date);
        currentTime.setText(dateText);

    }

    public void alertmsg(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Payment Successfully");
        builder.setMessage("Now your payments have been and it is take few days... if you have any problem contact us.");

        // The dialog cannot be cancelled, so the OK button is the only way out, and it always
        // leads to MainActivity.
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                    finish();
                final Intent intent = new Intent(Payments.this, MainActivity.class);
                startActivity(intent);

                }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    ///////////Retrive Data When Page Loaded/////////////
    private void UpdataData(final String user )
    {

        // Same single read as in EarnPoints: takes the user's child of "Users" and only fills
        // points.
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

                    }

                    else
                        Toast.makeText(Payments.this.getApplicationContext(), "User is not exists !", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    private void UpdatePoints(final String userName)
    {

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");


        // The listener does not read the snapshot. Once the query answers, it writes the balance
        // loaded at start minus 2,000,000; for example, 2,000,500 becomes 500.
        users.orderByChild("Users").equalTo(userName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                HashMap<String, Object> userUpdates = new HashMap<>();
                userUpdates.put("userPoints", points - 2000000);
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference ref = database.getReference();

                DatabaseReference usersRef = ref.child("Users");
                usersRef.child(userName).updateChildren(userUpdates);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Leaves this screen and then starts MainActivity as a new screen.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(Payments.this, MainActivity.class);
        startActivity(intent);
    }
}
