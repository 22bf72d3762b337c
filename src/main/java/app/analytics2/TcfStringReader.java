package app.analytics2;

import java.util.List;

/**
 * Reads four-hex-digit vendor segments that follow a two-character prefix.
 */
abstract class TcfStringReader {
    // Checks whether the hex segment of vendor 730 has bits 1 and 8 set; true if that vendor is not listed.
    protected static boolean hasRequiredBits(String tcfString, List<Integer> tcfIndexes) {
        String el = getTcfSegment(tcfString, tcfIndexes, 730);
        int requiredBits = 0x81; // bit number 1 and 8

        if(el == null) {
            return true;
        } else {
            int bits = Integer.parseInt(el, 16);
            return (bits & requiredBits) == requiredBits;
        }
    }

    /**
     * Vendor at list position 2 maps to characters 10–13. Unlisted vendors give null.
     */
    protected static String getTcfSegment(String tcfString, List<Integer> tcfIndexes, int segmentIndex) {
        int elIndex = tcfIndexes.indexOf(segmentIndex);

        if(elIndex == -1) {
            return null;
        } else {
            int base = 2 + (4 * elIndex);
            return tcfString.substring(base, base + 4);
        }
    }

}
