/*
 * Base for the app's Robolectric tests: a reset before each test, and static helpers that start
 * activities, type, click, store and sign in users, read the database synchronously and inspect
 * toasts and started activities. Helpers that can trigger callbacks idle the main looper before
 * they return, so a test can check results right after the call.
 */
package mobi.welvador.moneyapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

// What the app's tests share: an empty database, ads that fill, and the steps a user takes.
@RunWith(RobolectricTestRunner.class)
public abstract class MoneyAppTest {

    /**
     * Every stored user gets this password, so signIn and the assertions can rely on it.
     */
    static final String PASSWORD = "secret1";

    @Before
    public void emptyDatabaseAndFillingAds() {
        // Writing null at the root deletes every node, so each test starts with no Users and no
        // Payments.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // null clears any refused path that a previous test set.
        FirebaseDatabase.setReadRefusedForTesting(null);
        MobileAds.setNoFillForTesting(false);
        AppLovinSdk.setNoFillForTesting(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() drives the activity through create, start and resume, so it comes back ready for
        // clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void storeUser(String name, int points) {
        // A full User record under Users/<name>, with PASSWORD and an email derived from the name.
        FirebaseDatabase.getInstance().getReference("Users").child(name)
                .setValue(new User(name, PASSWORD, name + "@example.com", "2026-12-12 09:30:00 AM", points));
    }

    // a stored user, signed in through the sign-in page as the app does it
    static void signIn(String name, int points) {
        storeUser(name, points);
        SignIn_Page page = start(SignIn_Page.class);
        type(page, R.id.edtUser, name);
        type(page, R.id.edtPassword, PASSWORD);
        click(page, R.id.SigninBtn);
        // Confirms the sign-in took effect, so a test never goes on with a stale
        // Commons.currentUser.
        assertEquals(name, Commons.currentUser.getUserName());
        assertOpened(page, MainActivity.class);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Idling after the click runs posted work and database callbacks before the test looks at
        // results.
        idle();
    }

    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back the snapshot; it stays null if
        // the read is cancelled or never delivered.
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return read[0];
    }

    static int points(String name) {
        return read("Users/" + name).getValue(User.class).getUserPoints();
    }

    static Intent assertOpened(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so a second call sees the next launch or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened; expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    // the text of the latest toast, plain or with the app's icon layout
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Toasts built with the app's layout expose their text through R.id.message; plain ones
        // through the shadow.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }
}
