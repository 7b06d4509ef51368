/*
 * Holds the shared string keys and fixed texts used across the app: preference and intent-extra
 * names, the API base address and a few message texts. Adapters use catidone, name,
 * EXTRA_SESSION_ID and EXTRA_SESSION_SUB_CATEGORY, or the same literal values, both as intent
 * extra keys and as keys passed to Util.setString. Changing a value therefore changes where data
 * is both stored and looked up. The constants are reached statically and the class holds no state
 * of its own.
 */
package com.quatanix.admin.milk365.Utills;

public class StringConstants {

    public static final String AMOUNTTOADD = "amounttoadd";
    /**
     * The base address for API requests, ending with a slash.
     */
    public static final String BASE_URL = "https://www2.api-host.example/";
    public static final String APIKEY = "APIKEY";
    public static final String WALLETAMOUNT = "walletamount";
    public static final String WALLETAMOUNTONE = "walletamountone";
    public static final String DATA = "data";
    public static final String LOGIN_STATUS = "loginstatus";
    public static final String USERNAME = "USERNAME";
    public static final String MOBILENO = "MobileNo";
    public static final String EMAILID = "EmailID";
    public static final String AGE = "Age";
    public static final String CITY = "City";
    public static final String PROFILEPIC = "ProfilePic";
    public static final String EVENTS = "EVENTS";
    public static final String USERID = "USERID";
    public static final String FAILEDTICKETCOUNT = "failedticketcount";
    public static final String EVENTID = "EVENTID";
    public static final String EVENTNAME = "EVENTNAME";
    public static final String EVENTSTARTDATE = "EVENTSTARTDATE";
    public static final String EVENTENDDATE = "EVENTENDDATE";
    public static final String GRANDTOTAL = "grandtotal";
    public static final String GRANDTOTALPRICE = "grandtotalprice";
    /**
     * Has the same value as LOGIN_STATUS, so both constants read and write the same entry.
     */
    public static final String LOGINSTATUS = "loginstatus";
    public static final String ID = "ID";
    public static final String NAME = "NAME";
    public static final String LOCATIONS = "LOCATIONS";

    public static final String SYNCEDDATE = "syncdate";
    public static final String SYNCEDTICKETCOUNT = "syncedticketcount";
    public static final String FAILEDDATE = "faileddate";
    public static final String SCANNEDDATE = "scandate";
    public static final String NONSYNCEDDATE = "nonsyncdate";
    public static final String SCANNEDTICKETCOUNT = "scanticketcount";
    public static final String NONSYNCEDTICKETCOUNT = "nonsyncedticketcount";
    public static final String SYNC = "SYNC";

    public static final String DEVISEID = "DEVICEID";
    /**
     * Unlike most constants here, this is not final and can be reassigned at run time, as can
     * message and NETWORK_ERROR below.
     */
    public static String ERROR_MESSAGE = "error";
    public static final String EMPTY = "";
    public static final String name = "name";
    /**
     * Has the same value as the literal key StoreFragmentAdapter uses for the category id; name
     * above carries the category name in the same way.
     */
    public static final String catidone = "catidone";
    /**
     * MilkAndCurdBrandImagesAdapter stores pc_ids under this key and ps_id under the next one, in
     * both the intent and Util.
     */
    public static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    public static final String EXTRA_SESSION_SUB_CATEGORY = "EXTRA_SESSION_SUB_CATEGORY";


    public static String message = "message";
    public static String NETWORK_ERROR = "Network error!";

    public static final String PASSWORD = "password";
    public static final String MOBILENUMBER = "mobilenumber";
    public static final String CARTCOUNT = "cartcount";
    public static final String  AuthKey = "AuthKey";
    public static final String DEVISENAME = "devisename";
    public static final String DEVISEUDID = "deviseudid";
    public static final String ACCESSTOKEN = "access_token";
}
