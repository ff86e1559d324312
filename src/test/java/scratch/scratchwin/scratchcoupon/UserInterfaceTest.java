/*
 * Drives UserInterface through Robolectric. launch seeds today's base cards; then taps, simulated
 * finger drags and activity results are checked against labels, toasts, started intents and the
 * rows DatabaseHelper stored. Delayed work is advanced by idling the main looper for 1500 ms, and
 * scratches always go to the newest ScratchCard in lenTxt. rows() reads the whole table as
 * amount:flag pairs, so a test can compare it before and after an action.
 */
package scratch.scratchwin.scratchcoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.myinnos.androidscratchcard.ScratchCard;

@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {

    /**
     * Either text UserInterface shows for a dealt card. Any amount matches.
     */
    private static final String PRIZE = "You Won \\d+ ₹|Better Luck Next time";
    private UserInterface screen;

    private void launch(int baseCardsToday) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (int i = 0; i < baseCardsToday; i++) {
            // Amount 1, flag 0 and today's day, so each of these rows counts toward
            // getTodaysRowCount.
            db.insertTransation(1, 0);
        }
        screen = Robolectric.buildActivity(UserInterface.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private LinearLayout cards() {
        return screen.findViewById(R.id.lenTxt);
    }

    private int prize() {
        // Pulls the digits out of a text such as "You Won 7 ₹", giving 7. The other text means no
        // prize, so it returns 0.
        return text(R.id.txtearnRs).startsWith("You Won") ? Integer.parseInt(text(R.id.txtearnRs).replaceAll("\\D", "")) : 0;
    }

    /** Drags a finger along two rows and down the side of the newest card: 11 of its 25 cells. */
    private void scratch() {
        // nextCard leaves earlier cards in place, so the last child is the newest one.
        View card = cards().getChildAt(cards().getChildCount() - 1);
        // Width minus one keeps x = w inside the last column. At the full width, x * 5 / width
        // would give column 5, which the card ignores.
        float w = card.getWidth() - 1, h = card.getHeight();
        // h/10 falls in row 0 and h/2 in row 2 (2.5 truncates to 2). The drag crosses 5 cells in
        // row 0, rows 1 and 2 going down column 4, then 4 more cells back along row 2: 11 cells,
        // 0.44 of the card.
        float[][] points = {{0, h / 10}, {w, h / 10}, {w, h / 2}, {0, h / 2}};
        for (int i = 0; i < points.length; i++) {
            // The first point must be a DOWN so the card takes it as lastX/lastY. Otherwise the
            // first move would be interpolated from (0, 0).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Zero down time and event time are enough, since ScratchCard reads only the action, x
            // and y.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points[i][0], points[i][1], 0));
        }
    }

    private void nextCard() {
        screen.findViewById(R.id.btnGet).performClick();
        // Idles the main looper for 1500 ms so the delayed deal started by the button has run, as
        // nextCardWaitsThenDealsACard checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The recorded cards as "amount:flag", in order. */
    private String rows() {
        // A new helper on the activity opens the same database file that the activity writes to.
        return DatabaseUtils.stringForQuery(new DatabaseHelper(screen).getReadableDatabase(),
                "SELECT group_concat(Amount || ':' || Flag, ' ') FROM " + DatabaseHelper.TABLE_NAME, null);
    }

    @Test
    public void launchShowsBalancePrizeCardsLeftAndOneCard() {
        launch(0);
        assertEquals("₹ 0", text(R.id.txtBalance));
        assertTrue(text(R.id.txtearnRs).matches(PRIZE));
        assertTrue(text(R.id.txtDayremaining).endsWith(" " + UserInterface.TotalDaysLimit));
        assertEquals(1, cards().getChildCount());
        assertTrue(cards().getChildAt(0) instanceof ScratchCard);
    }

    @Test
    public void scratchRecordsTheShownPrizeAndHidesTheCard() {
        launch(0);
        int prize = prize();
        scratch();
        // launch(0) seeded nothing, so the only row is the shown prize with flag 0.
        assertEquals(prize + ":0", rows());
        assertEquals(View.GONE, cards().getChildAt(0).getVisibility());
        nextCard();
        // Checked after nextCard, by which point the label shows the recorded prize.
        assertEquals("₹ " + prize, text(R.id.txtBalance));
    }

    @Test
    public void nextCardWaitsThenDealsACard() {
        launch(0);
        View button = screen.findViewById(R.id.btnGet);
        button.performClick();
        // Right after the tap, before the looper runs, the label reads Loading... and the button
        // is hidden.
        assertEquals("Loading...", text(R.id.txtearnRs));
        assertEquals(View.GONE, button.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(text(R.id.txtearnRs).matches(PRIZE));
        // The first card stays in lenTxt, so there are now two.
        assertEquals(2, cards().getChildCount());
    }

    @Test
    public void atTheDailyLimitAScratchRecordsNothing() {
        // Seeding TotalDaysLimit base cards puts today's count at the limit before launch.
        launch(UserInterface.TotalDaysLimit);
        String rows = rows();
        scratch();
        // The table is unchanged: a scratch at the limit stores no row.
        assertEquals(rows, rows());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("लिमिट समाप्त"));
        assertEquals("Limit Over", text(R.id.txtearnRs));
        assertEquals("Ok", text(R.id.btnGet));
    }

    @Test
    public void aShareAddsOneCardChargedWithFlag1() {
        launch(UserInterface.TotalDaysLimit);
        screen.findViewById(R.id.btnShare).performClick();
        // Feeds RESULT_OK back with the intent that the share button started, as if the share had
        // completed.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("अभिनंदन"));
        // One extra card is granted beyond the daily limit.
        assertTrue(text(R.id.txtDayremaining).endsWith(" 1"));
        int prize = prize();
        scratch();
        String rows = rows();
        // The last seeded base row 1:0 is followed by the granted card, which is stored with flag
        // 1.
        assertTrue(rows.endsWith(" 1:0 " + prize + ":1"));
        nextCard();
        // The granted card is spent, so 0 remain and a further scratch stores nothing.
        assertTrue(text(R.id.txtDayremaining).endsWith(" 0"));
        scratch();
        assertEquals(rows, rows());
    }

    @Test
    public void otherResultsGrantNoCard() {
        launch(0);
        // Request code 1 with RESULT_CANCELED shows exactly one toast and grants no card.
        screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(1, ShadowToast.shownToastCount());
        // Any other request code, even with RESULT_OK, shows the toast asserted below, and the
        // label keeps the full limit.
        screen.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("प्लिज शेअर किजिए", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.txtDayremaining).endsWith(" " + UserInterface.TotalDaysLimit));
    }

    @Test
    public void shareSendsTheStoreLinkToWhatsapp() {
        launch(0);
        screen.findViewById(R.id.btnShare).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        assertEquals("text/plain", started.intent.getType());
        assertEquals("com.whatsapp", started.intent.getPackage());
        // The shared text ends with the app's own package id.
        assertTrue(started.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=scratch.scratchwin.scratchcoupon"));
        // With checkActivities(true), Robolectric throws for an intent that no installed activity
        // resolves, as when WhatsApp is not installed, so the second tap shows the not-installed
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.btnShare).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redeemOpensTheRedeemScreen() {
        launch(0);
        screen.findViewById(R.id.btnReedom).performClick();
        // Only the component class is checked, not the extras.
        assertEquals(redeem.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
