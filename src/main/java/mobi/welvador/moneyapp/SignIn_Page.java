package mobi.welvador.moneyapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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

/**
 * Looks up the typed name as a key under "Users" and signs in when the stored password matches
 * exactly.
 */
public class SignIn_Page extends AppCompatActivity {

    EditText edtUser,edtPassword;
    Button btnSignIn,btnSignUp;

    FirebaseDatabase database;
    DatabaseReference users;



    SharedPreferences prefs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in__page);

        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");

        edtUser = findViewById(R.id.edtUser);
        edtPassword = findViewById(R.id.edtPassword);

        btnSignIn = findViewById(R.id.SigninBtn);
        btnSignUp = findViewById(R.id.SignupBtn);

        //Go to Signup page
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signupPage = new Intent(SignIn_Page.this,SignUp_Page.class);
                startActivity(signupPage);
            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Input is not trimmed here, while SignUp_Page trims before storing, so a
                 // trailing space makes the name or password differ.
                 signIn(edtUser.getText().toString(),edtPassword.getText().toString());
            }
        });
    }

    private void signIn( final String user, final String pwd) {
        //a name with a character that database keys can't hold has no account
        if (user.matches(".*[.#$\\[\\]].*")) {
            UserNotExist();
            return;
        }
        // Reads only this user's node, once.
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                //Check if user exists in database
                if (dataSnapshot.exists()) {

                        //Get user data from firebase
                        if (!user.isEmpty()) {
                            User login = dataSnapshot.getValue(User.class);
                            // Plain, case-sensitive string comparison with the value stored at
                            // sign-up.
                            if (login.getPassword().equals(pwd)) {

                                //save username and password to app
                                SaveLogin( user, pwd);

                                LoginOkToast();

                                //go to main page
                                Intent mainPage = new Intent(SignIn_Page.this, MainActivity.class);
                                // Set before the next activity starts, because later screens such
                                // as Redeem_Rewards read the user from Commons.currentUser.
                                Commons.currentUser = login;   //get all user data
                                startActivity(mainPage);
                                // Finishing keeps Back on the main page from returning to this
                                // form.
                                finish();
                            } else {
                                WrongPasswordTaost();
                            }

                    } else {
                            // Reached only when the lookup found data although the typed name is
                            // empty.
                            edtUser.setError("Please enter your username !");
                        }

                } else {
                    UserNotExist();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read failures show the database's own message.
                Toast.makeText(SignIn_Page.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    //save username and password to app
    private void SaveLogin(String username , String password){
        // Anything that reads these values must use this file name and these exact keys, including
        // "passwordsSave".
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        prefs.edit().putString("usernameSave", username).apply();
        prefs.edit().putString("passwordsSave",password).apply();

    }

    //Success Login
    private void LoginOkToast(){
        // Only ActivityNotFoundException falls back to a plain toast; any other exception from
        // building the custom view still propagates.
        try {
            final Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // custom layout
            View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
            // set the text of the TextView of the message
            TextView textView = layout.findViewById(R.id.message);
            textView.setText("Login Success!");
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
            Toast.makeText(this, "Login Success!", Toast.LENGTH_LONG).show();
        }
    }

    //Wrong Password toast
    private void WrongPasswordTaost(){
        try {
            final Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // custom layout
            View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
            // set the text of the TextView of the message
            TextView textView = layout.findViewById(R.id.message);
            textView.setText("Wrong Password !");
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
            Toast.makeText(this, "Wrong Password !", Toast.LENGTH_LONG).show();
        }
    }

    //User not exists toast
    private void UserNotExist(){
        try {
            final Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // custom layout
            View layout = getLayoutInflater().inflate(R.layout.toast_icon_text, null);
            // set the text of the TextView of the message
            TextView textView = layout.findViewById(R.id.message);
            textView.setText("User is not exists !");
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
            Toast.makeText(this, "User is not exists !", Toast.LENGTH_LONG).show();
        }
    }

}
