/*
 * Builds three spinner option lists once, when the class loads. Video categories come from a fixed
 * table, and countries and languages come from the JVM's ISO code lists, each named in the default
 * locale. The position lookups turn a stored code back into an index into the same list.
 */
package net.peltenix.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Data {
    /**
     * The getters hand out these very lists, so a caller that changes one changes it for every
     * later caller.
     */
    private static final List<IdNameTrl> CATEGORIES = new ArrayList<>(), COUNTRIES = new ArrayList<>(), LANGUAGES = new ArrayList<>();

    static {
        // YouTube's assignable video categories, with the ids YouTube gives them.
        String[] categories = {"1", "Film & Animation", "2", "Autos & Vehicles", "10", "Music", "15", "Pets & Animals",
                "17", "Sports", "19", "Travel & Events", "20", "Gaming", "22", "People & Blogs", "23", "Comedy",
                "24", "Entertainment", "25", "News & Politics", "26", "Howto & Style", "27", "Education",
                "28", "Science & Technology", "29", "Nonprofits & Activism"};
        // Ids and names alternate, so i steps by two; a table of odd length would make
        // categories[i + 1] throw.
        for (int i = 0; i < categories.length; i += 2) {
            CATEGORIES.add(new IdNameTrl(categories[i], categories[i + 1]));
        }
        // ISO codes as Locale gives them, as the device's defaults are.
        for (String code : Locale.getISOCountries()) {
            COUNTRIES.add(new IdNameTrl(code, new Locale("", code).getDisplayCountry()));
        }
        for (String code : Locale.getISOLanguages()) {
            LANGUAGES.add(new IdNameTrl(code, new Locale(code).getDisplayLanguage()));
        }
    }

    public static List<IdNameTrl> getCategories() {
        return CATEGORIES;
    }

    public static List<IdNameTrl> getCountries() {
        return COUNTRIES;
    }

    public static List<IdNameTrl> getLanguages() {
        return LANGUAGES;
    }

    public static int getCategoryPos(String code) {
        return getPos(CATEGORIES, code);
    }

    public static int getCountryPos(String code) {
        return getPos(COUNTRIES, code);
    }

    public static int getLanguagePos(String code) {
        return getPos(LANGUAGES, code);
    }

    /** The position of code in list, or the first position when it is not listed. */
    private static int getPos(List<IdNameTrl> list, String code) {
        for (int i = 0; i < list.size(); i++) {
            // Calling equals on the list's id keeps a null code from throwing; category "20"
            // matches at index 6, Gaming.
            if (list.get(i).getId().equals(code)) {
                return i;
            }
        }
        return 0;
    }
}
