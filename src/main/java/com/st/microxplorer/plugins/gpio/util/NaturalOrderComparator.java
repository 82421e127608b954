package com.st.microxplorer.plugins.gpio.util;

import java.util.Comparator;

/*
 * Compares strings in natural order: runs of digits compare as numbers and the rest character by
 * character, so TIM2_CH1 comes before TIM10_CH1.
 */
public class NaturalOrderComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        int i1 = 0, i2 = 0;
        // i1 and i2 advance separately, because digit runs of unequal length are stepped over at
        // once.
        while (i1 < s1.length() && i2 < s2.length()) {
            char c1 = s1.charAt(i1);
            char c2 = s2.charAt(i2);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = endOfDigits(s1, i1);
                int end2 = endOfDigits(s2, i2);
                // leading zeros are skipped, then the longer number is the larger
                String number1 = s1.substring(i1, end1).replaceFirst("^0+", "");
                String number2 = s2.substring(i2, end2).replaceFirst("^0+", "");
                // Comparing the length first gives numeric order without parsing, so runs of any
                // length cannot overflow. "2" vs "10" gives 1 - 2 < 0. Runs that differ only in
                // leading zeros, "007" and "7", are equal.
                int res = number1.length() != number2.length() ? number1.length() - number2.length()
                        : number1.compareTo(number2);
                if (res != 0)
                    return res;
                i1 = end1;
                i2 = end2;
            } else {
                if (c1 != c2)
                    return c1 - c2;
                i1++;
                i2++;
            }
        }
        // Whichever string has characters left is larger, so a prefix sorts first. "a7" and "a007"
        // give 0.
        return (s1.length() - i1) - (s2.length() - i2);
    }

    /**
     * Returns the first index past the run of digits starting at start.
     */
    private int endOfDigits(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end)))
            end++;
        return end;
    }
}
