/*
 * Serves one addition question at a time and awards a point for a right answer. NewQuestion picks
 * the two numbers and keeps their sum in result, and the check button's listener compares the
 * trimmed entry with it as text. A match adds one to the signed-in user's userPoints through a
 * single read of their record under Users followed by an update, then returns to EarnPoints. A
 * miss shows a toast and replaces the question, and back also returns to EarnPoints.
 */
package mobi.welvador.moneyapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import java.util.HashMap;
import java.util.Random;

public class MathQuizPanel extends AppCompatActivity {

    private static final Random RANDOM = new Random();
    private FirebaseDatabase database;
    private DatabaseReference users;
    private TextView question;
    private EditText answer;
    /**
     * Sum of the question on screen; every NewQuestion call replaces it, so after a miss the old
     * sum no longer counts.
     */
    private int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz_panel);

        question = findViewById(R.id.questionTxt);
        answer = findViewById(R.id.edtAnswer);
        Button check = findViewById(R.id.checkBtn);

        // Must come after the views are found, since NewQuestion writes to question and answer.
        NewQuestion();

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = answer.getText().toString().trim();

                if (TextUtils.isEmpty(text)) {
                    answer.setError("Enter your answer !");
                    return;
                }

                // Compared as strings, so an entry such as "07" for a sum of 7 counts as wrong,
                // and non-numeric text simply fails to match instead of throwing.
                if (text.equals(Integer.toString(result))) {
                    UpdatePoints1(Commons.currentUser.getUserName());
                    Toast.makeText(getApplication(), "Congrats, You Win 1 Points", Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(new Intent(MathQuizPanel.this, EarnPoints.class));
                } else {
                    Toast.makeText(getApplication(), "Wrong answer, try again", Toast.LENGTH_SHORT).show();
                    NewQuestion();
                }
            }
        });
    }

    //one sum of two whole numbers from 1 to 10
    private void NewQuestion() {
        // nextInt(10) yields 0 to 9, so each operand is 1 to 10 and result lies in 2 to 20; e.g. 3
        // and 9 give 12.
        int first = RANDOM.nextInt(10) + 1;
        int second = RANDOM.nextInt(10) + 1;
        result = first + second;
        question.setText(first + " + " + second + " = ?");
        answer.setText("");
    }

    private void UpdatePoints1(final String user) {
        database = FirebaseDatabase.getInstance();
        users = database.getReference("Users");
        // One-time read of the user's record: the new total is the stored userPoints plus one,
        // written with updateChildren so the other fields stay as they are.
        users.child(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                //update code
                HashMap<String, Object> pointsMap = new HashMap<>();

                //get new value
                pointsMap.put("userPoints", dataSnapshot.getValue(User.class).getUserPoints() + 1);

                //update value
                users.child(user).updateChildren(pointsMap);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(MathQuizPanel.this, EarnPoints.class));
    }
}
