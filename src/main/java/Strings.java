/*
 * Keeps the game's fixed text as public static two-row String tables, plus a small per-instance
 * lookup that turns a key into display text for the current locale. In every table the first row
 * is English and the second holds escaped Unicode text. Entries are short, pre-split pieces padded
 * with empty strings, and the two rows of a table often differ in length. The tables and the
 * lookup are independent: get never reads a table, and it either returns its key or consults the
 * private translation table. The constructor runs reset so that table exists before the first get,
 * and each get records in locint which branch it took.
 */
import java.util.Hashtable;

/**
 * All tables are static, so every instance shares them and they can be read without constructing
 * one; only gs, locale, locint and translations belong to an instance.
 */
public class Strings
{

    /**
     * final fixes only the array reference, so history1[0][3] = ... still compiles and every
     * reader then sees the new entry. In the English row, index 0 keeps its leading spaces and
     * empty strings sit at index 10 and index 22. The second row has a dash-only entry at index 6,
     * where English has text, so positions in the two rows do not line up one to one.
     */
    public static final String history1[][] = {
        {
            "     Captain, ", "we have an extreme ", "situation .", "A top secret vessel ", "has disappeared ", "while on duty.", "The last signal was ", "received from the ", "area of the ", "Bermuda triangle.", 
            "", "Your assignment :", "To go to the place ", "of last contact and ", "to find out where ", "the vessel is, and", "why communication", "had been", "interrupted.", "We will be  ", 
            "constantly in touch", "with you via radio.", ""
        }, {
            "\u041A\u0430\u043F\u0438\u0442\u0430\u043D, \u0443 \u043D\u0430\u0441 ", "\u043F\u0440\u043E\u0438\u0437\u043E\u0448\u043B\u0430 \u0447\u0440\u0435\u0437\u0432\u044B\u0447\u0430\u0439\u043D\u0430\u044F", "\u0441\u0438\u0442\u0443\u0430\u0446\u0438\u044F .", "\u0421\u0432\u0435\u0440\u0445 \u0441\u0435\u043A\u0440\u0435\u0442\u043D\u043E\u0435 \u0441\u0443\u0434\u043D\u043E", "\u043F\u0440\u043E\u043F\u0430\u043B\u043E \u0432\u043E \u0432\u0440\u0435\u043C\u044F ", "\u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u0438\u044F \u0437\u0430\u0434\u0430\u043D\u0438\u044F.", 
            "---------", "\u041F\u043E\u0441\u043B\u0435\u0434\u043D\u0438\u0439 \u0440\u0430\u0437 \u0441\u0438\u0433\u043D\u0430\u043B", "\u0431\u044B\u043B \u043F\u043E\u043B\u0443\u0447\u0435\u043D \u0438\u0437 \u0440\u0430\u0439\u043E\u043D\u0430", "\u0431\u0435\u0440\u043C\u0443\u0434\u0441\u043A\u043E\u0433\u043E \u0442\u0440\u0435\u0443\u0433\u043E\u043B\u044C\u043D\u0438\u043A\u0430.", "\u0412\u0430\u0448\u0430 \u0437\u0430\u0434\u0430\u0447\u0430 :", "\u041E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u0441\u044F \u043D\u0430 \u043C\u0435\u0441\u0442\u043E ", "\u043F\u043E\u0441\u043B\u0435\u0434\u043D\u0435\u0433\u043E \u043A\u043E\u043D\u0442\u0430\u043A\u0442\u0430 ", "\u0438 \u0432\u044B\u044F\u0441\u043D\u0438\u0442\u044C \u0433\u0434\u0435 \u0441\u0443\u0434\u043D\u043E,", "\u0438 \u043F\u043E\u0447\u0435\u043C\u0443 \u0441 \u043D\u0438\u043C \u043D\u0435\u0442", "\u0441\u0432\u044F\u0437\u0438.", 
            "\u041C\u044B \u0431\u0443\u0434\u0435\u043C \u0441 \u0432\u0430\u043C\u0438 ", "\u043F\u043E\u0441\u0442\u043E\u044F\u043D\u043D\u043E \u043D\u0430 \u0441\u0432\u044F\u0437\u0438.", "", "", "", "", ""
        }
    };
    /**
     * Unlike most tables, the English row has no trailing empty string; both rows hold 10 entries,
     * so any index from 0 to 9 is valid in either row.
     */
    public static final String history2[][] = {
        {
            "You are on site.", "There is still no ", "communication ", "with the vessel.", "But we have ", "intercepted one ", "coded signal.", "Go to it in this ", "quadrant and find ", "out everything."
        }, {
            "\u0412\u044B \u043D\u0430 \u043C\u0435\u0441\u0442\u0435. ", "\u0421\u0443\u0434\u043D\u043E \u043F\u043E \u043F\u0440\u0435\u0436\u043D\u0435\u043C\u0443 \u043D\u0430", " \u0441\u0432\u044F\u0437\u044C \u043D\u0435 \u0432\u044B\u0445\u043E\u0434\u0438\u0442.", "\u041D\u043E \u043C\u044B \u043F\u0435\u0440\u0435\u0445\u0432\u0430\u0442\u0438\u043B\u0438  ", "\u043A\u0430\u043A\u043E\u0439-\u0442\u043E ", "\u0437\u0430\u043A\u043E\u0434\u0438\u0440\u043E\u0432\u0430\u043D\u043D\u044B\u0439 \u0441\u0438\u0433\u043D\u0430\u043B.", "\u041E\u0442\u043F\u0440\u0430\u0432\u043B\u044F\u0439\u0442\u0435\u0441\u044C \u0432 \u044D\u0442\u043E\u0442 ", "\u043A\u0432\u0430\u0434\u0440\u0430\u0442 \u0438 \u0432\u0441\u0435 \u0432\u044B\u044F\u0441\u043D\u0438\u0442\u0435.", 
            "", ""
        }
    };
    /**
     * The English row has 7 entries ending in an empty string and the second row has 10, so
     * indexes 7 to 9 exist only in the second row.
     */
    public static final String history3[][] = {
        {
            "The Investigative ", "team reports on ", "movements near you.", "Check it out  ", "immediately, ", "and report.", ""
        }, {
            "\u0420\u0430\u0437\u0432\u0435\u0434\u043A\u0430 \u0441\u043E\u043E\u0431\u0449\u0430\u0435\u0442 o", "\u043F\u0435\u0440\u0435\u0434\u0432\u0438\u0436\u0435\u043D\u0438\u044F\u0445 \u043D\u0435\u0434\u0430\u043B\u0435\u043A\u043E", "\u043E\u0442 \u0432\u0430\u0441.", "\u041D\u0435\u043C\u0435\u0434\u043B\u0435\u043D\u043D\u043E", "\u043F\u0440\u043E\u0432\u0435\u0440\u0438\u0442\u044C \u0438 \u0434\u043E\u043B\u043E\u0436\u0438\u0442\u044C.", "", 
            "", "", "", ""
        }
    };
    /**
     * The English row has 12 entries and the second row 10, so indexes 10 and 11 exist only in
     * English and a bound taken from one row does not fit the other.
     */
    public static final String history4[][] = {
        {
            "The fisherman you ", "rescued  has given ", "us additional", "information.", "Your task:", "move to the  ", "designated", "square, and remain  ", "there until ", "further", 
            "instruction.", ""
        }, {
            "\u0421\u043F\u0430\u0441\u0435\u043D\u043D\u044B\u0439 \u0432\u0430\u043C\u0438 \u0440\u044B\u0431\u0430\u043A ", "\u0434\u0430\u043B \u043D\u0430\u043C \u0434\u043E\u043F\u043E\u043B\u043D\u0438\u0442\u0435\u043B\u044C\u043D\u0443\u044E ", "\u0438\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044E.", "\u0412\u0430\u0448\u0430 \u0437\u0430\u0434\u0430\u0447\u0430 :", "\u043F\u0430\u0440\u0435\u043C\u0435\u0441\u0442\u0438\u0442\u0441\u044F \u0432", "\u043E\u0431\u043E\u0437\u043D\u0430\u0447\u0435\u043D\u043D\u044B\u0439 \u043A\u0432\u0430\u0434\u0440\u0430\u0442,", "\u0438 \u043E\u0441\u0442\u0430\u0432\u0430\u0442\u044C\u0441\u044F \u0442\u0430\u043C", 
            "\u0434\u043E \u0434\u0430\u043B\u044C\u043D\u0435\u0439\u0448\u0438\u0445 \u0443\u043A\u0430\u0437\u0430\u043D\u0438\u0439.", "", ""
        }
    };
    /**
     * The English row has 8 entries with no trailing empty string; the second row has 10, of which
     * the last four are empty.
     */
    public static final String history5[][] = {
        {
            "The intercepted ", "information  ", "revealed that our ", "object may be near", "the ", "Bermuda islands.", "Go there ", "immediately!"
        }, {
            "\u0411\u044B\u043B\u0430 \u043F\u0435\u0440\u0435\u0445\u0432\u0430\u0447\u0435\u043D\u0430", "\u0438\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044F, \u0447\u0442\u043E \u043D\u0430\u0448", "\u043E\u0431\u044C\u0435\u043A\u0442 \u043C\u043E\u0436\u0435\u0442 \u043D\u0430\u0445\u043E\u0434\u0438\u0442\u0441\u044F", "\u043E\u043A\u043E\u043B\u043E \u0431\u0435\u0440\u043C\u0443\u0434\u0441\u043A\u0438\u0445 \u043E\u0441\u0442\u0440\u043E\u0432\u043E\u0432.", "\u041D\u0435\u043C\u0435\u0434\u043B\u0435\u043D\u043D\u043E", "\u043E\u0442\u043F\u0440\u0430\u0432\u043B\u044F\u0439\u0442\u0435\u0441\u044C \u0442\u0443\u0434\u0430.", 
            "", "", "", ""
        }
    };
    /**
     * The English row has 12 entries, the last one empty; the second row has 11 with no trailing
     * empty string, so the last index of each row differs.
     */
    public static final String history6[][] = {
        {
            "Your sent  ", "information", "confirms our fears.", "The object was ", "seized by pirates.", "And will soon be ", "transferred ", "to Miami.", "Go there and wait ", "for further", 
            "instructions.", ""
        }, {
            "\u0412\u044B\u0441\u043B\u0430\u043D\u043D\u0430\u044F \u0432\u0430\u043C\u0438", "\u0438\u043D\u0444\u043E\u0440\u043C\u0430\u0446\u0438\u044F \u043F\u043E\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0430\u0435\u0442", "\u043D\u0430\u0448\u0438 \u043E\u043F\u0430\u0441\u0435\u043D\u0438\u044F .", "\u041E\u0431\u044C\u0435\u043A\u0442 \u0437\u0430\u0445\u0432\u0430\u0447\u0435\u043D", "\u043F\u0438\u0440\u0430\u0442\u0430\u043C\u0438.", "\u0418 \u0441\u043A\u043E\u0440\u043E \u0431\u0443\u0434\u0435\u0442", 
            "\u043D\u0430\u043F\u0440\u0430\u0432\u043B\u0435\u043D \u043A \u041C\u0430\u044F\u043C\u0438.", "\u043A\u0432\u0430\u0434\u0440\u0430\u0442 \u0438 \u0432\u0441\u0435 \u0432\u044B\u044F\u0441\u043D\u0438\u0442\u0435.", "\u041E\u0442\u043F\u0440\u0430\u0432\u043B\u044F\u0439\u0442\u0435\u0441\u044C \u0442\u0443\u0434\u0430", "\u0438 \u0436\u0434\u0438\u0442\u0435", "\u0434\u0430\u043B\u044C\u043D\u0435\u0439\u0448\u0438\u0445 \u0443\u043A\u0430\u0437\u0430\u043D\u0438\u0439."
        }
    };
    /**
     * The English row has 9 entries and no padding; the second row has 10, the last four empty.
     */
    public static final String history7[][] = {
        {
            "According to the ", "last dispatch ", "there are some ", "vessels close ", "to you.", "There probably are ", "pirates, try to ", "check them ", "all out."
        }, {
            "\u041F\u043E \u043F\u043E\u0441\u043B\u0435\u0434\u043D\u0438\u043C \u0434\u0430\u043D\u043D\u044B\u043C", "\u043D\u0435\u0434\u0430\u043B\u0435\u043A\u043E \u043E\u0442 \u0432\u0430\u0441 ", "\u043D\u0435\u0441\u043A\u043E\u043B\u044C\u043A\u043E \u0441\u0443\u0434\u043E\u0432.", "\u0412\u043E\u0437\u043C\u043E\u0436\u043D\u043E \u044D\u0442\u043E \u043F\u0438\u0440\u0430\u0442\u044B,", "\u043F\u043E\u0441\u0442\u0430\u0440\u0430\u0439\u0442\u0435\u0441\u044C", "\u043F\u0440\u043E\u0432\u0435\u0440\u0438\u0442\u044C \u0432\u0441\u0435\u0445.", "", "", 
            "", ""
        }
    };
    /**
     * Both rows hold 10 entries; the English row ends with one empty string, the second with two.
     */
    public static final String history8[][] = {
        {
            "The investigation ", "uncovered the", "pirates base of", "operation that", "contains our ", "object.", "Destroy the base ", "and all who resist.", "Report results.", ""
        }, {
            "\u0420\u0430\u0437\u0432\u0435\u0434\u043A\u043E\u0439 \u0431\u044B\u043B\u0430", "\u043E\u0431\u043D\u0430\u0440\u0443\u0436\u0435\u043D\u0430 \u0431\u0430\u0437\u0430", "\u043F\u0438\u0440\u0430\u0442\u043E\u0432, \u0433\u0434\u0435 ", "\u043D\u0430\u0445\u043E\u0434\u0438\u0442\u0441\u044F \u043D\u0430\u0448 \u043E\u0431\u044C\u0435\u043A\u0442.", "\u0423\u043D\u0438\u0447\u0442\u043E\u0436\u0438\u0442\u044C \u0431\u0430\u0437\u0443", "\u0438 \u0432\u0441\u0435\u0445 \u043A\u0442\u043E \u043E\u043A\u0430\u0436\u0435\u0442", "\u0441\u043E\u043F\u0440\u043E\u0442\u0438\u0432\u043B\u0435\u043D\u0438\u0435.", 
            "\u041E \u0440\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442\u0435 \u0434\u043E\u043B\u043E\u0436\u0438\u0442\u044C.", "", ""
        }
    };
    /**
     * The English row has 6 entries, the last one empty; the second row has 10, the last five
     * empty.
     */
    public static final String fraza1[][] = {
        {
            "Captain, ahead of", "us are mines. ", "Mines for me ", "aren't the problem.", "Full speed ahead.", ""
        }, {
            "\u041A\u0430\u043F\u0438\u0442\u0430\u0430\u0430\u0430\u0430\u0430\u0430\u0430\u043D,", "\u0432\u043F\u0435\u0440\u0435\u0434\u0438 \u043C\u0438\u043D\u044B.", "\u041C\u0438\u043D\u044B \u0434\u043B\u044F \u043C\u0435\u043D\u044F", "\u043D\u0435 \u043F\u043E\u043C\u0435\u0445\u0430.", "\u041F\u043E\u043B\u043D\u044B\u0439 \u0432\u043F\u0435\u0440\u0435\u0434.", "", 
            "", "", "", ""
        }
    };
    /**
     * Both rows are zero-length arrays, so reading fraza2[0][0] or fraza2[1][0] throws
     * ArrayIndexOutOfBoundsException, while fraza2.length is still 2 and a loop over either row
     * runs zero times.
     */
    public static final String fraza2[][] = {
        new String[0], new String[0]
    };
    /**
     * The English row has 3 entries and the second row 10. The English row equals nadpisj1[0]
     * element by element but is a separate array, so editing one table leaves the other unchanged.
     */
    public static final String fraza3[][] = {
        {
            "We'll stop you now.", "Launch Torpedoes !!", ""
        }, {
            "\u0421\u0435\u0439\u0447\u0430\u0441 \u043C\u044B \u0442\u0435\u0431\u044F", "\u043E\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u043C.", "\u0422\u043E\u0440\u043F\u0435\u0434\u044B \u043A \u0431\u043E\u044E.", "\u0414\u0430\u0432\u0430\u0439 \u0431\u044B\u0441\u0442\u0440\u0435\u0439", "\u0448\u0435\u0432\u0435\u043B\u0438\u0441\u044C, \u0443\u0445\u043E\u0434\u0438\u0442", "", "", "", "", 
            ""
        }
    };
    /**
     * Entries are not position-aligned here: English index 2 holds text and index 3 is empty,
     * while the second row has an empty string at index 2, text at index 3, then three more empty
     * entries.
     */
    public static final String fraza4[][] = {
        {
            "Give up and we'll", "let you live.", "May be... ", ""
        }, {
            "\u0421\u0434\u0430\u0432\u0430\u0439\u0442\u0435\u0441\u044C \u0438 \u043C\u044B", "\u043E\u0441\u0442\u0430\u0432\u0438\u043C \u0432\u0430\u0441 \u0432 \u0436\u0438\u0432\u044B\u0445.", "", "\u041D\u0430\u0432\u0435\u0440\u043D\u043E.....", "", "", 
            ""
        }
    };
    /**
     * The English row has 5 entries, all non-empty; the second row has 10, the last six empty.
     */
    public static final String fraza5[][] = {
        {
            "Be careful, ", "I am very angry.", "Everyone to the ", "island.", "Don't get captured!"
        }, {
            "\u041D\u0443 \u0434\u0435\u0440\u0436\u0438\u0442\u0435\u0441\u044C,", "\u044F \u0441\u0438\u043B\u044C\u043D\u043E \u0440\u0430\u0441\u0441\u0435\u0440\u0434\u0438\u043B\u0441\u044F.", "\u0412\u0441\u0435 \u043D\u0430 \u043E\u0441\u0442\u0440\u043E\u0432.", "\u041F\u043B\u0435\u043D\u043D\u044B\u0445 \u043D\u0435 \u0431\u0440\u0430\u0442\u044C!!!", "", "", 
            "", "", "", ""
        }
    };
    /**
     * The English row has 4 entries, the last one empty; the second row has 6, the last three
     * empty.
     */
    public static final String fraza6[][] = {
        {
            "Ha-ha-ha", "Now, for sure,", "you won't leave. ", ""
        }, {
            "\u0425\u0410-\u0425\u0410-\u0425\u0410", "\u0422\u0435\u043F\u0435\u0440\u044C \u0442\u043E\u0447\u043D\u043E ", "\u043D\u0435 \u0443\u0439\u0434\u0435\u0448\u044C.", "", "", ""
        }
    };
    /**
     * The English row has 11 entries ending in one empty string; the second row has 10 ending in
     * two.
     */
    public static final String pobeda[][] = {
        {
            "For courage and ", "heroism during of ", "performance of ", "duty, for the", "rescue of ", "hostages and ", "destruction of the ", "pirate base.", "You are awarded  ", "the supreme award.", 
            ""
        }, {
            "\u0417\u0430 \u043C\u0443\u0436\u0435\u0441\u0442\u0432\u043E \u0438 \u0433\u0435\u0440\u043E\u0438\u0437\u043C", "\u043F\u0440\u0438 \u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u0438\u0438", "\u0437\u0430\u0434\u0430\u043D\u0438\u044F, \u0437\u0430 \u0441\u043F\u0430\u0441\u0435\u043D\u0438\u0435", "\u0437\u0430\u043B\u043E\u0436\u043D\u0438\u043A\u043E\u0432 \u0438 ", "\u0443\u043D\u0438\u0447\u0442\u043E\u0436\u0435\u043D\u0438\u0435 \u043F\u0438\u0440\u0430\u0442\u0441\u043A\u043E\u0439", "\u0431\u0430\u0437\u044B.", 
            "\u0412\u044B \u043D\u0430\u0433\u0440\u0430\u0436\u0434\u0430\u0435\u0442\u0435\u0441\u044C", "\u0432\u044B\u0441\u0448\u0435\u0439 \u043D\u0430\u0433\u0440\u0430\u0434\u043E\u0439.", "", ""
        }
    };
    /**
     * It has the same English wording as fraza3[0] but in a distinct array. Its second row has 5
     * entries against fraza3's 10, so the two tables cannot be swapped for each other by index.
     */
    public static final String nadpisj1[][] = {
        {
            "We'll stop you now.", "Launch Torpedoes !!", ""
        }, {
            "\u0421\u0435\u0439\u0447\u0430\u0441 \u043C\u044B \u0442\u0435\u0431\u044F ", "\u043E\u0441\u0442\u0430\u043D\u043E\u0432\u0438\u043C.", "\u0422\u043E\u0440\u043F\u0435\u0434\u044B \u043A \u0431\u043E\u044E!!!!", "", ""
        }
    };
    /**
     * The English row has 3 entries, none empty; the second row has 7, so indexes 3 to 6 exist
     * only in the second row.
     */
    public static final String nadpisj2[][] = {
        {
            "Oh crap !.....", "At least try not ", "to miss this time! "
        }, {
            "\u041D\u0443 \u043C\u0430\u0437\u0438\u043B\u0430.....", "\u041D\u0443 \u0445\u043E\u0442\u044C \u0441\u0435\u0439\u0447\u0430\u0441 \u043D\u0435 \u043F\u0440\u043E\u043C\u0430\u0445\u043D\u0438\u0441\u044C.", "", "", "", "", ""
        }
    };
    /**
     * The English row has 4 entries, the last two empty; the second row has 5, also ending in two
     * empty strings.
     */
    public static final String nadpisj3[][] = {
        {
            "Bummer.. * $ %.", "Butterfingers! ", "", ""
        }, {
            "\u041C\u0430\u0437\u0438\u043B\u0430..@#$%.", "\u041E\u0442\u043A\u0443\u0434\u0430 \u0443 \u0442\u0435\u0431\u044F ", "\u0440\u0443\u043A\u0438 \u0440\u0430\u0441\u0442\u0443\u0442??", "", ""
        }
    };
    /**
     * The leading spaces in the first entries are part of the stored values, so trimming them
     * changes what any reader receives. The English row has 3 entries and the second row 4.
     */
    public static final String nadpisj4[][] = {
        {
            "    Excellent!", "   We hit him!!! ", ""
        }, {
            "    \u041E\u0442\u043B\u0438\u0447\u043D\u043E!", "\u041C\u044B \u043F\u043E\u043F\u0430\u043B\u0438 \u0432 \u043D\u0435\u0433\u043E!!!", "", ""
        }
    };
    /**
     * This is the longest English row, at 39 entries. The point values 10, 30 and 50 and the
     * one-life loss appear here only as text; nothing in this class computes or checks them.
     */
    public static final String help1[][] = {
        {
            "There may be one", "or several marked", "places on a map ", "where it is ", "necessary to move", "the ship. ", "You'll receive ", "the assignment ", "when the ship ", "reaches the ", 
            "marked zone.", "", "Attention:", "A collision ", "with a mine - ", "may damage the ", "ship.", "During the fight ", "you must shoot ", "faster than the ", 
            "pirates.", "If you get shot", "you lose 1 life", "!point!.", "", "Value of points:", "For a pirate - 10", "For a successful ", "torpedoing   - 30", "For passing the ", 
            "mine field   - 50 ", "", " ---controll--- ", "   push left", "", "", "", "", ""
        }, {
            "\u041D\u0430 \u043A\u0430\u0440\u0442\u0435 \u0435\u0441\u0442\u044C \u043E\u0434\u043D\u043E", "\u0438\u043B\u0438 \u043D\u0435\u0441\u043A\u043E\u043B\u044C\u043A\u043E ", "\u043E\u0442\u043C\u0435\u0447\u0435\u043D\u043D\u044B\u0445 \u043C\u0435\u0441\u0442,", "\u043A\u0443\u0434\u0430 \u043D\u0430\u0434\u043E ", "\u043F\u0435\u0440\u0435\u0434\u0432\u0438\u0433\u0430\u0442\u044C \u043A\u043E\u0440\u0430\u0431\u043B\u044C.", "", "\u041A\u043E\u0433\u0434\u0430 \u043A\u043E\u0440\u0430\u0431\u043B\u044C ", "\u0434\u043E\u0441\u0442\u0438\u0433\u043D\u0435\u0442 \u043E\u0442\u043C\u0435\u0447\u0435\u043D\u043D\u043E\u0439 ", "\u0437\u043E\u043D\u044B, \u0432\u044B \u043F\u043E\u043B\u0443\u0447\u0438\u0442\u0435 ", "\u0437\u0430\u0434\u0430\u043d\u0438\u0435.", 
            "    \u0412\u043D\u0438\u043C\u0430\u043D\u0438\u0435 :", "\u041F\u0440\u0438 \u0441\u0442\u043E\u043B\u043A\u043D\u043E\u0432\u0435\u043D\u0438\u0435\u043C \u0441 ", "\u043C\u0438\u043D\u043E\u0439 \u0438\u043B\u0438 \u0440\u0438\u0444\u043E\u043C -", "\u043A\u043E\u0440\u0430\u0431\u043B\u044C \u043F\u043E\u043B\u0443\u0447\u0430\u0435\u0442 ", "\u043F\u043E\u0432\u0440\u0435\u0436\u0434\u0435\u043D\u0438\u0435.", "\u041F\u0440\u0438 \u0442\u043E\u0440\u043F\u0435\u0434\u0438\u0440\u043E\u0432\u0430\u043D\u0438\u0438 \u0443 ", "\u0432\u0430\u0441 \u0435\u0441\u0442\u044C \u0442\u043E\u043B\u044C\u043A\u043E \u0434\u0432\u0435 ", 
            "\u043F\u043E\u043F\u044B\u0442\u043A\u0438 \u043D\u0430 \u043F\u043E\u0440\u0430\u0436\u0435\u043D\u0438\u0435 ", "\u0446\u0435\u043B\u0438.", "\u0412\u043E \u0432\u0440\u0435\u043C\u044F \u0431\u043E\u044F \u043D\u0430\u0434\u043E ", "\u043D\u0430\u0432\u0435\u0441\u0442\u0438 \u043F\u0440\u0438\u0446\u0435\u043B \u043D\u0430 ", "\u043F\u0438\u0440\u0430\u0442\u0430 \u0438 \u0443\u0441\u043F\u0435\u0442\u044C ", "\u0432\u044B\u0441\u0442\u0440\u0435\u043B\u0438\u0442\u044C \u0431\u044B\u0441\u0442\u0440\u0435\u0435 ", 
            "\u0447\u0435\u043C \u043E\u043D \u0432 \u0432\u0430\u0441.", "\u041F\u0440\u0438 \u043F\u043E\u043F\u0430\u0434\u0435\u043D\u0438\u0438 \u0432 \u0432\u0430\u0441 ", "\u0432\u044B \u0442\u0435\u0440\u044F\u0435\u0442\u0435 \u043E\u0434\u043D\u043E ", "\u043E\u0447\u043A\u043E \u0436\u0438\u0437\u043D\u0438.", "", "\u041D\u0430\u0447\u0438\u0441\u043B\u0435\u043D\u0438\u0435 \u043E\u0447\u043A\u043E\u0432 :", "\u0437\u0430  \u043F\u0438\u0440\u0430\u0442\u0430 - 10", "\u0437\u0430 \u043F\u043E\u043F\u0430\u0434\u0435\u043D\u0438\u0438 \u043F\u0440\u0438 ", 
            "\u0442\u043E\u0440\u043F\u0435\u0434\u0438\u0440\u043E\u0432\u0430\u043D\u0438\u0438- 30", "\u0437\u0430 \u043F\u0440\u043E\u0445\u043E\u0436\u0434\u0435\u043D\u0438\u0435", "\u043C\u0438\u043D\u043D\u043E\u0433\u043E \u043F\u043E\u043B\u044F \u0438\u043B\u0438 ", "\u0440\u0438\u0444\u043E\u0432\u044B\u0445 \u043E\u0441\u0442\u0440\u043E\u0432\u043E\u0432", "           - 50"
        }
    };
    /**
     * Key names such as "5,OK" are plain text, and this class handles no input. The English row
     * has 55 entries, the last eight empty, while the second row has only 13 entries, all empty,
     * so any second-row index above 12 is out of bounds.
     */
    public static final String control1[][] = {
        {
            "Movement: ", "", "Movement of the", "ship on a map.", "", "1 - up&left", "2,UP - up", "3 - up&right", "4,LEFT - left.", "6,RIGHT - right.", "7 - left&down", "8,DOWN - down.", "9 - right&down", "", "Movement of the", 
            "ship on a ", "mine field.", "", "2,UP - up", "4,LEFT - ", "sight left.", "6,RIGHT - ", "sight right.", "8,DOWN - down.", "5,OK - fire", "", "Movement at", 
            "torpedoing.", "", "4,LEFT - left.", "6,RIGHT - right.", "5,OK - ", "Steps to torpedo", "launch.", "", "Movement of a ", "sight.", 
            "1 - up&left", "2,UP - up", "3 - up&right", "4,LEFT - left.", "6,RIGHT - right.", "7 - left&down", "8,DOWN - down.", "9 - right&down", "5,OK - ", "fire, reload,", 
            "", "", "", "", "", "", "", ""
        }, {
            "", "", "", "", "", "", "", "", "", "", 
            "", "", ""
        }
    };
    /**
     * Set once by the constructor from its argument; get and reset do not depend on it, so an
     * instance built with null still looks up text normally.
     */
    public GameScreen gs;
    /**
     * Starts as "en" and is public, so callers may change it at any time; the next get call
     * chooses its branch from the value it holds then.
     */
    public String locale;
    /**
     * Only get writes it, setting 1 on the lookup branch and 0 otherwise. It therefore reflects
     * the most recent call, and it stays 0 (the int default) until get is first called.
     */
    public int locint;
    /**
     * A raw Hashtable keyed by the strings passed to get. Its values are cast to String in get, so
     * a non-String value stored under a key would make get throw ClassCastException.
     */
    private Hashtable translations;

    /**
     * reset must run before any lookup-branch get, otherwise translations would still be null and
     * translations.get would throw NullPointerException.
     */
    public Strings(GameScreen gameScreen)
    {
        locale = "en";
        gs = gameScreen;
        reset();
    }

    /**
     * Called by the constructor and also public, it discards every stored entry by assigning a new
     * table rather than clearing the old one; repeated calls just leave an empty table each time.
     */
    public void reset()
    {
        translations = new Hashtable();
    }

    /**
     * Returns the text to show for the key. For any locale other than "ru" the key itself is
     * returned, so callers pass the English wording as the key. For "ru" the key is looked up in
     * translations instead. Each call also sets locint as a side effect.
     */
    public String get(String key)
    {
        String text;
        if (locale == "ru")
        {
            // Set before the lookup, so locint is already 1 even when the lookup then throws on a
            // null key.
            locint = 1;
            // Right after reset() the table is empty, so every "ru" lookup misses and falls
            // through to "###". Hashtable.get throws NullPointerException on a null key, so a null
            // key fails here rather than reaching the fallback.
            text = (String)translations.get(key);
        } else
        {
            // Any other locale, including the default "en", takes this branch, and the translation
            // table is never consulted.
            locint = 0;
            // Echoing the key means a null key comes back from this branch as null, which the
            // check below turns into "###". For example, get("Launch Torpedoes !!") returns that
            // same string and leaves locint at 0.
            text = key;
        }
        // Both a lookup miss and a null key on the echo branch end here, so get never returns
        // null. For example, with an empty table on the lookup branch, get("Full speed ahead.")
        // returns "###" with locint 1, and a caller cannot tell that apart from a stored value
        // equal to "###".
        if (text == null)
            text = "###";
        return text;
    }
}
