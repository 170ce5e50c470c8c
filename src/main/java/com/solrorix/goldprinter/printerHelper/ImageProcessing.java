package com.solrorix.goldprinter.printerHelper;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into ESC/POS raster data: scale it, take its grey levels, decide per pixel
 * whether a dot is printed (true = black dot), then pack 8 dots per byte into GS v 0 commands.
 * Pixel arrays are row by row, width * height long.
 */
public class ImageProcessing {

    /**
     * 16x16 ordered-dither (Bayer) thresholds, each of 0..255 once.
     */
    private static final int[][] BAYER_16 = buildBayerMatrix();

    private static int[][] buildBayerMatrix() {
        int[][] matrix = new int[16][16];
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // Interleaves the bits of (x ^ y) and y, lowest bits first, so neighbouring
                // thresholds are as far apart as possible.
                int value = 0;
                for (int bit = 0; bit < 4; bit++) {
                    value = (value << 1) | (((x ^ y) >> bit) & 1);
                    value = (value << 1) | ((y >> bit) & 1);
                }
                matrix[y][x] = value;
            }
        }
        return matrix;
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Grey level 0 (black) to 255 (white) of each ARGB pixel. Transparent parts count as white
     * paper.
     */
    public static byte[] GrayImage(int[] pixels) {
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
            int alpha = Color.alpha(pixel);
            gray[i] = (byte) ((luminance * alpha + 255 * (255 - alpha)) / 255);
        }
        return gray;
    }

    /**
     * Ordered dither: a pixel is black when its grey level is below the matrix threshold at its
     * position, so mid greys become patterns. Pure black prints every dot and pure white none.
     */
    public static void format_K_dither16x16(int width, int height, byte[] gray, boolean[] dots) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int threshold = 1 + BAYER_16[y & 15][x & 15] * 254 / 255;
                dots[index] = (gray[index] & 0xFF) < threshold;
            }
        }
    }

    /**
     * Plain threshold: a pixel is black when its grey level is below the middle, 128.
     */
    public static void format_K_threshold(int width, int height, byte[] gray, boolean[] dots) {
        for (int i = 0; i < width * height; i++) {
            dots[i] = (gray[i] & 0xFF) < 128;
        }
    }

    /**
     * One GS v 0 command per pixel row: 1D 76 30 m xL xH 01 00 and then the row's width / 8
     * bytes, the leftmost dot in the top bit. m is the raster mode (0 normal, 1 double width,
     * 2 double height, 3 both). width must be a multiple of 8.
     */
    public static byte[] eachLinePixToCmd(boolean[] dots, int width, int mode) {
        int bytesPerRow = width / 8;
        int height = dots.length / width;
        byte[] data = new byte[height * (8 + bytesPerRow)];
        int pos = 0;
        for (int y = 0; y < height; y++) {
            pos = putRasterHeader(data, pos, mode, bytesPerRow, 1);
            pos = putRow(data, pos, dots, y, width);
        }
        return data;
    }

    /**
     * The same dots as a single GS v 0 command for the whole picture, which saves the header of
     * every row after the first.
     */
    public static byte[] eachLinePixToCompressCmd(boolean[] dots, int width) {
        int bytesPerRow = width / 8;
        int height = dots.length / width;
        byte[] data = new byte[8 + height * bytesPerRow];
        int pos = putRasterHeader(data, 0, 0, bytesPerRow, height);
        for (int y = 0; y < height; y++) {
            pos = putRow(data, pos, dots, y, width);
        }
        return data;
    }

    private static int putRasterHeader(byte[] data, int pos, int mode, int bytesPerRow, int rows) {
        data[pos++] = 0x1D;
        data[pos++] = 0x76;
        data[pos++] = 0x30;
        data[pos++] = (byte) mode;
        data[pos++] = (byte) (bytesPerRow % 256);
        data[pos++] = (byte) (bytesPerRow / 256);
        data[pos++] = (byte) (rows % 256);
        data[pos++] = (byte) (rows / 256);
        return pos;
    }

    private static int putRow(byte[] data, int pos, boolean[] dots, int y, int width) {
        for (int x = 0; x < width; x += 8) {
            int b = 0;
            for (int bit = 0; bit < 8; bit++) {
                if (dots[y * width + x + bit]) {
                    b |= 0x80 >> bit;
                }
            }
            data[pos++] = (byte) b;
        }
        return pos;
    }
}
