/*
 * Robolectric tests of the account flow: the launcher, sign-up, sign-in and the home screen's two
 * buttons, run through the shared helpers of MoneyAppTest against an emptied database. Each test
 * types into fields and clicks, then checks what was stored under Users, the latest toast, field
 * errors and which activity was started next. The sign-up tests cover the stored record, every
 * validation error and a taken name. The sign-in tests cover the saved preferences,
 * Commons.currentUser and each refusal.
 */
package mobi.welvador.moneyapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends MoneyAppTest {

    @Test
    public void theLauncherIsSignInWithItsFieldsAndButtons() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher must be SignIn_Page, not the home screen.
        assertEquals(SignIn_Page.class.getName(), launch.getComponent().getClassName());

        SignIn_Page page = start(SignIn_Page.class, launch);
        assertEquals("User name", ((EditText) page.findViewById(R.id.edtUser)).getHint().toString());
        assertEquals("Password", ((EditText) page.findViewById(R.id.edtPassword)).getHint().toString());
        assertEquals("Sign In", ((TextView) page.findViewById(R.id.SigninBtn)).getText().toString());
        assertEquals("Sign Up", ((TextView) page.findViewById(R.id.SignupBtn)).getText().toString());
    }

    @Test
    public void signUpStoresTheUserAndOpensSignIn() {
        SignIn_Page signIn = start(SignIn_Page.class);
        click(signIn, R.id.SignupBtn);
        // assertOpened returns the intent that the sign-in page fired, so the sign-up page is
        // started exactly as the app opened it.
        SignUp_Page page = start(SignUp_Page.class, assertOpened(signIn, SignUp_Page.class));

        type(page, R.id.edtNewUserName, "amina");
        type(page, R.id.edtNewEmail, "amina@example.com");
        type(page, R.id.edtNewPassword, "secret1");
        click(page, R.id.SignUpBtnn);

        // The record is keyed by user name, and its date must equal the text the page showed in
        // currentDate.
        User stored = read("Users/amina").getValue(User.class);
        assertEquals("amina", stored.getUserName());
        assertEquals("secret1", stored.getPassword());
        assertEquals("amina@example.com", stored.getEmail());
        assertEquals(((TextView) page.findViewById(R.id.currentDate)).getText().toString(), stored.getDate());
        // New accounts start with zero points.
        assertEquals(0, stored.getUserPoints());
        assertEquals("user registration success !", toastText());
        // The toast uses the app's own layout, and its icon resource tells success from failure.
        ImageView icon = ShadowToast.getLatestToast().getView().findViewById(R.id.icon);
        assertEquals(R.drawable.ic_done, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertOpened(page, SignIn_Page.class);
    }

    @Test
    public void signUpSetsTheFieldErrorAndStoresNothing() {
        // Each row holds name, email, password and the expected error; fields gives, at the same
        // index, the field that must show that error.
        String[][] cases = {
                {"", "amina@example.com", "secret1", "Enter Username !"},
                {"amina.k", "amina@example.com", "secret1", "Username can't contain . # $ [ or ]"},
                {"amina", "", "secret1", "Enter email address!"},
                {"amina", "amina@example.com", "", "Enter password!"},
                {"amina", "amina@example.com", "short", "Password too short, enter minimum 6 characters!"},
        };
        int[] fields = {R.id.edtNewUserName, R.id.edtNewUserName, R.id.edtNewEmail, R.id.edtNewPassword, R.id.edtNewPassword};
        for (int i = 0; i < cases.length; i++) {
            // A fresh page per row, so an error from the previous row can't linger.
            SignUp_Page page = start(SignUp_Page.class);
            type(page, R.id.edtNewUserName, cases[i][0]);
            type(page, R.id.edtNewEmail, cases[i][1]);
            type(page, R.id.edtNewPassword, cases[i][2]);
            click(page, R.id.SignUpBtnn);
            assertEquals(cases[i][3], ((EditText) page.findViewById(fields[i])).getError().toString());
            // No row may write anything, so the whole Users node must stay absent.
            assertFalse(read("Users").exists());
        }
    }

    @Test
    public void signUpRefusesATakenNameAndKeepsTheStoredUser() {
        // The stored user has PASSWORD and 70 points, and both must survive the attempt.
        storeUser("amina", 70);
        SignUp_Page page = start(SignUp_Page.class);
        type(page, R.id.edtNewUserName, "amina");
        type(page, R.id.edtNewEmail, "other@example.com");
        type(page, R.id.edtNewPassword, "other12");
        click(page, R.id.SignUpBtnn);

        assertEquals("User already exists !", toastText());
        CardView card = ShadowToast.getLatestToast().getView().findViewById(R.id.parent_view);
        // A red card background marks the toast as a refusal.
        assertEquals(page.getResources().getColor(R.color.red_600), card.getCardBackgroundColor().getDefaultColor());
        User stored = read("Users/amina").getValue(User.class);
        assertEquals(PASSWORD, stored.getPassword());
        assertEquals(70, stored.getUserPoints());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void signUpPageSignInButtonOpensSignIn() {
        SignUp_Page page = start(SignUp_Page.class);
        // Called directly instead of by click; the page must both open SignIn_Page and finish
        // itself.
        page.SignInBtnnewOnClick(null);
        assertOpened(page, SignIn_Page.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void signInSavesTheLoginAndOpensHome() {
        storeUser("amina", 12);
        FirebaseDatabase.setReadRefusedForTesting("Users");   // rules that let a user read only their own record
        SignIn_Page page = start(SignIn_Page.class);
        type(page, R.id.edtUser, "amina");
        type(page, R.id.edtPassword, PASSWORD);
        click(page, R.id.SigninBtn);

        assertEquals("Login Success!", toastText());
        // Sign-in saves the typed name and password in the "myPrefsKey" preferences and loads the
        // record into Commons.currentUser, which MathQuizPanel later reads for the user name.
        SharedPreferences prefs = page.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        assertEquals("amina", prefs.getString("usernameSave", null));
        assertEquals(PASSWORD, prefs.getString("passwordsSave", null));
        assertEquals("amina", Commons.currentUser.getUserName());
        assertEquals(12, Commons.currentUser.getUserPoints());
        assertOpened(page, MainActivity.class);
    }

    @Test
    public void signInRefusesAWrongPasswordAnUnknownUserAndAnEmptyName() {
        storeUser("amina", 12);
        // Cleared first, so the final assertNull shows that no refused attempt signed anyone in.
        Commons.currentUser = null;
        SignIn_Page page = start(SignIn_Page.class);

        type(page, R.id.edtUser, "amina");
        type(page, R.id.edtPassword, "wrong!");
        click(page, R.id.SigninBtn);
        assertEquals("Wrong Password !", toastText());

        // The dotted name, which sign-up rejects, must get the same message as a name that was
        // never stored.
        for (String unknown : new String[]{"nobody", "amina.k"}) {
            // The password field still holds "wrong!" from the first attempt; only the name
            // changes.
            type(page, R.id.edtUser, unknown);
            click(page, R.id.SigninBtn);
            assertEquals("User is not exists !", toastText());
        }

        // An empty name is caught on the field before any lookup.
        type(page, R.id.edtUser, "");
        click(page, R.id.SigninBtn);
        assertEquals("Please enter your username !", ((EditText) page.findViewById(R.id.edtUser)).getError().toString());

        assertNull(Commons.currentUser);
        // None of the four attempts may open a screen or close the page.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void homeOpensEarnPointsAndPayoutLevels() {
        // Home is reached with a signed-in user, as in the app.
        signIn("amina", 0);
        MainActivity home = start(MainActivity.class);
        home.EarnPointsClick(null);
        assertOpened(home, EarnPoints.class);

        // Restarted because EarnPointsClick finished the first instance.
        home = start(MainActivity.class);
        home.PayoutLevelsClick(null);
        assertOpened(home, PayoutLevels.class);
    }
}
