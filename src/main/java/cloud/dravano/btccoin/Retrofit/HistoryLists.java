/*
 * Holds global, mutable lists that registerUser clears and refills from the login reply. There are
 * three lists for other apps and seven for redeem records. Within each group, position i across
 * the lists describes one item. All start empty and hold strings exactly as the server sent them.
 */
package cloud.dravano.btccoin.Retrofit;

import java.util.ArrayList;

public class HistoryLists {

    public static ArrayList<String> otherAppUrls =new ArrayList<>();
    public static ArrayList<String> otherAppNames =new ArrayList<>();
    public static ArrayList<String> otherAppImages =new ArrayList<>();

    public static ArrayList<String> redeemIds =new ArrayList<>();
    public static ArrayList<String> redeemEmails =new ArrayList<>();
    public static ArrayList<String> redeemAmounts =new ArrayList<>();
    public static ArrayList<String> redeemAddresses =new ArrayList<>();
    public static ArrayList<String> redeemDates =new ArrayList<>();
    public static ArrayList<String> redeemStatuses =new ArrayList<>();
    public static ArrayList<String> redeemNotes =new ArrayList<>();
}
