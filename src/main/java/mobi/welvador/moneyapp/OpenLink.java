/*
 * Opens the "Link" extra in whatever app handles ACTION_VIEW for that URI, then closes itself at
 * once.
 */
package mobi.welvador.moneyapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class OpenLink extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_link);

        Bundle extras = getIntent().getExtras();
        String Link = extras.getString("Link");

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Link));
        startActivity(intent);
        // Finishing right away keeps this blank screen out of the back stack behind the opened
        // app.
        finish();

    }
}
