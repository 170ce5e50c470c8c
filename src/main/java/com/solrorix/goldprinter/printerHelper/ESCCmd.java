package com.solrorix.goldprinter.printerHelper;

/**
 * ESC/POS command templates. The arrays are shared and not final: PrinterHelper writes the
 * parameter bytes (index 2, and 3 for the two-byte offset) into them and sends them as they are.
 * POS_S_TextOut sends the offset, size and font commands and the style commands from GS E n to
 * ESC V n; it fills in ESC 9 n but does not send it.
 */
public class ESCCmd {

    // carriage return and line feed
    public static byte[] CR = {0x0D};
    public static byte[] LF = {0x0A};

    // ESC a n: justification, n = 0 left, 1 centre, 2 right
    public static byte[] ESC_a_n = {0x1B, 0x61, 0x00};

    // ESC $ nL nH: absolute print position, nL + nH * 256 dots from the line start
    public static byte[] ESC_dollors_nL_nH = {0x1B, 0x24, 0x00, 0x00};

    // GS ! n: character size, width factor in the high nibble, height factor in the low nibble
    public static byte[] GS_exclamationmark_n = {0x1D, 0x21, 0x00};

    // ESC M n: character font, n = 0 font A, 1 font B
    public static byte[] ESC_M_n = {0x1B, 0x4D, 0x00};

    // GS E n
    public static byte[] GS_E_n = {0x1D, 0x45, 0x00};

    // ESC - n: underline, n = 0 off, 1 one dot, 2 two dots
    public static byte[] ESC_line_n = {0x1B, 0x2D, 0x00};

    // FS - n: underline for double-byte characters
    public static byte[] FS_line_n = {0x1C, 0x2D, 0x00};

    // ESC { n
    public static byte[] ESC_lbracket_n = {0x1B, 0x7B, 0x00};

    // GS B n
    public static byte[] GS_B_n = {0x1D, 0x42, 0x00};

    // ESC V n
    public static byte[] ESC_V_n = {0x1B, 0x56, 0x00};

    // ESC 9 n
    public static byte[] ESC_9_n = {0x1B, 0x39, 0x01};
}
