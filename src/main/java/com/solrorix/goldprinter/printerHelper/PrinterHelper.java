package com.solrorix.goldprinter.printerHelper;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Builds ESC/POS byte commands; every POS_ method logs errors and returns null instead of
 * throwing, so callers must check for null.
 */
public class PrinterHelper {
    // print alignment
    public static final int LEFT = 0;
    public static final int MIDDLE = 1;
    public static final int RIGHT = 2;

    /**
     * Default dot width; 384 dots is 48 bytes per row. The picture methods take their own width
     * parameter and do not read this field.
     */
    public static int nPrintWidth = 384; // for 58mm-thermal-printer: 384

    /*******************************************************************************
     * POS_S_Align; // print alignment
     * POS_FeedLine; // print an line
     *
     *
     * POS_S_TextOut; // out printout string
     *
     * POS_PrintPicture; // draw 1BPP-bitmap
     *
     * *****************************************************************************/


    /**************** define every [POS command function] ***********************************/
    /**
     * 换行。 newline
     *
     * @return new byte[] from esc/pos print command, return null for error
     */
    public static byte[] POS_FeedLine() {
        try {
            return byteArraysToBytes(new byte[][]{ESCCmd.CR, ESCCmd.LF});
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }

    /**
     * 设置打印的文字的对齐方式。 set the alignment of print string
     *
     * @param align 0x00: 左对齐 left
     *              0x01: 中间对齐 middle
     *              0x02: 右对齐 right
     * @return new byte[] from esc/pos print command, return null for error
     */
    public static byte[] POS_S_Align(int align) {
        try {
            if (align < 0 || align > 2)
                throw new Exception("invalid args");

            // A copy of the ESCCmd template, so a later call does not change bytes an earlier
            // caller still holds.
            byte[] byteBufferCmd = ESCCmd.ESC_a_n.clone();
            byteBufferCmd[2] = (byte) align;
            return byteBufferCmd;
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }

    /**
     * Print & out put the characters.
     *
     * @param PrnString     输出数据  Data output
     * @param nHorizontalOffset 打印位置偏移设置，参数范围为0～65535，单位为点 print offset, the unit is point
     * @param nWidthFactor     宽度放大倍数：0～7 print zoom factor
     * @param nHeightFactor    高度放大倍数：0～7 print zoom factor
     * @param nFontEmphasised  0～4; only 0 and 1 are sent to the printer
     * @param nStyle    样式输出  style print, bit flags as handled below
     * @return new byte[] from esc/pos print command, return null for error
     */
    public static byte[] POS_S_TextOut(String PrnString, int nHorizontalOffset, int nWidthFactor, int nHeightFactor, int nFontEmphasised, int nStyle) {
        try {
            // Out-of-range arguments or an empty string return null; a null string fails on
            // length() and also returns null.
            if (nHorizontalOffset > 65535 || nHorizontalOffset < 0
                    || nWidthFactor > 7 || nWidthFactor < 0
                    || nHeightFactor > 7 || nHeightFactor < 0
                    || nFontEmphasised < 0
                    || nFontEmphasised > 4
                    || PrnString.length() == 0) {
                throw new Exception("invalid args");
            }

            /* set offset of print position cmd */
            ESCCmd.ESC_dollors_nL_nH[2] = (byte) (nHorizontalOffset % 256); // offset LowBit
            ESCCmd.ESC_dollors_nL_nH[3] = (byte) (nHorizontalOffset / 256); // offset HighBit

            /* set font size cmd */
            byte[] width = {0, 16, 32, 48, 64, 80, 96, 112}; // multples of width
            byte[] height = {0, 1, 2, 3, 4, 5, 6, 7}; // multiples of height
            ESCCmd.GS_exclamationmark_n[2] = (byte) (width[nWidthFactor] + height[nHeightFactor]);

            /* set font style */
            byte[] bFontSelect = ESCCmd.ESC_M_n;
            // Values 2 to 4 pass the check but send no font-select bytes.
            if (nFontEmphasised == 0 || nFontEmphasised == 1) {
                bFontSelect[2] = (byte) nFontEmphasised;
            } else {
                bFontSelect = new byte[0];
            }
            // BIT 3: emphasized mode control
            ESCCmd.GS_E_n[2] = (byte) ((nStyle >> 3) & 0x1);
            // BIT 7-8: underline mode control
            ESCCmd.ESC_line_n[2] = ESCCmd.FS_line_n[2] = (byte) ((nStyle >> 7) & 0x3);
            // BIT 9: upper/lower print cmd
            ESCCmd.ESC_lbracket_n[2] = (byte) ((nStyle >> 9) & 0x1);
            // BIT 10: double-strike mode control
            ESCCmd.GS_B_n[2] = (byte) ((nStyle >> 10) & 0x1);
            // BIT 12: reverse print cmd
            ESCCmd.ESC_V_n[2] = (byte) ((nStyle >> 12) & 0x1);
            ESCCmd.ESC_9_n[2] = 0x01;

            // Uses the platform default charset, UTF-8 on Android, so non-ASCII text becomes
            // multi-byte sequences.
            byte[] bStrTempBuff = PrnString.getBytes();

            // Returned in this order: offset, size, font select, the style commands, text.
            return byteArraysToBytes(new byte[][]{
                    ESCCmd.ESC_dollors_nL_nH,
                    ESCCmd.GS_exclamationmark_n,
                    bFontSelect,
                    ESCCmd.GS_E_n,
                    ESCCmd.ESC_line_n,
                    ESCCmd.FS_line_n,
                    ESCCmd.ESC_lbracket_n,
                    ESCCmd.GS_B_n,
                    ESCCmd.ESC_V_n,
                    bStrTempBuff});
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }

    /**
     * 组合指令函数 ：byte[][] to single byte[]
     *
     * @param byteBufferCmds byte[][] esc/pos CMD
     * @return byte[]
     */
    public static byte[] byteArraysToBytes(byte[][] byteBufferCmds) {
        // Sizes the output first so it is allocated once; parts of 3 and 4 bytes give 7. A null
        // part throws.
        int nTempLength = 0;
        for (byte[] byteBufferCmd : byteBufferCmds) {
            nTempLength += byteBufferCmd.length;
        }
        byte[] byteBufferByteArray = new byte[nTempLength];
        int nTempPos = 0;
        for (byte[] byteBufferCmd : byteBufferCmds) {
            for (byte b : byteBufferCmd) {
                byteBufferByteArray[nTempPos] = b;
                nTempPos++;
            }
        }
        return byteBufferByteArray;
    }

    /**
     * 打印位图 Print bitmap.
     *
     * @param bitmap     图片位图 ：bitmap
     * @param nPrintWidth  打印位图宽度 width of print
     * @param nMode      0：模式抖动 dither pattern
     *                 otherwise：二值化模式 threshold pattern
     * @param nPaperType 0: plain line commands
     *                 otherwise: compressed commands
     * @return new byte[] from esc/pos print command, return null for error
     */

    public static byte[] POS_PrintPicture(Bitmap bitmap, int nPrintWidth, int nMode, int nPaperType) {
        try {

            int nHeight;
            // Rounds up to whole bytes of 8 dots: 380 becomes 384.
            int nWidth = (nPrintWidth + 7) / 8 * 8; // the total number of horizontal printing points
            // Keeps aspect ratio with integer division: a 200x100 bitmap at width 384 gives height
            // 192. A zero-width bitmap throws and returns null.
            nHeight = bitmap.getHeight() * (nWidth) / bitmap.getWidth();
            int[] pixels = new int[nWidth * nHeight];
            Bitmap resizeBitmap = ImageProcessing.resizeImage(bitmap, nWidth, nHeight);
            resizeBitmap.getPixels(pixels, 0, nWidth, 0, 0, nWidth, nHeight);

            byte[] gray = ImageProcessing.GrayImage(pixels);
            boolean[] dots = new boolean[nWidth * nHeight];

            if (nMode == 0)
                ImageProcessing.format_K_dither16x16(nWidth, nHeight, gray, dots);
            else
                ImageProcessing.format_K_threshold(nWidth, nHeight, gray, dots);

            if (nPaperType == 0) {
                return ImageProcessing.eachLinePixToCmd(dots, nWidth, 0);
            } else {
                return ImageProcessing.eachLinePixToCompressCmd(dots, nWidth);
            }
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }

    /**
     * Same pipeline as POS_PrintPicture with the same null-on-failure result.
     */
    public static byte[] POS_PrintPicture_InternalPrinter(Bitmap bitmap, int nPrintWidth, int nMode, int nPaperType) {
        int nHeight;
        try {
            int nWidth = (nPrintWidth + 7) / 8 * 8; // the total number of horizontal printing points
            nHeight = bitmap.getHeight() * (nWidth) / bitmap.getWidth();
            int[] pixels = new int[nWidth * nHeight];
            Bitmap resizeBitmap = ImageProcessing.resizeImage(bitmap, nWidth, nHeight);
            resizeBitmap.getPixels(pixels, 0, nWidth, 0, 0, nWidth, nHeight);

            byte[] gray = ImageProcessing.GrayImage(pixels);
            boolean[] dots = new boolean[nWidth * nHeight];

            if (nMode == 0)
                ImageProcessing.format_K_dither16x16(nWidth, nHeight, gray, dots);
            else
                ImageProcessing.format_K_threshold(nWidth, nHeight, gray, dots);

            if (nPaperType == 0) {
                return ImageProcessing.eachLinePixToCmd(dots, nWidth, 0);
            } else {
                return ImageProcessing.eachLinePixToCompressCmd(dots, nWidth);
            }
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }
}
