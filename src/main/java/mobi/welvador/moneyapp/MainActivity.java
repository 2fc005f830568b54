/*
 * Home screen shown after sign-in: each of its two click handlers opens one screen, EarnPoints or
 * PayoutLevels, and finishes this activity so it leaves the back stack.
 */
package mobi.welvador.moneyapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    ///////////////Earn Points Click///////////////
    public void EarnPointsClick(View v){
        final Intent intent = new Intent(this, EarnPoints.class);
        startActivity(intent);
        // Finishing here is why the earning and payout screens start MainActivity again on back
        // instead of simply popping to it.
        finish();
    }

    ///////////////Payout Levels Click///////////////
    public void PayoutLevelsClick(View v){
        final Intent intent = new Intent(this, PayoutLevels.class);
        startActivity(intent);
        finish();
    }
}
