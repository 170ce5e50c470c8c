package com.solrorix.goldprinter.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays text out for a receipt line of maxChars characters. Each line is padded with spaces to the
 * full width: CENTER puts half the spaces (rounded down) on the left, so (10, "ab") gives
 * "    ab    ". Longer text is wrapped at spaces, or cut where a word is longer than a line, and
 * the lines are joined with "\n". No trailing "\n" is added, and empty text gives "".
 */
public class StringAlignUtils {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private final int maxChars;
    private final Alignment alignment;

    public StringAlignUtils(int maxChars, Alignment alignment) {
        this.maxChars = maxChars;
        this.alignment = alignment;
    }

    public String format(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String line : splitInLines(text)) {
            if (result.length() > 0) {
                result.append("\n");
            }
            result.append(pad(line));
        }
        return result.toString();
    }

    /**
     * Greedy word wrap: words are added to a line while they fit, and a word longer than a whole
     * line is cut into pieces of maxChars. A width of 0 or less leaves the text on one line.
     */
    private List<String> splitInLines(String text) {
        List<String> lines = new ArrayList<>();
        if (maxChars <= 0 || text.length() <= maxChars) {
            lines.add(text);
            return lines;
        }
        StringBuilder line = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            while (word.length() > maxChars) {
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                lines.add(word.substring(0, maxChars));
                word = word.substring(maxChars);
            }
            if (line.length() > 0 && line.length() + 1 + word.length() > maxChars) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }

    private String pad(String line) {
        int padding = maxChars - line.length();
        if (padding <= 0) {
            return line;
        }
        switch (alignment) {
            case RIGHT:
                return spaces(padding) + line;
            case CENTER:
                return spaces(padding / 2) + line + spaces(padding - padding / 2);
            case LEFT:
            default:
                return line + spaces(padding);
        }
    }

    private static String spaces(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        return builder.toString();
    }
}
