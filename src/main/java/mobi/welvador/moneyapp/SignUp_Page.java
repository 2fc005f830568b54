/*
 * Registers a new account from a username, email and password form. The click handler trims and
 * validates the fields, builds a User with the timestamp shown on screen and the userpoints field,
 * then reads the Users node once to see whether the name is already a key. A new name is written
 * under its own child key, a success toast is shown and the sign-in screen replaces this one; a
 * taken name only shows a toast. The timestamp is formatted once in onCreate, so it records when
 * the form opened rather than when it was submitted.
 */
package mobi.welvador.moneyapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignUp_Page extends AppCompatActivity {

    private EditText edtNewUser,edtNewEmail,edtNewPassword;
    private TextView currentTime;
    /**
     * userpoints is never assigned in this class, so each User built here carries the int default
     * of 0.
     */
    private int userpoints,count;
    private Button Sign_Up;

    private FirebaseDatabase database;
    private DatabaseReference users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up__page);

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");

        edtNewUser = findViewById(R.id.edtNewUserName);
        edtNewEmail = findViewById(R.id.edtNewEmail);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        currentTime = findViewById(R.id.currentDate);

        Sign_Up = findViewById(R.id.SignUpBtnn);
        // Fills the date view before any click, because the click handler copies its text into the
        // User.
        currentTime();

        Sign_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before every check, so spaces alone count as empty and do not
                // count toward the password length.
                final String username = edtNewUser.getText().toString().trim();
                final String email = edtNewEmail.getText().toString().trim();
                final String password = edtNewPassword.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    edtNewUser.setError("Enter Username !");
                    return;
                }

                // The name becomes a Firebase key, and keys can't hold . # $ [ or ]; for example
                // "john.doe" is refused here.
                if (username.matches(".*[.#$\\[\\]].*")) {
                    edtNewUser.setError("Username can't contain . # $ [ or ]");
                    return;
                }

                if (TextUtils.isEmpty(email)) {
                    edtNewEmail.setError("Enter email address!");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    edtNewPassword.setError("Enter password!");
                    return;
                }

                // Length is measured after trimming: " abc12 " becomes "abc12", 5 characters, and
                // is refused.
                if (password.length() < 6) {
                    edtNewPassword.setError("Password too short, enter minimum 6 characters!");
                    return;
                }

                final User userData = new User(username,
                        password,
                        email,
                        currentTime.getText().toString(),
                        userpoints);


                // Fetches every user under Users to test one key; this read starts only after all
                // field checks pass.
                users.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        //Check if user already exist in the database
                        if(dataSnapshot.child(userData.getUserName()).exists()) {
                            UserExistsToast();
                        }
                        else{
                            // setValue is started without waiting for its result; the toast and
                            // navigation follow right away.
                            users.child(userData.getUserName()).setValue(userData);
                            RegistrationSuccessToast();
                            //sign in after register
                            Intent sign = new Intent(SignUp_Page.this,SignIn_Page.class);
                            startActivity(sign);
                            // Finishing removes the form from the back stack, so going back from
                            // sign-in does not reopen it.
                            finish();
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A cancelled read writes nothing and leaves the form open with its
                        // inputs.
                        Toast.makeText(SignUp_Page.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }



                });

            }


        });


    }

    /**
     * Takes a View so it fits the click-handler signature; it finishes the form before opening
     * sign-in, discarding any typed input.
     */
    public void SignInBtnnewOnClick(View view) {
        finish();
        startActivity(new Intent(SignUp_Page.this,SignIn_Page.class));
    }

    public void currentTime(){
        Date date = new Date();
        // hh with a gives a 12-hour clock with an AM/PM marker, and the formatter uses the
        // device's default locale and time zone.
        String datetoStringf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a").format(date);
        currentTime.setText(datetoStringf);

    }

    //Registration success Toast
    private void RegistrationSuccessToast(){
        // If the custom toast throws ActivityNotFoundException, a plain toast with the same text
        // is shown instead.
        try {
            final Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // custom layout
            View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
            // set the text of the TextView of the message
            TextView textView = layout.findViewById(R.id.message);
            textView.setText("user registration success !");
            // set the icon of the Toast
            ImageView imageView = layout.findViewById(R.id.icon);
            imageView.setImageResource(R.drawable.ic_done);
            // set the background of the parent layout of the Toast
            CardView parentView = layout.findViewById(R.id.parent_view);
            parentView.setCardBackgroundColor(getResources().getColor(R.color.green_500));
            // set the view
            toast.setView(layout);
            toast.show();
        }catch (ActivityNotFoundException e) {
            Toast.makeText(this, "user registration success !", Toast.LENGTH_LONG).show();
        }
    }

    //User exist toast
    private void UserExistsToast(){
        try {
            final Toast toast = new Toast(getApplicationContext());
            // The custom toast is short, while the plain fallback below is long.
            toast.setDuration(Toast.LENGTH_SHORT);
            // custom layout
            View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
            // set the text of the TextView of the message
            TextView textView = layout.findViewById(R.id.message);
            textView.setText("User already exists !");
            // set the icon of the Toast
            ImageView imageView = layout.findViewById(R.id.icon);
            imageView.setImageResource(R.drawable.ic_close);
            // set the background of the parent layout of the Toast
            CardView parentView = layout.findViewById(R.id.parent_view);
            parentView.setCardBackgroundColor(getResources().getColor(R.color.red_600));
            // set the view
            toast.setView(layout);
            toast.show();
        }catch (ActivityNotFoundException e) {
            Toast.makeText(this, "User already exists !", Toast.LENGTH_LONG).show();
        }
    }



}
