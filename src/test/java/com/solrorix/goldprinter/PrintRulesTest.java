/*
 * Checks three printing building blocks separately: the ESC/POS byte builders in PrinterHelper,
 * centring in StringAlignUtils, and the column format strings in PrintFormatter. Expected byte
 * arrays are assembled by the styles and bytes helpers, so each case lists only its header bytes
 * and style values. A new PrintFormatter is created after each printer type is stored, because its
 * column widths differ with that type.
 */
package com.solrorix.goldprinter;

import com.solrorix.goldprinter.printerHelper.PrintFormatter;
import com.solrorix.goldprinter.printerHelper.PrinterHelper;
import com.solrorix.goldprinter.utils.PreferenceUtils;
import com.solrorix.goldprinter.utils.StringAlignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules every printout rests on: the ESC/POS bytes, centring and the column formats of the
 * 32- and 48-column printers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintRulesTest {

    @Test
    public void printerHelperBuildsTheEscPosSequences() {
        assertArrayEquals(new byte[]{0x0D, 0x0A}, PrinterHelper.POS_FeedLine());
        assertArrayEquals(new byte[]{0x1B, 0x61, 0x01}, PrinterHelper.POS_S_Align(1));
        // An alignment value of 3 is out of range and yields null rather than bytes.
        assertNull(PrinterHelper.POS_S_Align(3));
        // offset, size (double width), font A, the style commands (all off), text
        assertArrayEquals(bytes(new byte[]{0x1B, 0x24, 0x00, 0x00, 0x1D, 0x21, 0x10, 0x1B, 0x4D, 0x00}, styles(0, 0, 0, 0), 'A', 'B'),
                PrinterHelper.POS_S_TextOut("AB", 0, 1, 0, 0, 0));
        // offset 300 dots = 44 + 1 * 256, double height, font B; bold (bit 3), underline (bits 7-8),
        // double-strike (bit 10) and reverse (bit 12)
        assertArrayEquals(bytes(new byte[]{0x1B, 0x24, 44, 1, 0x1D, 0x21, 0x01, 0x1B, 0x4D, 0x01}, styles(1, 2, 1, 1), 'A'),
                PrinterHelper.POS_S_TextOut("A", 300, 0, 1, 1, 1 << 3 | 2 << 7 | 1 << 10 | 1 << 12));
        // fonts 2 to 4 send no font command
        assertArrayEquals(bytes(new byte[]{0x1B, 0x24, 0, 0, 0x1D, 0x21, 0x00}, styles(0, 0, 0, 0), 'A'), PrinterHelper.POS_S_TextOut("A", 0, 0, 0, 2, 0));
        // Empty text yields null, and so does a width argument of 8.
        assertNull(PrinterHelper.POS_S_TextOut("", 0, 0, 0, 0, 0));
        assertNull(PrinterHelper.POS_S_TextOut("A", 0, 8, 0, 0, 0));
    }

    /** GS E, ESC -, FS -, ESC {, GS B and ESC V with their values. */
    private static byte[] styles(int bold, int underline, int doubleStrike, int reverse) {
        // The underline value is sent twice, once for each underline command, and the ESC { value
        // is always 0.
        return new byte[]{0x1D, 0x45, (byte) bold, 0x1B, 0x2D, (byte) underline, 0x1C, 0x2D, (byte) underline,
                0x1B, 0x7B, 0, 0x1D, 0x42, (byte) doubleStrike, 0x1B, 0x56, (byte) reverse};
    }

    /**
     * Joins head, styles and text; each char is cast to a single byte, so only one-byte characters
     * fit. For example, a 10-byte head plus 18 style bytes plus "AB" gives 30 bytes.
     */
    private static byte[] bytes(byte[] head, byte[] styles, char... text) {
        // copyOf pads the array with zeros, which the copy and the loop then overwrite.
        byte[] all = Arrays.copyOf(head, head.length + styles.length + text.length);
        System.arraycopy(styles, 0, all, head.length, styles.length);
        for (int i = 0; i < text.length; i++) {
            all[head.length + styles.length + i] = (byte) text[i];
        }
        return all;
    }

    @Test
    public void centringPutsTheSmallerHalfOfThePaddingLeftAndWrapsLongText() {
        StringAlignUtils centre = new StringAlignUtils(10, StringAlignUtils.Alignment.CENTER);
        assertEquals("    ab    ", centre.format("ab"));
        // Width 10 minus 3 characters leaves 7 spaces: 3 go on the left and 4 on the right.
        assertEquals("   abc    ", centre.format("abc"));
        assertEquals("", centre.format(""));
        // Text wraps at spaces and each line is centred on its own; "PRINTER" leaves 3 spaces, so
        // 1 goes left and 2 go right.
        assertEquals("   GOLD   \n PRINTER  \n   SHOP   ", centre.format("GOLD PRINTER SHOP"));
        // A word longer than the width is cut after 10 characters, and the remaining "KL" is
        // centred as 4 + 2 + 4.
        assertEquals("ABCDEFGHIJ\n    KL    ", centre.format("ABCDEFGHIJKL"));
    }

    @Test
    public void printerTypesGiveThirtyTwoAndFortyEightColumnLines() {
        // Clears the PreferenceUtils singleton so that the printer type is stored on fresh
        // preferences.
        Screens.reset();
        PreferenceUtils.getInstance().setPrinterType(0);
        PrintFormatter narrow = new PrintFormatter();
        // Length counts the padding as well, so each format has to pad these sample values to
        // exactly the 32 columns of type 0.
        assertEquals(32, String.format(narrow.getS_16__15(), "Date:01/02/24", "Time:10:00").length());
        assertEquals(32, String.format(narrow.getS_20__10(), "Gross Weight", "12.345").length());
        assertEquals(32, String.format(narrow.getS_8_5_8_8(), "U7_1", "01/02", "Ravi", "12.345").length());

        PreferenceUtils.getInstance().setPrinterType(1);
        PrintFormatter wide = new PrintFormatter();
        assertEquals(48, String.format(wide.getS_16__15(), "Date:01/02/24", "Time:10:00").length());
        assertEquals(48, String.format(wide.getS_20__10(), "Gross Weight", "12.345").length());
        assertEquals(48, String.format(wide.getS_8_5_8_8(), "U7_1", "01/02", "Ravi", "12.345").length());
        // The 10-10-10 format is checked only at the 48-column width of type 1.
        assertEquals(48, String.format(wide.getS_10_10_10(), "1", "2", "3").length());
    }
}
