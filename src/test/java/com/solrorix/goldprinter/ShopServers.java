package com.solrorix.goldprinter;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Utils;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Steps the server tests share: the shop server's stand-in on the port of the app's base_url, a
 * wait for its answer, the latest snackbar's text and a bill as Home would save it.
 */
final class ShopServers {

    private ShopServers() {
    }

    /**
     * User "ravi" / "secret" (user 1 of company 1), company password "9999", admin passwords
     * "1111" and "2222".
     */
    static ShopServer start() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        return ShopServer.start(String.valueOf(port), "ravi", "secret", "9999", "1111", "2222");
    }

    /**
     * Answers come from OkHttp's thread through the main looper, so it is run until done holds
     * (at most 10 s).
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
    }

    static String snackbar(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView text = content.getChildAt(i).findViewById(R.id.snackbar_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return "";
    }

    /**
     * A bill of the logged-in user, created now and not yet synchronised.
     */
    static BillData bill(String billId, int userId, int companyId) {
        BillData bill = new BillData();
        bill.setBillId(billId);
        bill.setUserId(userId);
        bill.setCompanyId(companyId);
        bill.setIssuedReceived(1);
        bill.setGrossWeight(10);
        bill.setNetWeight(10);
        bill.setField1("Asha");
        String now = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        bill.setCreatedDate(now);
        bill.setUpdatedDate(now);
        return bill;
    }
}
