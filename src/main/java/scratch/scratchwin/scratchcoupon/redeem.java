/*
 * Shows the unpaid balance from DatabaseHelper. On the button it pays that balance out by
 * recording payouts, then rereads the balance into the label.
 */
package scratch.scratchwin.scratchcoupon;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the balance and pays it out.
 */
public class redeem extends AppCompatActivity {

    DatabaseHelper db;
    TextView txtBalance;
    Button btnRedeem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redeem);

        db = new DatabaseHelper(this);
        txtBalance = findViewById(R.id.txtBalance);
        btnRedeem = findViewById(R.id.btnRedeem);
        txtBalance.setText("₹ " + db.getTotalBalance());

        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reread at click time instead of taken from the label, so cards added since
                // onCreate are included.
                int balance = db.getTotalBalance();
                if (balance > 0) {
                    db.redeemBalance();
                    Toast.makeText(redeem.this, "Redeemed " + balance + " ₹", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(redeem.this, "Nothing to redeem", Toast.LENGTH_LONG).show();
                }
                // Refreshed in both branches. After a payout it reads 0 unless new cards have
                // arrived.
                txtBalance.setText("₹ " + db.getTotalBalance());
            }
        });
    }
}
