/*
 * Checks nothing. It launches UserInterface through Robolectric and prints the txtBalance,
 * txtearnRs and txtDayremaining labels and the child count of lenTxt, as a way to run the app from
 * the command line.
 */
package scratch.scratchwin.scratchcoupon;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (mvn test -Dtest=Start): launches UserInterface and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        UserInterface screen = Robolectric.buildActivity(UserInterface.class).setup().get();
        for (int id : new int[]{R.id.txtBalance, R.id.txtearnRs, R.id.txtDayremaining}) {
            System.out.println(((TextView) screen.findViewById(id)).getText());
        }
        System.out.println("Cards on screen: " + ((LinearLayout) screen.findViewById(R.id.lenTxt)).getChildCount());
    }
}
