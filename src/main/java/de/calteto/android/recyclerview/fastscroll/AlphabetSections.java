/*
 * Maps each fast-scroll section character to the index of the section it belongs to in ALPHABET.
 * Digits and accented vowels are folded into the section of "1" or of their plain vowel. getChaSet
 * appends the uppercase initials of the given tags that ALPHABET lacks, then rebuilds the map.
 * ALPHABET and the map are static and shared, they only grow from call to call, and the map stays
 * empty until getChaSet has run once.
 */
package de.calteto.android.recyclerview.fastscroll;

import de.calteto.player.api.model.TranslatedTag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class AlphabetSections {

    private static final String TAG = AlphabetSections.class.getSimpleName();

    // use a compound string ref in secs when using the fast scroller
    private static final String NUMBERS = "1234567890";
    /**
     * The first character of each group is its base, which getTagAfterMutliLetterReplacement
     * substitutes for any member.
     */
    private static final String A = "A"+"ÄÁ";
    private static final String E = "E"+"É";
    private static final String I = "I"+"Í";
    private static final String O = "O"+"ÖÓ";
    private static final String U = "U"+"ÜÚ";

    private static final String[] MULTI_LETTER_SECTIONS = {NUMBERS, A, E, I, O, U};

    // NOTE, it matters what ever letter stands before the other!
    private static String ALPHABET = "1AÄ"+"ÁBCDE"+"ÉFGHI"+"ÍJKLMNO"+"ÖÓPQRS"+"TUÜÚVWXYZ";
    /**
     * Filled only by generateSections; old keys are overwritten with the same values on each
     * rebuild.
     */
    private static final HashMap<String, Integer> mAlphabetSections = new HashMap<>();

    private static final int POSITION_NUMBERS = ALPHABET.indexOf("1");
    private static final int POSITION_A = ALPHABET.indexOf("A");
    private static final int POSITION_E = ALPHABET.indexOf("E");
    private static final int POSITION_I = ALPHABET.indexOf("I");
    private static final int POSITION_O = ALPHABET.indexOf("O");
    private static final int POSITION_U = ALPHABET.indexOf("U");

    private static final int[] multiLettersSectionsPositions =
            {
                    POSITION_NUMBERS, POSITION_A, POSITION_E, POSITION_I, POSITION_O, POSITION_U
            };


    public static HashMap<String, Integer> getAlphabetSections() {
        return mAlphabetSections;
    }

    /**
     * Replaces a leading group member with its base, case-sensitively. "Örebro" becomes "Orebro",
     * "7up" becomes "1up" and a lowercase "ä" is left alone. substring needs a non-empty tagName.
     */
    public static String getTagAfterMutliLetterReplacement(String tagName) {

        String first = tagName.substring(0, 1);

        for (String section : MULTI_LETTER_SECTIONS) {

            if (section.contains(first)) {
                first = Character.toString(section.charAt(0));
                return first + tagName.substring(1);
            }
        }
        return tagName;
    }

    /**
     * section must be a valid index into the current ALPHABET.
     */
    public static String getSectionLetter(int section) {
        return "" + ALPHABET.charAt(section);
    }


    private static void generateSections()
    {
        int i = 0;
        // sections must be added after populating 'ALPHABET'

        for (i = 0; i < ALPHABET.length(); i++) {
            String section = ALPHABET.charAt(i) + "";
            int sectionPosition;
            // Group members collapse onto their base's index and every other character maps to its
            // own index. Ö at index 20 maps to 19, B maps to 4, and a "5" appended at the end maps
            // to 0.
            if (NUMBERS.contains(section))
                sectionPosition = POSITION_NUMBERS;
            else if (A.contains(section))
                sectionPosition = POSITION_A;
            else if (E.contains(section))
                sectionPosition = POSITION_E;
            else if (I.contains(section))
                sectionPosition = POSITION_I;
            else if (O.contains(section))
                sectionPosition = POSITION_O;
            else if (U.contains(section))
                sectionPosition = POSITION_U;
            else
                sectionPosition = i;

            mAlphabetSections.put(section, sectionPosition);
        }
    }

    public static HashMap<String, Integer> getChaSet(List<TranslatedTag> translatedTags) {

        Iterator<TranslatedTag> it = translatedTags.iterator();
        // A TreeSet yields the unique initials in ascending char order, which fixes the order in
        // which they are appended to ALPHABET.
        TreeSet<Character> charsOfTags = new TreeSet<>();

        while (it.hasNext()) {
            // Each localized name must have a non-blank first character after trimming, or
            // charAt(0) throws.
            String charOfTagName = "" + it.next().getLocalized().trim().toUpperCase().charAt(0);
            char c = charOfTagName.charAt(0);
            if (!charsOfTags.contains(c)) {
                charsOfTags.add(c);
            }
        }

        Timber.tag(TAG).i(charsOfTags.toString());

        //populate ALPHABET with letters of the translated tag list that are not yet included in it
        for (Character c : charsOfTags) {

            String charOfTagName = c.toString();

            // This append changes shared static state, so initials added for one tag list stay for
            // all later calls.
            if (!ALPHABET.contains(charOfTagName))
                ALPHABET += charOfTagName;
        }
        generateSections();
        Timber.tag(TAG).d("ALPHABET " + ALPHABET);
        // Returns the same shared map instance that getAlphabetSections returns.
        return getAlphabetSections();
    }



}
