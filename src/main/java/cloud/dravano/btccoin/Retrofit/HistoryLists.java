package cloud.dravano.btccoin.Retrofit;

import java.util.ArrayList;

public class HistoryLists {

    public static ArrayList<String> tokenNames =new ArrayList<>();
    public static ArrayList<String> tokenIds =new ArrayList<>();
    public static ArrayList<String> tokenSymbols =new ArrayList<>();

    public static ArrayList<String> historyKeys =new ArrayList<>();
    public static ArrayList<String> historyIds =new ArrayList<>();
    public static ArrayList<String> historyStatuses =new ArrayList<>();
    public static ArrayList<String> historyAmounts =new ArrayList<>();
    public static ArrayList<String> historyTimes =new ArrayList<>();
    public static ArrayList<String> historyCoins =new ArrayList<>();
    public static ArrayList<String> historyNotes =new ArrayList<>();
}
