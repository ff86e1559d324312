/*
 * Records each scratched card as a row of amount, flag and the local day, and records a payout by
 * copying the ids of all unpaid rows into the payouts table. The balance is the sum over rows
 * whose id is not yet in that table, so paying out never deletes or changes a card row. The
 * payouts table is set up through payouts.CREATE_TABLE on every open, not in onCreate.
 */
package scratch.scratchwin.scratchcoupon;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Keeps the scratched cards (flag 0 for a base daily card, 1 for one granted by a share) and the
 * payouts made from them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "_Transaction";

    // The cards not yet paid out.
    private static final String UNPAID = " FROM " + TABLE_NAME + " WHERE Id NOT IN (SELECT "
            + payouts.COLUMN_ID + " FROM " + payouts.TABLE_NAME + ")";

    public DatabaseHelper(Context context) {
        // Version 1, so onCreate runs only when the file is first made.
        super(context, "scratchcoupon.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Amount INTEGER, Flag INTEGER, Day TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs each time getReadableDatabase or getWritableDatabase opens the file, so
        // payouts.CREATE_TABLE is executed on every open, not only on first creation.
        db.execSQL(payouts.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String today() {
        // The US locale keeps the digits ASCII, so this text compares equal to the Day values that
        // insertTransation stores.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public void insertTransation(int amount, int flag) {
        ContentValues values = new ContentValues();
        values.put("Amount", amount);
        values.put("Flag", flag);
        values.put("Day", today());
        // Day is stamped at insert time, so getTodaysRowCount counts this row only until local
        // midnight.
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Base cards only: UserInterface counts the shared ones in _totalShareCardsCount.
     */
    public int getTodaysRowCount() {
        // For example, the rows (5, flag 0, today), (5, flag 1, today) and (5, flag 0, another
        // day) give 1.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME,
                "Day = ? AND Flag = 0", new String[]{today()});
    }

    public int getTotalBalance() {
        // SUM over no rows gives NULL, and IFNULL turns that into 0. For example, if 5 and 3 are
        // paid out and then 2 is added, the result is 2.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(SUM(Amount), 0)" + UNPAID, null);
    }

    public void redeemBalance() {
        // Copies every Id that is unpaid at this moment, in one statement. Rows inserted
        // afterwards stay unpaid.
        getWritableDatabase().execSQL("INSERT INTO " + payouts.TABLE_NAME + " SELECT Id" + UNPAID);
    }

    /**
     * The next prize, 0 to 10 rupees, 0 meaning none.
     */
    public int NumberGenerator(boolean b, int balance) {
        // nextInt(11) yields 0 through 10 inclusive.
        return new Random().nextInt(11);
    }
}
