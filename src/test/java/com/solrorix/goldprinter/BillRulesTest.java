/*
 * Tests the bill rules beneath the screens: how getFilteredBillings combines the issued/received
 * type, a date range, the first two fields and a keyword; how updateBillDeleted soft-deletes only
 * the current user's bills and queues them for sync; how Utils formats decimals under a
 * comma-decimal locale; and how dates convert between screen and database patterns. Each test
 * seeds bills through the BillScreens helpers, then checks the listed ids or the raw stored
 * columns.
 */
package com.solrorix.goldprinter;

import com.solrorix.goldprinter.pojo.BillData;
import com.solrorix.goldprinter.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.solrorix.goldprinter.BillScreens.*;
import static org.junit.Assert.*;

/**
 * The rules the bill screens rest on: BillingsManager's list filters and soft delete, the number
 * formats of Utils, and dates between the screen and the database formats.
 */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test sees only the bills it adds itself.
        Screens.reset();
        Screens.installDatabase();
        Screens.licensedUser();
    }

    /**
     * Keeps the ids in the order the manager returns them, so the string comparisons check order
     * as well as membership.
     */
    private static String listed(int issuedReceived, String from, String to, String field1, String field2, String keyword) {
        List<String> ids = new ArrayList<>();
        for (BillData bill : bills().getFilteredBillings(issuedReceived, from, to, field1, field2, keyword)) {
            ids.add(bill.getBillId());
        }
        return ids.toString();
    }

    @Test
    public void listFiltersCombineAndSkipDeletedAndOtherCompanies() {
        addBill("U7_1", "Ravi", "Ring", "2026-03-01 00:00:00");
        // The only received bill; its lowercase employee and its field15 feed the case and keyword
        // checks below.
        BillData received = bill("U7_2", "ravi", "Chain", "2026-03-02 23:59:59");
        received.setIssuedReceived(0);
        received.setField15("Hallmark");
        save(received);
        addBill("U7_3", "Mohan", "Ring", "2026-03-03 00:00:00");
        BillData otherCompany = bill("U9_1", "Ravi", "Ring", "2026-03-01 12:00:00");
        otherCompany.setCompanyId(4);
        save(otherCompany);
        addBill("U7_4", "Ravi", "Ring", "2026-03-01 12:00:00");
        bills().updateBillDeleted(Arrays.asList("U7_4"), "2026-03-04 09:00:00");

        // Type -1 lists both issued and received bills, while the company 4 bill and the deleted
        // U7_4 never appear.
        assertEquals("[U7_1, U7_2, U7_3]", listed(-1, "", "", "", "", ""));
        // The upper bound is inclusive: U7_2 at 23:59:59 stays in, and U7_3 on the next day drops
        // out.
        assertEquals("[U7_1, U7_2]", listed(-1, "2026-03-01 00:00:00", "2026-03-02 23:59:59", "", "", ""));
        // An empty upper bound leaves the range open at that end.
        assertEquals("[U7_1, U7_2, U7_3]", listed(-1, "2026-03-01 00:00:00", "", "", "", ""));
        assertEquals("[U7_2]", listed(0, "", "", "", "", ""));
        assertEquals("[U7_1, U7_3]", listed(1, "", "", "", "", ""));
        // Field matching ignores case, so RAVI finds both Ravi and ravi.
        assertEquals("[U7_1, U7_2]", listed(-1, "", "", "RAVI", "", ""));
        // Both field filters must match, which rules out U7_2 with category Chain.
        assertEquals("[U7_1]", listed(-1, "", "", "ravi", "ring", ""));
        // The keyword matches part of a value, here "mark" inside field15 "Hallmark".
        assertEquals("[U7_2]", listed(-1, "", "", "", "", "mark"));
    }

    @Test
    public void softDeleteMarksOnlyTheUsersBillAndQueuesItForSync() {
        BillData mine = bill("U7_1", "Ravi", "Ring", "2026-03-01 10:00:00");
        mine.setIsSynchronized(1);
        save(mine);
        BillData theirs = bill("U8_1", "Ravi", "Ring", "2026-03-01 10:00:00");
        theirs.setUserId(8);
        theirs.setIsSynchronized(1);
        save(theirs);

        // Returns 1 because only the bill of user 7 is changed; U8_1 of user 8 keeps its flags.
        assertEquals(1, bills().updateBillDeleted(Arrays.asList("U8_1", "U7_1"), "2026-03-05 10:00:00"));

        assertEquals("1", stored("U7_1", "is_deleted"));
        assertEquals("0", stored("U7_1", "is_synchronized"));
        assertEquals("2026-03-05 10:00:00", stored("U7_1", "updated_date"));
        assertEquals("0", stored("U8_1", "is_deleted"));
        assertEquals("1", stored("U8_1", "is_synchronized"));
        assertEquals("[U8_1]", listed(-1, "", "", "", "", ""));
        // getCount still counts the soft-deleted row, although the list at the line above hides
        // it.
        assertEquals(2, bills().getCount());
        assertEquals("U7_1", bills().getAllBillsByUserToSync().get(0).getBillId());
    }

    private static void inLocale(Locale locale, Runnable check) {
        Locale before = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            check.run();
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the changed locale for
            // later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void numbersHaveADotNoGroupingAndRoundHalfUp() {
        // Germany uses a comma for decimals and a dot for grouping, yet every result has a dot and
        // no grouping.
        inLocale(Locale.GERMANY, () -> {
            assertEquals("1234567.125", Utils.formatDecimal(3, 3, 1234567.125));
            assertEquals("1.001", Utils.formatDecimal(3, 3, 1.0005));
            // A value that rounds to zero comes out without a minus sign.
            assertEquals("0.000", Utils.formatDecimal(3, 3, -0.0004));
            // With a minimum of 2 digits, 91.6 is padded to 91.60, while 91.625 keeps its third
            // digit.
            assertEquals("91.60", Utils.formatDecimal(3, 2, 91.6));
            assertEquals("91.625", Utils.formatDecimal(3, 2, 91.625));
            assertEquals("46000.00", Utils.formatDecimal(46000));
            assertEquals(1.235, Utils.formatDecimal(3, 1.23456), 0);
        });
    }

    @Test
    public void datesRoundTripBetweenTheScreenAndTheDatabase() {
        inLocale(new Locale("ar", "EG"), () -> {
            String stored = Utils.getDateInFormat("05/03/24 14:07", "dd/MM/yy HH:mm", "yyyy-MM-dd HH:mm:ss");
            assertEquals("2024-03-05 14:07:00", stored);
            assertEquals("05/03/24 14:07", Utils.getDateInFormat(stored, "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm"));
            // The four-digit year pattern gives the same stored form as the two-digit one.
            assertEquals("2024-03-05 23:59:59", Utils.getDateInFormat("05/03/2024 23:59:59", "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            assertEquals("05/03/2024", Utils.getFormattedDate(Utils.getDateInFormat(stored, "yyyy-MM-dd HH:mm:ss"), "dd/MM/yyyy"));
            // Empty input returns an empty string instead of failing to parse.
            assertEquals("", Utils.getDateInFormat("", "yyyy-MM-dd HH:mm:ss", "dd/MM/yy HH:mm"));
        });
    }
}
