/*
 * Robolectric tests of the screens that earn points: rewarded video on EarnPoints, the SpinGame
 * wheel and the math quiz, plus each earning or payout screen's redirect to No_Internet. Points
 * are checked in the database through points(), not on screen. Ad fill is switched per test
 * through the no-fill hooks on MobileAds and AppLovinSdk, which the shared setup resets to
 * filling. Idling the main looper drives the ad callbacks, the wheel's animation and delayed
 * navigation.
 */
package mobi.welvador.moneyapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarningTest extends MoneyAppTest {

    @Test
    public void eachRewardedVideoAddsFourPoints() {
        // Starting from 10, each watched video must add exactly four: 10, then 14, then 18.
        signIn("amina", 10);
        EarnPoints screen = start(EarnPoints.class);

        screen.PlayVideoClick(null);   // loads, then shows
        idle();
        assertEquals(14, points("amina"));
        screen.PlayVideoClick(null);
        idle();
        assertEquals(18, points("amina"));

        // The award must not depend on the screen having loaded the balance: the stored 18 still
        // becomes 22.
        FirebaseDatabase.setReadRefusedForTesting("Users");   // the screen can't load the points
        screen = start(EarnPoints.class);
        screen.PlayVideoClick(null);
        idle();
        assertEquals(22, points("amina"));
    }

    @Test
    public void videoFallsBackToAppLovinThenToNoAd() {
        signIn("amina", 10);
        // With MobileAds giving no fill, the AppLovin video still plays and still pays four
        // points.
        MobileAds.setNoFillForTesting(true);
        EarnPoints screen = start(EarnPoints.class);
        screen.PlayVideoClick(null);
        idle();
        assertEquals("A rewarded video is being displayed.", toastText());
        assertEquals(14, points("amina"));

        // With both networks empty the user is told no ad is available, and the balance stays at
        // 14.
        AppLovinSdk.setNoFillForTesting(true);
        screen = start(EarnPoints.class);
        screen.PlayVideoClick(null);
        idle();
        assertEquals("No ad is currently available, Try Again Later", toastText());
        assertEquals(14, points("amina"));
    }

    @Test
    public void earnPointsOpensQuizSpinAndHome() {
        signIn("amina", 0);
        EarnPoints screen = start(EarnPoints.class);
        screen.QuizPlayClick(null);
        assertOpened(screen, MathQuizPanel.class);
        // A fresh screen per button, so getNextStartedActivity sees only that button's intent.
        screen = start(EarnPoints.class);
        screen.SpinToWinClick(null);
        assertOpened(screen, SpinGame.class);
        screen = start(EarnPoints.class);
        screen.onBackPressed();
        assertOpened(screen, MainActivity.class);
    }

    // Continue on the "Watch Ads" dialog: the wheel turns, and the sector's points are added once
    private static void spinAndCheck(SpinGame game, int before) {
        click(game, R.id.spinBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Continue is the dialog's negative button; Not now is the positive one, as the test below
        // shows.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        // 3.6 seconds of main-looper time lets the wheel's animation finish and the result text
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        String result = ((TextView) game.findViewById(R.id.resultTv)).getText().toString();
        // resultTv starts either with "zero" or with the sector's points followed by a space; e.g.
        // text starting "5 " yields 5.
        int sector = result.startsWith("zero") ? 0 : Integer.parseInt(result.substring(0, result.indexOf(' ')));
        assertEquals(before + sector, points("amina"));
        // Two more seconds let the screen's delayed return to EarnPoints fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertOpened(game, EarnPoints.class);
        // A second started activity would mean the return, or the award, ran twice.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void spinTurnsTheWheelAndAddsTheSectorsPoints() throws Exception {
        signIn("amina", 100);
        FirebaseDatabase.setReadRefusedForTesting("Users");   // the screen can't load the points
        spinAndCheck(start(SpinGame.class), 100);
        // The second spin starts from whatever total the first left stored.
        spinAndCheck(start(SpinGame.class), points("amina"));

        // the last sector wraps past 0 degrees
        Method getSector = SpinGame.class.getDeclaredMethod("getSector", int.class);
        // getSector is private, so reflection calls it with raw degree values.
        getSector.setAccessible(true);
        SpinGame game = start(SpinGame.class);
        // Both edges of that sector, 0 to 4 and 356 to 360, must give the zero text.
        for (int degrees : new int[]{0, 1, 4, 356, 360}) {
            assertEquals("zero, sorry buddy", getSector.invoke(game, degrees));
        }
    }

    @Test
    public void spinWithoutAdMobTurnsTheWheelOnceThroughAppLovin() {
        signIn("amina", 100);
        MobileAds.setNoFillForTesting(true);
        // Even through AppLovin the wheel must turn once and pay once; spinAndCheck fails on a
        // second launch.
        spinAndCheck(start(SpinGame.class), 100);
        AppLovinSdk.setNoFillForTesting(true);
        spinAndCheck(start(SpinGame.class), points("amina"));
    }

    @Test
    public void spinNotNowClosesTheDialogAndNothingElse() {
        signIn("amina", 100);
        SpinGame game = start(SpinGame.class);
        click(game, R.id.spinBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Ten seconds is far longer than a spin and its return take, so a hidden spin would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(dialog.isShowing());
        assertEquals("", ((TextView) game.findViewById(R.id.resultTv)).getText().toString());
        assertEquals(100, points("amina"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private static int answer(MathQuizPanel quiz) {
        // The question reads "a + b = ?", so splitting on spaces puts the operands at indexes 0
        // and 2; e.g. "3 + 9 = ?" gives 12.
        String[] sum = ((TextView) quiz.findViewById(R.id.questionTxt)).getText().toString().split(" ");
        return Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]);
    }

    @Test
    public void aRightQuizAnswerAddsOnePointAndGoesBack() {
        signIn("amina", 7);
        MathQuizPanel quiz = start(MathQuizPanel.class);
        type(quiz, R.id.edtAnswer, Integer.toString(answer(quiz)));
        click(quiz, R.id.checkBtn);
        assertEquals("Congrats, You Win 1 Points", toastText());
        // 7 plus the one point for the right sum must store 8.
        assertEquals(8, points("amina"));
        assertOpened(quiz, EarnPoints.class);
    }

    @Test
    public void aWrongOrEmptyQuizAnswerAddsNothing() {
        signIn("amina", 7);
        MathQuizPanel quiz = start(MathQuizPanel.class);
        EditText field = quiz.findViewById(R.id.edtAnswer);

        // Clicking with the field empty sets an error and nothing else.
        click(quiz, R.id.checkBtn);
        assertEquals("Enter your answer !", field.getError().toString());

        int answer = answer(quiz);
        // One more than the sum is always wrong; the miss must clear the field and serve a new
        // question whose sum lies in 2 to 20.
        type(quiz, R.id.edtAnswer, Integer.toString(answer + 1));
        click(quiz, R.id.checkBtn);
        assertEquals("Wrong answer, try again", toastText());
        assertEquals("", field.getText().toString());
        assertTrue(answer(quiz) >= 2 && answer(quiz) <= 20);
        assertEquals(7, points("amina"));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void withoutAConnectionEachEarningScreenOpensNoInternet() {
        signIn("amina", 0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, each listed screen must finish itself at creation and
        // open No_Internet.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        Class<?>[] screens = {EarnPoints.class, SpinGame.class, PayoutLevels.class, Redeem_Rewards.class};
        for (Class<?> screen : screens) {
            Activity activity = start(screen.asSubclass(Activity.class));
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            assertOpened(activity, No_Internet.class);
        }
        No_Internet page = start(No_Internet.class);
        ViewGroup content = page.findViewById(android.R.id.content);
        // The No_Internet layout's first child carries the message.
        assertEquals("No internet connection", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
