/*
 * Robolectric tests of DatabaseHelper's daily count, balance and payout, and of the redeem screen.
 * Each helper here is built on the test application and opens the same database file as the
 * activity's own helper, so rows seeded here are what the screen sees. Robolectric starts each
 * test with a fresh application, so every test begins with empty tables.
 */
package scratch.scratchwin.scratchcoupon;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void todaysCountLeavesOutOtherDaysAndShareCards() {
        DatabaseHelper db = db();
        db.insertTransation(5, 0);
        db.insertTransation(5, 1);
        // A raw insert is needed to give a past Day, because insertTransation always stamps today.
        db.getWritableDatabase().execSQL("INSERT INTO " + DatabaseHelper.TABLE_NAME + " (Amount, Flag, Day) VALUES (?, ?, ?)", new Object[]{5, 0, "2000-01-01"});
        assertEquals(1, db.getTodaysRowCount());
    }

    @Test
    public void balanceLeavesOutWhatWasPaidOut() {
        DatabaseHelper db = db();
        assertEquals(0, db.getTotalBalance());
        db.insertTransation(5, 0);
        db.insertTransation(3, 1);
        db.redeemBalance();
        db.insertTransation(2, 0);
        // The 5 and the 3 were paid out by redeemBalance, so only the 2 added afterwards remains.
        assertEquals(2, db.getTotalBalance());
    }

    @Test
    public void redeemPaysOutTheBalance() {
        db().insertTransation(7, 0);
        redeem screen = Robolectric.buildActivity(redeem.class).setup().get();
        TextView balance = screen.findViewById(R.id.txtBalance);
        assertEquals("₹ 7", balance.getText().toString());
        screen.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Redeemed 7 ₹", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 0", balance.getText().toString());
        // Read through a new helper to show that the payout reached the database, not only the
        // label.
        assertEquals(0, db().getTotalBalance());
    }

    @Test
    public void redeemRefusesAnEmptyBalance() {
        // A zero-amount card adds a row but leaves the balance at 0, so the else branch runs and
        // payouts stays empty.
        db().insertTransation(0, 0);
        redeem screen = Robolectric.buildActivity(redeem.class).setup().get();
        screen.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Nothing to redeem", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), payouts.TABLE_NAME));
    }
}
