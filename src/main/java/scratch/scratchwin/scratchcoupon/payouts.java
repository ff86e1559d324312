/*
 * Defines the payout table's name, its single integer Id column and the statement that creates it,
 * plus a holder for one payout id.
 */
package scratch.scratchwin.scratchcoupon;

public class payouts {
    public static final String TABLE_NAME = "_PayOutransaction";


    public static final String COLUMN_ID = "Id";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER )";

    private String id;

    public static payouts getPayout(String id) {
        payouts p = new payouts();
        p.id = id;

        return p;
    }

    public String getId() {
        return id;
    }
}
