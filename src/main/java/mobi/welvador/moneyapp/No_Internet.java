/*
 * Screen that only shows its layout, whose first view reads "No internet connection".
 */
package mobi.welvador.moneyapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class No_Internet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no__internet);
    }
}
