/*
 * Robolectric tests of the payout path: PayoutLevels marking levels and progress bars against ten
 * point thresholds, Redeem_Rewards gating each reward on level ten, Payments recording a payout
 * and taking the points, and OpenLink forwarding an address. Each scenario signs a user in with a
 * chosen balance, then checks views, toasts, dialogs and the database.
 */
package mobi.welvador.moneyapp;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayoutTest extends MoneyAppTest {

    /**
     * Points needed for levels 1 to 10 in order; level n uses index n-1.
     */
    private static final int[] THRESHOLDS = {1000, 3000, 6000, 10000, 15000, 25000, 50000, 80000, 130000, 2000000};

    private static void assertLevels(int points) {
        signIn("amina", points);
        PayoutLevels levels = start(PayoutLevels.class);
        for (int n = 1; n <= 10; n++) {
            // A level reads "Completed" exactly when points reach its threshold; e.g. 3000
            // completes levels 1 and 2 but not 3.
            boolean reached = points >= THRESHOLDS[n - 1];
            String text = ((TextView) find(levels, "Level_" + n + "_txt")).getText().toString();
            assertEquals(points + " points, level " + n, reached, text.equals("Completed"));
            ProgressBar bar = (ProgressBar) find(levels, "ProgressBar" + n);
            // Bar 1 always shows, and bar n shows once the previous level is reached; with 2999
            // points bars 1 and 2 show.
            boolean shown = n == 1 || points >= THRESHOLDS[n - 2];
            assertEquals(points + " points, bar " + n, shown, bar.getVisibility() == View.VISIBLE);
            // Progress is capped at the level's threshold; e.g. 2999 points fill bar 1 to 1000 and
            // bar 2 to 2999.
            assertEquals(Math.min(points, THRESHOLDS[n - 1]), bar.getProgress());
        }
    }

    private static View find(PayoutLevels levels, String id) {
        // Ids are looked up by name, so one loop covers all ten levels.
        return levels.findViewById(levels.getResources().getIdentifier(id, "id", levels.getPackageName()));
    }

    @Test
    public void levelsAreCompletedFromTheirThresholdOn() {
        // The values sit on and just below thresholds: 2999 under 3000, 3000 on it, 1999999 under
        // the last, 2000000 on it.
        assertLevels(0);
        assertLevels(2999);
        assertLevels(3000);
        assertLevels(1999999);
        assertLevels(2000000);
    }

    @Test
    public void levelTenOpensRedeemAndBackOpensHome() {
        signIn("amina", 0);
        PayoutLevels levels = start(PayoutLevels.class);
        // Level ten's button opens Redeem_Rewards even at zero points; the refusal happens on that
        // screen.
        click(levels, R.id.Level_10_btn);
        assertOpened(levels, Redeem_Rewards.class);
        levels.onBackPressed();
        assertOpened(levels, MainActivity.class);
    }

    @Test
    public void eachRewardOpensPaymentsWithItsMethod() {
        signIn("amina", 2000000);
        int[] rewards = {R.id.Paypal_Redeem, R.id.Amazon_Redeem, R.id.GooglePaly_Redeem};
        String[] methods = {"PayPal", "Amazon", "GooglePlay"};
        for (int i = 0; i < rewards.length; i++) {
            Redeem_Rewards redeem = start(Redeem_Rewards.class);
            click(redeem, rewards[i]);
            Intent payment = assertOpened(redeem, Payments.class);
            // Payments learns the method from an extra whose key and value are both the method
            // name.
            assertEquals(methods[i], payment.getStringExtra(methods[i]));
        }
    }

    @Test
    public void redeemBelowLevelTenIsRefused() {
        // One point short of level ten.
        signIn("amina", 1999999);
        Redeem_Rewards redeem = start(Redeem_Rewards.class);
        for (int reward : new int[]{R.id.Paypal_Redeem, R.id.Amazon_Redeem, R.id.GooglePaly_Redeem}) {
            click(redeem, reward);
            assertEquals("Sorry, You must complete all 10 levels first.", toastText());
            assertNull(shadowOf(redeem).getNextStartedActivity());
        }
        // The refusal toast shows the close icon on a red card.
        View toast = ShadowToast.getLatestToast().getView();
        ImageView icon = toast.findViewById(R.id.icon);
        assertEquals(R.drawable.ic_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(redeem.getResources().getColor(R.color.red_600),
                ((CardView) toast.findViewById(R.id.parent_view)).getCardBackgroundColor().getDefaultColor());
        redeem.onBackPressed();
        assertOpened(redeem, PayoutLevels.class);
    }

    @Test
    public void payoutRecordsThePaymentAndTakesTheRedeemedPoints() {
        // 2000500 points: the payout takes the 2000000 of level ten and leaves 500.
        signIn("amina", 2000500);
        Payments payments = start(Payments.class, new Intent().putExtra("PayPal", "PayPal"));
        String time = ((TextView) payments.findViewById(R.id.currentTimetxt)).getText().toString();
        // The time shown has a date, a time and a trailing non-space token, and it becomes the key
        // of the payment record.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\S+"));
        type(payments, R.id.paypal_mail, "amina@example.com");
        click(payments, R.id.Pbutton);

        DataSnapshot records = read("Payments");
        @SuppressWarnings("unchecked")
        Map<String, Object> pushed = records.getValue(Map.class);
        assertEquals(1, pushed.size());
        String key = pushed.keySet().iterator().next();
        assertEquals("amina@example.com points:2000500 Payment Method:PayPal",
                records.child(key).child(time).getValue(String.class));
        assertEquals(500, points("amina"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Payment Successfully", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The dialog's negative button returns home.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertOpened(payments, MainActivity.class);
    }

    @Test
    public void payoutIsRefusedWhileThePointsAreNotLoaded() {
        signIn("amina", 2000500);
        // With reads refused the screen never learns the balance and must treat it as too low.
        FirebaseDatabase.setReadRefusedForTesting("Users");
        Payments payments = start(Payments.class, new Intent().putExtra("PayPal", "PayPal"));
        click(payments, R.id.Pbutton);
        assertEquals("Sorry, You must complete all 10 levels first.", toastText());
        assertFalse(read("Payments").exists());
        assertEquals(2000500, points("amina"));
        // No record, no deduction and no success dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openLinkViewsTheAddressAndFinishes() {
        // OpenLink reads the address from the "Link" extra, starts a view intent for it and
        // finishes.
        OpenLink link = start(OpenLink.class, new Intent().putExtra("Link", "https://example.com/offer"));
        Intent view = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/offer"), view.getData());
        assertTrue(link.isFinishing());
    }
}
