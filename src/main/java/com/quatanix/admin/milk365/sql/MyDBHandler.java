/*
 * Keeps the app's local SQLite data in one file: product and sub-product catalog rows, a
 * per-product cart with quantities, delivery dates and totals, coupons, the signed-in user's
 * profile, order history, confirmed-order coupons, per-day delivery dates and notifications.
 * onCreate builds ten tables, and every other method opens the writable or readable database and
 * runs one insert, update, delete or query against one table. Query methods either return a Cursor
 * for the caller to read and close, or fold the matched rows into a string. The sub_product_list
 * table serves as the cart: rows are inserted per product_id, changed in place by product_id as
 * quantity, dates and delivery type change, reset to zeros rather than deleted, and summed in SQL
 * for counts and amounts. Several String fields carry the last query result between calls, so
 * lookups on one instance share that state.
 */
package com.quatanix.admin.milk365.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quatanix.admin.milk365.model.ApplyCuponModel;
import com.quatanix.admin.milk365.model.ConformOrderModel;
import com.quatanix.admin.milk365.model.LoginModelDetails;
import com.quatanix.admin.milk365.model.NotificationModel;
import com.quatanix.admin.milk365.model.OrderDetailsSqldataHelper;
import com.quatanix.admin.milk365.model.Products;
import com.quatanix.admin.milk365.model.SubProducts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Subclass of SQLiteOpenHelper: the first getWritableDatabase or getReadableDatabase call creates
 * the file and runs onCreate, and a later open with a DATABASE_VERSION higher than the stored one
 * runs onUpgrade.
 */
public class MyDBHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on the next open of an existing file.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name used by every instance, whatever name the constructor receives.
     */
    private static final String DATABASE_NAME = "productD.db";
    /**
     * Category table with an integer primary key plus category id, name, image and status text;
     * addProduct fills it and databaseToStringOne and databaseToStringTwo read it back by key.
     */
    public static final String TABLE_PRODUCTS = "productse";
    /**
     * Subcategory table grouped by pc_ids and identified by ps_id; it has no primary key, so
     * nothing in the schema stops two rows with the same ps_id, and
     * CheckInsertedDataExistOrNotsubcategories_categorieid reports whether one is already stored.
     */
    public static final String TABLE_SUBCATEGORIES_CATEGORIEID = "subcategories_categorieid";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PRODUCTCATAGIRYID = "productcatagiryid";
    public static final String COLUMN_PRODUCTNAMENAME = "productname";
    public static final String COLUMN_PRODUCTNAMEIMAGE = "Productimage";
    public static final String COLUMN_PRODUCTNAMESTATUS = "category_status";
    public static final String COLOUM_SUBCATEGORIES_CATEGORIEID_PS_ID = "ps_id";
    public static final String COLOUM_SUBCATEGORIES_CATEGORIEID_PC_IDS = "pc_ids";
    public static final String COLOUM_SUBCATEGORIES_CATEGORIEID_SUB_CATEGORY = "sub_category";
    public static final String COLOUM_SUBCATEGORIES_CATEGORIEID_PS_SLUG = "ps_slug";
    public static final String COLOUM_SUBCATEGORIES_CATEGORIEID_PS_STATUS = "ps_status";
    /**
     * Sub-product table with sub_id as integer primary key; the lookups by sub_id further down
     * each return one column of the matched row.
     */
    public static final String TABLE_SUB_PRODUCTS = "subproductdata";
    public static final String SUB_COLUMN_ID = "sub_id";
    public static final String SUB_COLUMN_PRODUCTCATAGIRYID = "sub_productcatagiryid";
    public static final String SUB_COLUMN_PRODUCTNAMENAME = "sub_productname";
    public static final String SUB_COLUMN_PRODUCTNAMEIMAGE = "sub_Productimage";
    public static final String SUB_COLUMN_PRODUCTNAMESTATUS = "sub_category_status";
    public static final String TABLE_ADDTOCART = "addtocart";
    public static final String CART_NAME = "cartname";
    public static final String CART_IMAGE = "cartimage";
    public static final String CART_ML = "cartml";
    /**
     * Profile table: login_id is the integer primary key, while register_id holds the user's id as
     * text. databaselogin reads only the row whose login_id is 1.
     */
    public static final String TABLE_LOGIN_PRODUCTS = "logintabledata";
    public static final String LOGIN_COLUMN_ID = "register_id";
    public static final String LOGIN_COLUMN_DATA="login_id";
    public static final String LOGIN_COLUMN_PRODUCT_register_name = "register_name";
    public static final String LOGIN_COLUMN_PRODUCT_lname = "register_lname";
    public static final String LOGIN_COLUMN_PRODUCT_amount_tobe_paid = "amount_tobe_paid";
    public static final String LOGIN_COLUMN_PRODUCT_register_email = "register_email";
    public static final String LOGIN_COLUMN_PRODUCT_register_pass = "register_pass";
    public static final String LOGIN_COLUMN_PRODUCT_register_mobile = "register_mobile";
    public static final String LOGIN_COLUMN_PRODUCT_register_otp = "register_otp";
    public static final String LOGIN_COLUMN_PRODUCT_register_wallet = "register_wallet";
    public static final String LOGIN_COLUMN_PRODUCT_register_country = "register_country";
    public static final String LOGIN_COLUMN_PRODUCT_register_state = "register_state";
    public static final String LOGIN_COLUMN_PRODUCT_register_city = "register_city";
    public static final String LOGIN_COLUMN_PRODUCT_register_street = "register_street";
    public static final String LOGIN_COLUMN_PRODUCT_register_zip = "register_zip";
    public static final String LOGIN_COLUMN_PRODUCT_register_active = "register_active";
    public static final String LOGIN_COLUMN_PRODUCT_register_mobile_active = "register_mobile_active";
    public static final String LOGIN_COLUMN_PRODUCT_register_area = "register_area";
    public static final String LOGIN_COLUMN_PRODUCT_register_apartment = "register_apartment";
    public static final String LOGIN_COLUMN_PRODUCT_register_doorno = "register_doorno";
    public static final String LOGIN_COLUMN_PRODUCT_register_referral = "register_referral";
    public static final String LOGIN_COLUMN_PRODUCT_register_image = "register_image";
    /**
     * Order history table; history_id is the integer primary key that orderHistoryDataRetriving
     * looks up.
     */
    public static final String TABLE_ORDER_HISTORY = "orderhistorydata";
    public static final String ORDER_HISTORY_ID = "history_id";
    public static final String ORDER_HISTORY_NAME = "history_name";
    public static final String ORDER_HISTORY_QUNTITY = "history_quntity";
    public static final String ORDER_HISTORY_PRICE = "history_price";
    public static final String ORDER_HISTORY_SUB_TOTAL = "history_subtotal";
    public static final String ORDER_HISTORY_GRAND_TOTAL = "history_grandtotal";
    public static final String ORDER_HISTORY_TOTAL_AMOUNT = "history_totalamount";
    public static final String ORDER_HISTORY_DELIVER_AREA = "history_deliverarea";
    public static final String ORDER_HISTORY_DELIVER_LOCATION = "history_deliverlocation";
    public static final String ORDER_HISTORY_DELIVER_ADDRESS = "history_deliveraddress";
    public static final String ORDER_HISTORY_RAZORID = "history_razorid";
    /**
     * Coupon table. Its columns are created in the order coupon_id, coupon_percentage,
     * coupon_code, coupon_rupees, days, booking_days, desca, coupon_status, applyed_coupon_status,
     * and getdata reads them by those positions, so the order in onCreate must stay as it is.
     */
    public static final String TABLE_NAME = "Applycupon";
    public static final String COUPON_INCREID="coupon_incrementid";
    public static final String COUPON_ID = "coupon_id";
    public static final String COUPON_PERCENTAGE = "coupon_percentage";
    public static final String COUPON_CODE = "coupon_code";
    public static final String COUPON_STATUS = "coupon_status";
    /**
     * Confirmed-order table that reuses the coupon column names and adds its own integer key
     * coupon_incrementid.
     */
    public static final String TABLE_CONFORM_ORDER = "conformorder";
    /**
     * Notification table with only a title and a description column and no key, so repeated
     * inserts keep every copy.
     */
    public static final String TABLE_ORDER_NOTIFICATIONS = "notifications";
    public static final String ORDER_NOTIFICATIONS_TITLE = "notifications_title";
    public static final String ORDER_NOTIFICATIONS_DESCEPTION = "notifications_discreptions";
    public static int trww=6;
    /**
     * Scratch field for SQL text, reused by many methods; only the string built by the latest call
     * is kept.
     */
    String query;
    /**
     * Cart table: one row per product, matched by product_id in every update. It has no primary
     * key, so an update touches all rows sharing that id. Quantity, price and difference_date are
     * TEXT but take part in SQL arithmetic, where SQLite converts numeric-looking text to numbers.
     */
    public static final String TABLE_SUB_PRODUCTS_LIST = "sub_product_list";
    /**
     * Holds one row per product and delivery date; resultofdeliveryfee counts its distinct dates.
     */
    public static final String TABLE_INDIVIDUAL_DATES = "Individual_Dates";
    /**
     * These carry the same column names as the cart table's start_date and product_id but belong
     * to Individual_Dates.
     */
    public static final String Individual_start_date = "start_date";
    public static final String Individual_product_id = "product_id";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID = "product_id";
    public static final String TABLE_SUB_PRODUCTS_LIST_P_C_IDS = "p_c_ids";
    public static final String TABLE_SUB_PRODUCTS_LIST_PS_IDS = "ps_ids";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_TITLE = "product_title";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_SLUG = "product_slug";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE = "product_price";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY = "product_qty";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_LOCATION = "product_location";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_IMAGE_URL = "product_image_url";
    /**
     * Result holder shared by CheckCuponIsTheirOrNot and getdata; each resets it to an empty
     * string before reading rows.
     */
    String coupon_id_name;
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_QUANTITY = "product_quantity";
    public static final String TABLE_SUB_PRODUCTS_LIST_BREAND_IDS = "brand_ids";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_ACTIVE = "product_active";
    public static final String TABLE_SUB_PRODUCTS_LIST_IMAGE_ID = "image_id";
    public static final String TABLE_SUB_PRODUCTS_LIST_IMAGE_NAME = "image_name";
    public static final String TABLE_SUB_PRODUCTS_LIST_OMAGE_URL = "image_url";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_IDS = "product_ids";
    public static final String TABLE_SUB_PRODUCTS_LIST_START_DATE = "start_date";
    public static final String TABLE_SUB_PRODUCTS_LIST_END_DATE = "end_date";
    /**
     * Single delivery date for a product ordered once, kept apart from the start and end range
     * written for date-range orders.
     */
    public static final String TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE = "delevery_date";
    /**
     * Number of days for the order, stored as text and divided by order_type_count in the amount
     * queries.
     */
    public static final String TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE = "difference_date";
    public static final String TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE = "delivery_type";
    public static final String TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE = "order_type";
    /**
     * Divisor for difference_date in Total_Amount_Here, Product_total_amount_here and
     * get_offer_applicable_days. The reset methods set it to 0, and SQLite yields NULL for a
     * division by zero, so reset rows drop out of those sums and comparisons.
     */
    public static final String TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT = "order_type_count";
    public static final String TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE = "product_total_price";


    /**
     * Written by SelectDifferenceBetweenDates and never reset there, so when no cart row matches,
     * that call returns the value from an earlier call, or null before any.
     */
    String get_difference_between_dates;
    /**
     * Cursor from the latest notificationgetdata call; because it lives on the instance, a failed
     * query hands back the previous cursor.
     */
    Cursor res;
    /**
     * Lower-case names for coupon-table columns; several hold the same strings as the COUPON_
     * constants and so name the same columns.
     */
    public static final String coupon_percentage = "coupon_percentage";
    public static final String coupon_id = "coupon_id";
    public static final String coupon_rupees = "coupon_rupees";
    public static final String coupon_code = "coupon_code";
    public static final String days = "days";
    public static final String booking_days = "booking_days";
    /**
     * The coupon description column is stored under the name desca.
     */
    public static final String coupon_desc = "desca";
    public static final String coupon_status = "coupon_status";
    public static final String applyed_coupon_status = "applyed_coupon_status";
    String Total_Amount_Here;
    /**
     * Result holder shared by CheckInsertedDataExistOrNotsubcategories_categorieid,
     * CheckInsertedDataExistOrNot and getSelectedItemsCountHere; each clears it before reading.
     */
    String get_product_id="";
    /**
     * Starts at "0" and is replaced by Card_Total_List; COUNT(*) always yields one row, so every
     * call of that method overwrites it.
     */
    String add_to_cart_count="0";
    String affer_count_days;
    String narasimha;
    String product_total_amount;
    String product_date_updated;
    String product_delivery_once_date_updated;
    /**
     * The name and version arguments are not passed on: every instance opens DATABASE_NAME at
     * DATABASE_VERSION, so all instances share one file and one schema.
     */
    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context,DATABASE_NAME, factory, DATABASE_VERSION);
    }
    /**
     * Empties all ten tables, first with DELETE statements and then with SQLiteDatabase.delete,
     * keeping the schema, and closes the connection; the helper reopens it on the next get call.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_PRODUCTS);
        db.execSQL("DELETE FROM " + TABLE_NAME);
        db.execSQL("DELETE FROM " + TABLE_CONFORM_ORDER);
        db.execSQL("DELETE FROM " + TABLE_SUB_PRODUCTS);
        db.execSQL("DELETE FROM " + TABLE_ORDER_HISTORY);
        db.execSQL("DELETE FROM " + TABLE_LOGIN_PRODUCTS);
        db.execSQL("DELETE FROM " + TABLE_ORDER_NOTIFICATIONS);
        db.execSQL("DELETE FROM " + TABLE_SUB_PRODUCTS_LIST);
        db.execSQL("DELETE FROM " + TABLE_SUBCATEGORIES_CATEGORIEID);
        db.execSQL("DELETE FROM " + TABLE_INDIVIDUAL_DATES);

        db.delete(TABLE_PRODUCTS, null, null);
        db.delete(TABLE_NAME, null, null);
        db.delete(TABLE_CONFORM_ORDER, null, null);
        db.delete(TABLE_SUB_PRODUCTS, null, null);
        db.delete(TABLE_ORDER_HISTORY, null, null);
        db.delete(TABLE_LOGIN_PRODUCTS, null, null);
        db.delete(TABLE_ORDER_NOTIFICATIONS, null, null);
        db.delete(TABLE_SUB_PRODUCTS_LIST, null, null);
        db.delete(TABLE_SUBCATEGORIES_CATEGORIEID, null, null);
        db.delete(TABLE_INDIVIDUAL_DATES, null, null);
        db.close();
    }
    /**
     * Runs only when the database file does not exist yet; SQLiteOpenHelper wraps it in a
     * transaction, so a failing statement leaves no half-built schema behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Individual_Dates has a date and an integer product id and no key, so the same pair can
        // be stored several times.
        String INDIVIDUAL_DATES=" CREATE TABLE "+TABLE_INDIVIDUAL_DATES+
                "("+Individual_start_date+" DATE "+
                ","+Individual_product_id+" INTEGER "+
                ")";
        db.execSQL(INDIVIDUAL_DATES);
        // This column order fixes the positions getdata reads: 0 id, 1 percentage, 2 code, 3
        // rupees, 4 days, 5 booking days, 6 description, 7 status, 8 applied status.
        String query = " CREATE TABLE " + TABLE_NAME + "(" +
                COUPON_ID + " INTEGER " + "," +
                COUPON_PERCENTAGE + " TEXT " + "," +
                COUPON_CODE + " TEXT " + "," +
                coupon_rupees + " TEXT " + "," +
                days + " TEXT " + "," +
                booking_days + " TEXT " + "," +
                coupon_desc + " TEXT " + "," +
                COUPON_STATUS + " TEXT " + "," +
                applyed_coupon_status + " TEXT " + ")";
        db.execSQL(query);
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it on insert; addProduct never sets it,
        // and the first row put into an empty table gets 1.
        String query1 = "CREATE TABLE " + TABLE_PRODUCTS + "(" + COLUMN_ID
                + " INTEGER PRIMARY KEY,"
                + COLUMN_PRODUCTCATAGIRYID
                + " TEXT," + COLUMN_PRODUCTNAMENAME
                + " TEXT," + COLUMN_PRODUCTNAMEIMAGE
                + " TEXT," + COLUMN_PRODUCTNAMESTATUS + " TEXT" + ")";
        db.execSQL(query1);

        String query2 = "CREATE TABLE " + TABLE_SUB_PRODUCTS + "(" + SUB_COLUMN_ID
                + " INTEGER PRIMARY KEY,"
                + SUB_COLUMN_PRODUCTCATAGIRYID
                + " TEXT," + SUB_COLUMN_PRODUCTNAMENAME
                + " TEXT," + SUB_COLUMN_PRODUCTNAMEIMAGE
                + " TEXT," + SUB_COLUMN_PRODUCTNAMESTATUS + " TEXT" + ")";
        db.execSQL(query2);

        // login_id is an INTEGER PRIMARY KEY that logindatadatabase leaves unset. With the table
        // empty, SQLite gives the next row login_id 1, which is exactly the row databaselogin
        // reads, so a fresh profile should follow deleteloginDataItem.
        final String CREATE_TABLE_LOGIN_PRODUCTS = "CREATE TABLE " + TABLE_LOGIN_PRODUCTS + "(" + LOGIN_COLUMN_DATA
                + " INTEGER PRIMARY KEY,"
                + LOGIN_COLUMN_ID
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_name
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_lname
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_email
                + " TEXT,"
                +LOGIN_COLUMN_PRODUCT_register_pass

                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_mobile

                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_otp
                + " TEXT,"+LOGIN_COLUMN_PRODUCT_amount_tobe_paid+
                " TEXT,"+LOGIN_COLUMN_PRODUCT_register_wallet
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_country
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_state
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_city
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_street
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_zip
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_active
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_mobile_active
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_area
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_apartment
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_doorno
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_referral
                + " TEXT,"
                + LOGIN_COLUMN_PRODUCT_register_image
                + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_LOGIN_PRODUCTS);
        // Every order-history field is TEXT; amounts are kept as the strings the model supplies.
        final String CREATE_TABLE_ORDER_HISTORY = "CREATE TABLE " + TABLE_ORDER_HISTORY + "(" + ORDER_HISTORY_ID
                + " INTEGER PRIMARY KEY,"
                + ORDER_HISTORY_NAME
                + " TEXT,"
                + ORDER_HISTORY_QUNTITY
                + " TEXT,"
                + ORDER_HISTORY_PRICE
                + " TEXT,"
                + ORDER_HISTORY_SUB_TOTAL
                + " TEXT,"
                + ORDER_HISTORY_GRAND_TOTAL
                + " TEXT,"
                + ORDER_HISTORY_TOTAL_AMOUNT
                + " TEXT,"
                + ORDER_HISTORY_DELIVER_AREA
                + " TEXT,"
                + ORDER_HISTORY_DELIVER_LOCATION
                + " TEXT,"
                + ORDER_HISTORY_DELIVER_ADDRESS
                + " TEXT,"
                + ORDER_HISTORY_RAZORID
                + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_ORDER_HISTORY);

        // coupon_incrementid is the only key here; the coupon fields are plain text copies of the
        // chosen coupon.
        final String CREATE_TABLE_CONFORM_ORDER = "CREATE TABLE " + TABLE_CONFORM_ORDER + "(" + COUPON_INCREID
                + " INTEGER PRIMARY KEY,"
                + COUPON_ID
                + " TEXT,"
                + COUPON_PERCENTAGE
                + " TEXT,"
                + COUPON_CODE
                + " TEXT,"
                + COUPON_STATUS
                + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_CONFORM_ORDER);
        final String CREATE_TABLE_CONFORM_NOTIFICATION = "CREATE TABLE " + TABLE_ORDER_NOTIFICATIONS + "("
                + ORDER_NOTIFICATIONS_TITLE
                + " TEXT,"
                + ORDER_NOTIFICATIONS_DESCEPTION
                + " TEXT" + ")";
        db.execSQL(CREATE_TABLE_CONFORM_NOTIFICATION);
        // Cart columns. The three date columns are declared DATE, which SQLite gives numeric
        // affinity, but formatted date strings are not numbers and stay stored as text;
        // order_type_count is the single INTEGER column.
        final String CREATE_TABLE_SUB_PRODUCTS_LIST = "CREATE TABLE " + TABLE_SUB_PRODUCTS_LIST + "("
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID
                + " TEXT "+","
                + TABLE_SUB_PRODUCTS_LIST_P_C_IDS
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PS_IDS
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_TITLE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_SLUG
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_LOCATION
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_IMAGE_URL
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_QUANTITY
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_BREAND_IDS
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_ACTIVE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_IMAGE_ID
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_IMAGE_NAME
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_OMAGE_URL
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_IDS
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_START_DATE
                + " DATE" + ","
                + TABLE_SUB_PRODUCTS_LIST_END_DATE
                + " DATE" + ","
                + TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE
                + " DATE" + ","
                + TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE
                + " TEXT" + ","
                + TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT
                + " INTEGER" + ","
                + TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE
                + " TEXT"+")";
        db.execSQL(CREATE_TABLE_SUB_PRODUCTS_LIST);
        // Subcategory rows are text only, with ps_id and pc_ids used as lookup values rather than
        // keys.
        final String CREATE_TABLE_SUBCATEGORIES_CATEGORIEID = "CREATE TABLE " + TABLE_SUBCATEGORIES_CATEGORIEID + "("
                + COLOUM_SUBCATEGORIES_CATEGORIEID_PS_ID
                + " TEXT" + ","
                + COLOUM_SUBCATEGORIES_CATEGORIEID_PC_IDS
                + " TEXT" + ","
                + COLOUM_SUBCATEGORIES_CATEGORIEID_SUB_CATEGORY
                + " TEXT" + ","
                + COLOUM_SUBCATEGORIES_CATEGORIEID_PS_SLUG
                + " TEXT" + ","
                + COLOUM_SUBCATEGORIES_CATEGORIEID_PS_STATUS
                + " TEXT"+")";
        db.execSQL(CREATE_TABLE_SUBCATEGORIES_CATEGORIEID);
    }

    /**
     * Inserts one coupon from the model. The result is always true; the insert's row id, -1 when
     * SQLite rejects the row, is only printed. With no key, inserting the same coupon twice stores
     * two rows.
     */
    public boolean cuonvalues(ApplyCuponModel values) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COUPON_ID, values.getCoupon_id());
        cv.put(COUPON_CODE, values.getCoupon_code());
        cv.put(COUPON_PERCENTAGE, values.getCoupon_percentage());
        cv.put(coupon_rupees, values.getCoupon_rupees());
        cv.put(booking_days, values.getBooking_days());
        cv.put(days, values.getDays());
        cv.put(coupon_desc, values.getDesc());
        cv.put(COUPON_STATUS, values.getCoupon_status());
        cv.put(applyed_coupon_status, values.getApplyed_coupon_status());
        long count = db.insert(TABLE_NAME, null, cv);
        System.out.println("count_inserted" + count);
        db.close();
        return true;
    }
    /**
     * Returns every coupon row; the caller owns the cursor and must close it.
     */
    public  Cursor getSelectedApplyCupon() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        return cursor;

    }
    /**
     * Returns every cart row, including rows that the reset methods have set to zero quantity.
     */
    public  Cursor select_data() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SUB_PRODUCTS_LIST, null);
        return cursor;

    }

    /**
     * Adds one cart row from the given fields. Dates are parsed and re-formatted with the pattern
     * below, and a date that fails to parse is stored as the raw string instead. It never checks
     * for an existing row with the same product_id, so CheckInsertedDataExistOrNot can be used
     * first to avoid a second row.
     */
    public boolean getInsertedSubProductsList(String product_id, String p_c_ids, String ps_ids, String product_title,
                                              String product_slug, String product_price, String product_qty,
                                              String product_location, String product_image_url,
                                              String product_quantity, String brand_ids,
                                              String product_active, String image_id,
                                              String image_name, String image_url,
                                              String product_ids,String start_date,
                                              String end_date,String delevery_date,
                                              String difference_date,String delivery_type,
                                              String order_type,int order_type_count,
                                              String product_total_amount) {

        System.out.println("start_date" + start_date);
        ContentValues cv = new ContentValues();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.US);

        Date start_date_date=null;
        Date end_date_date=null;
        Date delevery_date_date=null;
        // The three parses share one try: if start_date fails, end_date and delevery_date are
        // never parsed and stay null, so all three raw strings are stored; if only delevery_date
        // fails, the first two are stored in formatted form.
        try {
            start_date_date = displayFormat.parse(start_date);
            end_date_date = displayFormat.parse(end_date);
            delevery_date_date= displayFormat.parse(delevery_date);
                System.out.println("start_date_date"+displayFormat.format(end_date_date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID, product_id);
        cv.put(TABLE_SUB_PRODUCTS_LIST_P_C_IDS, p_c_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PS_IDS, ps_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TITLE, product_title);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_SLUG, product_slug);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE, product_price);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, product_qty);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_LOCATION, product_location);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_IMAGE_URL, product_image_url);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QUANTITY, product_quantity);
        cv.put(TABLE_SUB_PRODUCTS_LIST_BREAND_IDS, brand_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_ACTIVE, product_active);
        cv.put(TABLE_SUB_PRODUCTS_LIST_IMAGE_ID, image_id);
        cv.put(TABLE_SUB_PRODUCTS_LIST_IMAGE_NAME, image_name);
        cv.put(TABLE_SUB_PRODUCTS_LIST_OMAGE_URL, image_url);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_IDS, product_ids);

        // Each ternary falls back to the caller's raw string when its Date is null, so unparseable
        // input is kept rather than lost.
        cv.put(TABLE_SUB_PRODUCTS_LIST_START_DATE, start_date_date == null ? start_date : displayFormat.format(start_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_END_DATE, end_date_date == null ? end_date : displayFormat.format(end_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE, delevery_date_date == null ? delevery_date : displayFormat.format(delevery_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE, difference_date);
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, delivery_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE, order_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, order_type_count);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, product_total_amount);

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_SUB_PRODUCTS_LIST, null, cv);
        db.close();
        return true;
    }
    /**
     * Adds one subcategory row and returns true without checking the insert result or any existing
     * row.
     */
    public boolean getSubcategories_categorieid(String ps_id, String pc_ids,
                                                String sub_category, String ps_slug, String ps_status) {
        ContentValues cv = new ContentValues();
        cv.put(COLOUM_SUBCATEGORIES_CATEGORIEID_PS_ID, ps_id);
        cv.put(COLOUM_SUBCATEGORIES_CATEGORIEID_PC_IDS, pc_ids);
        cv.put(COLOUM_SUBCATEGORIES_CATEGORIEID_SUB_CATEGORY, sub_category);
        cv.put(COLOUM_SUBCATEGORIES_CATEGORIEID_PS_SLUG, ps_slug);
        cv.put(COLOUM_SUBCATEGORIES_CATEGORIEID_PS_STATUS, ps_status);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_SUBCATEGORIES_CATEGORIEID, null, cv);
        db.close();
        return true;
    }

    /**
     * Returns the ps_id of the last row matching ps_id, which equals the argument, or an empty
     * string when none exists; a non-empty result means the subcategory is already stored.
     */
    public String CheckInsertedDataExistOrNotsubcategories_categorieid(String ps_id){
        SQLiteDatabase db= this.getWritableDatabase();
        // The table name is written as a quoted string; SQLite accepts a single-quoted name where
        // a table identifier is expected.
        String countQuery = "SELECT "+COLOUM_SUBCATEGORIES_CATEGORIEID_PS_ID+
                " FROM " + "'"+TABLE_SUBCATEGORIES_CATEGORIEID+"'" +
                " WHERE "+COLOUM_SUBCATEGORIES_CATEGORIEID_PS_ID+"=?";
        System.out.println("countQuery"+countQuery);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(ps_id)});
        get_product_id="";
        while (cursor.moveToNext()) {
            get_product_id = cursor.getString(0);
        }
        return get_product_id;
    }
    /**
     * Returns the subcategory rows for one category id; the cursor is left open for the caller.
     */
    public  Cursor getSelectedDatasubcategories_categorieid(String pc_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+"'"+TABLE_SUBCATEGORIES_CATEGORIEID+"'"+" WHERE "+COLOUM_SUBCATEGORIES_CATEGORIEID_PC_IDS+" =?", new String[]{String.valueOf(pc_ids)});
        return cursor;
    }
    /**
     * Existence check for the cart: the product_id on a hit, an empty string on a miss, which lets
     * a caller choose between getInsertedSubProductsList and updateProducts.
     */
    public  String CheckInsertedDataExistOrNot(String product_id){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "SELECT "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+
                " FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        System.out.println("countQuery"+countQuery);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(product_id)});
        get_product_id="";
        while (cursor.moveToNext()) {
            get_product_id = cursor.getString(0);
        }
        return get_product_id;
    }
    /**
     * Returns the stored quantity text of the last cart row with this product_id, or an empty
     * string when none matches.
     */
    public  String getTotalQty(String product_id){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "SELECT "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY+
                " FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        System.out.println("countQuery"+countQuery);
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(product_id)});
        String get_qty="";
        while (cursor.moveToNext()) {
            get_qty = cursor.getString(0);
        }
        return get_qty;
    }
    /**
     * Overwrites only the quantity of every cart row with this product_id and always returns true;
     * a product with no row changes nothing.
     */
    public boolean getUpdatedSubProductsList(String updated_product_id,String total_quantity) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, total_quantity);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{updated_product_id});
        return true;
    }
    /**
     * Overwrites only the stored total price for the product, leaving quantity and dates alone.
     */
    public  boolean update_reducesed_amoount(String update_id,String total_amount){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, total_amount);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{update_id});
        return true;
    }
    /**
     * Writes quantity and total price in one update, so both change together for the product.
     */
    public  boolean getUpdatedSubProductsListFromTotal(String updated_product_id,String total_quantity,String amount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, total_quantity);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, amount);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{updated_product_id});
        return true;
    }

    /**
     * Counts whole days from start_date to end_date in SQL: JulianDay gives fractional day numbers
     * and the cast truncates, so an end date ten days after the start yields "10". If either date
     * is in a form JulianDay cannot read, the difference is NULL.
     */
    public  String SelectDifferenceBetweenDates(String product_id){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "Select Cast (( JulianDay("+TABLE_SUB_PRODUCTS_LIST_END_DATE+")" +
                " - JulianDay("+TABLE_SUB_PRODUCTS_LIST_START_DATE+"))" +
                " As INTEGER) FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                "WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(product_id)});
        while (cursor.moveToNext()) {
            get_difference_between_dates = cursor.getString(0);
        }
        return get_difference_between_dates;
    }
    /**
     * Stores the day count that the amount queries divide by order_type_count.
     */
    public  boolean UpdateValueInDifferenceColoum(String update_id,String difference_date){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE, difference_date);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{update_id});
        return true;
    }
    /**
     * Performs the same update as UpdateValueInDifferenceColoum on difference_date.
     */
    public  boolean UpdateValueInDifferenceColoumWithDeleveryOnce(String update_id,String difference_date){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE, difference_date);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{update_id});
        return true;
    }

    /**
     * Switches a product to a date range: writes quantity, start and end dates, delivery type,
     * order type and count, but leaves difference_date and the total unchanged, so those need
     * their own updates afterwards. Both dates must parse with the pattern, because the formatted
     * values are written with no raw-string fallback.
     */
    public boolean getUpdatedSubProductsListSubScribe(String updated_product_id, String product_qty, String start_date,String end_date,String delivery_type,String order_type,int order_type_count) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.US);
        Date start_date_date=null;
        Date end_date_date=null;

        try {
            start_date_date = displayFormat.parse(start_date);
            end_date_date = displayFormat.parse(end_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, product_qty);
        cv.put(TABLE_SUB_PRODUCTS_LIST_START_DATE, displayFormat.format(start_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_END_DATE, displayFormat.format(end_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, delivery_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE, order_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, order_type_count);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{updated_product_id});
        return true;
    }

    /**
     * Switches a product to a single delivery date, writing quantity, that date, delivery type and
     * count but not order_type. The date must parse with the pattern, since there is no raw-string
     * fallback here.
     */
    public boolean getUpdatedSubProductsListDelivery(String updated_product_id, String product_qty, String delevery_date,String delivery_type,int order_type_count) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.US);
        Date delevery_date_date=null;
        try {
            delevery_date_date= displayFormat.parse(delevery_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, product_qty);
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE, displayFormat.format(delevery_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, delivery_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, order_type_count);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{updated_product_id});
        return true;
    }

    /**
     * Rewrites every order field of a product at once, including difference_date and the total.
     * All three dates must parse; one failed parse also leaves the later ones unparsed, since they
     * share one try.
     */
    public boolean getUpdatedSubProductsListRemoveDates(String updated_product_id,
                                                        String product_qty,
                                                        String start_date,
                                                        String end_date,
                                                        String delevery_date,
                                                        String difference_date,
                                                        String delivery_type,
                                                        String order_type,
                                                        int order_type_count,String total_amount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.US);
        Date start_date_date = null;
        Date end_date_date = null;
        Date delevery_date_date = null;
        try{
            start_date_date = displayFormat.parse(start_date);
            end_date_date = displayFormat.parse(end_date);
            delevery_date_date= displayFormat.parse(delevery_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, product_qty);
        cv.put(TABLE_SUB_PRODUCTS_LIST_START_DATE, displayFormat.format(start_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_END_DATE, displayFormat.format(end_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE, displayFormat.format(delevery_date_date));
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE,difference_date);
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, delivery_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE, order_type);
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, order_type_count);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, total_amount);

        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{updated_product_id});
        return true;
    }

    /**
     * Returns cart rows whose p_c_ids equals the argument, so it selects by category even though
     * the parameter is called update_id.
     */
    public  Cursor getSelectedData(String update_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SUB_PRODUCTS_LIST +" where "+TABLE_SUB_PRODUCTS_LIST_P_C_IDS+"=?", new String[]{String.valueOf(update_id)});
        return cursor;
    }
    /**
     * Narrows the cart rows to one category and subcategory pair, matching both p_c_ids and
     * ps_ids.
     */
    public Cursor getSlectedBrands(String p_c_ids, String ps_ids) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+"'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_P_C_IDS+"=?" +" AND "+TABLE_SUB_PRODUCTS_LIST_PS_IDS+"=?",
                new String[]{String.valueOf(p_c_ids), String.valueOf(ps_ids)});
        return cursor;

    }

    /**
     * Empties eight tables, leaving the Applycupon and Individual_Dates rows in place, and then
     * runs onCreate on the same connection.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DELETE FROM  " + TABLE_CONFORM_ORDER);
        db.execSQL("DELETE FROM  " + TABLE_PRODUCTS);
        db.execSQL("DELETE FROM  " + TABLE_SUB_PRODUCTS);
        db.execSQL("DELETE FROM  " + TABLE_LOGIN_PRODUCTS);
        db.execSQL("DELETE FROM  " + TABLE_ORDER_HISTORY);
        db.execSQL("DELETE FROM  " + TABLE_ORDER_NOTIFICATIONS);
        db.execSQL("DELETE FROM  " + TABLE_SUB_PRODUCTS_LIST);
        db.execSQL("DELETE FROM  " + TABLE_SUBCATEGORIES_CATEGORIEID);
        onCreate(db);
    }
    /**
     * Returns false only when insert reports -1; unlike most inserts here, the connection is left
     * open.
     */
    public  boolean notificationInsert(NotificationModel values){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(ORDER_NOTIFICATIONS_TITLE, values.getTitle());
        cv.put(ORDER_NOTIFICATIONS_DESCEPTION, values.getDesception());
        System.out.println("getting_data_inside_database"+values.getTitle());
        long r = db.insert(TABLE_ORDER_NOTIFICATIONS, null, cv);
        return r != -1;
    }
    /**
     * Opens the readable database and returns all notifications. The return sits in finally, so
     * any exception is printed and swallowed, and the method returns the res field as it stood,
     * which is null before the first success.
     */
    public Cursor notificationgetdata() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery("SELECT * FROM " + TABLE_ORDER_NOTIFICATIONS, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return res;
        }
    }
    /**
     * Returns column 0, the coupon_id, of the last coupon whose code matches, or an empty string;
     * a non-empty result means the code is stored.
     */
    public  String CheckCuponIsTheirOrNot(String coupon_code) {
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "SELECT * FROM "+TABLE_NAME+" WHERE "+COUPON_CODE+"=?";
        Cursor cursor =     db.rawQuery(countQuery,new String[]{String.valueOf(coupon_code)});
        coupon_id_name="";
        while (cursor.moveToNext()) {
            coupon_id_name = cursor.getString(0);
        }
        return coupon_id_name;
    }
    /**
     * Describes the first matching coupon by testing its discount kinds in order: percentage, then
     * rupees, then booking days. The first one not equal to "0" gives
     * value--kind--code--description--days; for example a percentage of "10" on code SAVE gives
     * 10--percentage--SAVE--desc--days. Rows where all three are "0" are skipped, and with no
     * usable row the result is an empty string.
     */
    public  String getdata(String coupon_code) {
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "SELECT * FROM "+"'"+TABLE_NAME +"'"+" where "+COUPON_CODE+"=?";
        Cursor cursor = db.rawQuery(countQuery,new String[]{String.valueOf(coupon_code)});
        coupon_id_name="";
        while (cursor.moveToNext()) {
            // Indexes follow onCreate's column order for Applycupon: 1 percentage, 2 code, 3
            // rupees, 4 days, 5 booking days, 6 description.
            if (!cursor.getString(1).equals("0")) {
                System.out.println("value_data1 " + cursor.getString(1));
                coupon_id_name = cursor.getString(1)+"--percentage--"+cursor.getString(2)+"--"+cursor.getString(6)+"--"+cursor.getString(4);
                break;
            } else if (!cursor.getString(3).equals("0")) {
                System.out.println("value_data2" + cursor.getString(3));
                coupon_id_name = cursor.getString(3)+"--couponrupee--"+cursor.getString(2)+"--"+cursor.getString(6)+"--"+cursor.getString(4);
                break;
            } else if (!cursor.getString(5).equals("0")) {
                System.out.println("value_data3" + cursor.getString(4));
                coupon_id_name = cursor.getString(5)+"--numberdays--"+cursor.getString(2)+"--"+cursor.getString(6)+"--"+cursor.getString(4);
                break;
            }
        }
        return coupon_id_name;
    }
    /**
     * Inserts the coupon chosen for a confirmed order; coupon_incrementid is left for SQLite to
     * assign.
     */
    public void conformOrderInsertingData(ConformOrderModel values){
        ContentValues cv = new ContentValues();
        cv.put(COUPON_ID, values.getCoupon_id());
        cv.put(COUPON_PERCENTAGE, values.getCoupon_percentage());
        cv.put(COUPON_CODE, values.getCoupon_code());
        cv.put(COUPON_STATUS, values.getCoupon_status());
        System.out.println("ASDF"+values.coupon_code);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_CONFORM_ORDER, null,cv);
        db.close();
    }
    /**
     * Inserts one order-history row; history_id is assigned by SQLite.
     */
    public void orderHistoryDataInserting(OrderDetailsSqldataHelper values){
        ContentValues cv = new ContentValues();
        cv.put(ORDER_HISTORY_NAME, values.getName());
        cv.put(ORDER_HISTORY_QUNTITY, values.getQuantity());
        cv.put(ORDER_HISTORY_PRICE, values.getPrice());
        cv.put(ORDER_HISTORY_SUB_TOTAL, values.getSub_total());
        cv.put(ORDER_HISTORY_GRAND_TOTAL, values.getGrand_total());
        cv.put(ORDER_HISTORY_TOTAL_AMOUNT, values.getTotal_amount());
        cv.put(ORDER_HISTORY_DELIVER_AREA, values.getDeliver_area());
        // The delivery location column receives the model's door number.
        cv.put(ORDER_HISTORY_DELIVER_LOCATION, values.getDeliver_doorno());
        cv.put(ORDER_HISTORY_DELIVER_ADDRESS, values.getDeliver_adrees());
        cv.put(ORDER_HISTORY_RAZORID, values.getRazorid());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_ORDER_HISTORY, null,cv);
        db.close();
    }

    /**
     * Returns one order as ten fields joined by "-": name, quantity, price, subtotal, grand total,
     * total amount, razorid, area, location, address. The id is built into the SQL text. An empty
     * string comes back when no row exists or the name is NULL, and a field that itself contains
     * "-" shifts the positions a caller gets from splitting.
     */
    public String orderHistoryDataRetriving(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_ORDER_HISTORY + " WHERE " +
                ORDER_HISTORY_ID + "=" + id;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String data_retriving ="";
        // getCount is checked before reading because moveToFirst on an empty cursor leaves no
        // current row.
        if(c.getCount() > 0 && c.getString(c.getColumnIndex(ORDER_HISTORY_NAME)) != null){
            data_retriving +=  c.getString(c.getColumnIndex(ORDER_HISTORY_NAME))+"-"+
                    c.getString(c.getColumnIndex(ORDER_HISTORY_QUNTITY))+"-"+ c.getString(c.getColumnIndex(ORDER_HISTORY_PRICE))+"-"+ c.getString(c.getColumnIndex(ORDER_HISTORY_SUB_TOTAL))+"-"+
                    c.getString(c.getColumnIndex(ORDER_HISTORY_GRAND_TOTAL))+"-"+ c.getString(c.getColumnIndex(ORDER_HISTORY_TOTAL_AMOUNT))+"-"+ c.getString(c.getColumnIndex(ORDER_HISTORY_RAZORID))+"-"+
                    c.getString(c.getColumnIndex(ORDER_HISTORY_DELIVER_AREA))+"-"+c.getString(c.getColumnIndex(ORDER_HISTORY_DELIVER_LOCATION))+"-"+ c.getString(c.getColumnIndex(ORDER_HISTORY_DELIVER_ADDRESS));

        }
        c.moveToNext();
        c.getCount();
        return data_retriving;
    }
    /**
     * Copies every profile field from the model into a new row; login_id is not set, so SQLite
     * assigns it.
     */
    public void logindatadatabase(LoginModelDetails values) {
        ContentValues cv = new ContentValues();
        cv.put(LOGIN_COLUMN_ID, values.getRegister_id());
        cv.put(LOGIN_COLUMN_PRODUCT_register_name, values.getRegister_name());
        cv.put(LOGIN_COLUMN_PRODUCT_lname, values.getRegister_lname());
        cv.put(LOGIN_COLUMN_PRODUCT_register_email, values.getRegister_email());
        cv.put(LOGIN_COLUMN_PRODUCT_register_pass, values.getRegister_pass());

        cv.put(LOGIN_COLUMN_PRODUCT_register_mobile, values.getRegister_mobile());


        cv.put(LOGIN_COLUMN_PRODUCT_register_otp, values.getRegister_otp());
        cv.put(LOGIN_COLUMN_PRODUCT_amount_tobe_paid, values.getAmount_tobe_paid());
        cv.put(LOGIN_COLUMN_PRODUCT_register_wallet, values.getRegister_wallet());
        cv.put(LOGIN_COLUMN_PRODUCT_register_country, values.getRegister_country());
        cv.put(LOGIN_COLUMN_PRODUCT_register_state, values.getRegister_state());
        cv.put(LOGIN_COLUMN_PRODUCT_register_city, values.getRegister_city());
        cv.put(LOGIN_COLUMN_PRODUCT_register_street, values.getRegister_street());
        cv.put(LOGIN_COLUMN_PRODUCT_register_zip, values.getRegister_zip());
        cv.put(LOGIN_COLUMN_PRODUCT_register_active, values.getRegister_active());
        cv.put(LOGIN_COLUMN_PRODUCT_register_mobile_active, values.getRegister_mobile_active());
        cv.put(LOGIN_COLUMN_PRODUCT_register_area, values.getRegister_area());
        cv.put(LOGIN_COLUMN_PRODUCT_register_apartment, values.getRegister_apartment());
        cv.put(LOGIN_COLUMN_PRODUCT_register_doorno, values.getRegister_doorno());
        cv.put(LOGIN_COLUMN_PRODUCT_register_referral, values.getRegister_referral());
        cv.put(LOGIN_COLUMN_PRODUCT_register_image, values.getRegister_image());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_LOGIN_PRODUCTS, null, cv);
        db.close();
    }
    /**
     * Inserts one sub-product; sub_id is assigned by SQLite.
     */
    public void addsubProduct(SubProducts subproduct) {
        ContentValues cv = new ContentValues();
        cv.put(SUB_COLUMN_PRODUCTCATAGIRYID, subproduct.getSub_productcatagiryid());
        cv.put(SUB_COLUMN_PRODUCTNAMENAME, subproduct.getSub_productname());
        cv.put(SUB_COLUMN_PRODUCTNAMEIMAGE, subproduct.getSub_Productimage());
        cv.put(SUB_COLUMN_PRODUCTNAMESTATUS, subproduct.getSub_category_status());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_SUB_PRODUCTS, null, cv);
        db.close();
    }
    /**
     * Inserts one category; _id is assigned by SQLite.
     */
    public void addProduct(Products products) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_PRODUCTCATAGIRYID, products.getProductcatagiryid());
        cv.put(COLUMN_PRODUCTNAMENAME, products.getProductname());
        cv.put(COLUMN_PRODUCTNAMEIMAGE, products.getProductimage());
        cv.put(COLUMN_PRODUCTNAMESTATUS, products.getCategory_status());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_PRODUCTS, null, cv);
        db.close();
    }
    /**
     * Looks up a sub-product by sub_id and returns its category id; an empty string comes back
     * when no row exists or its name is NULL, even if the category id is set.
     */
    public String sbucatdataitemslist(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_SUB_PRODUCTS + " WHERE " +
                SUB_COLUMN_ID + "=" + ID;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString = "";
        if (c.getCount() > 0 && c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTNAMENAME)) != null) {
            dbString += c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTCATAGIRYID));
        }
        c.moveToNext();
        return dbString;
    }
    /**
     * Same lookup returning the sub-product's name.
     */
    public String sbucatdataitemslistsubdata(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_SUB_PRODUCTS +
                " WHERE " + SUB_COLUMN_ID + "=" + ID;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString = "";
        if (c.getCount() > 0 && c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTNAMENAME)) != null) {
            dbString += c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTNAMENAME));
        }
        c.moveToNext();
        c.getCount();
        return dbString;
    }
    /**
     * Same lookup returning the sub-product's image value.
     */
    public String subproductnamedata(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_SUB_PRODUCTS +
                " WHERE " + SUB_COLUMN_ID + "=" + id;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString = "";
        if (c.getCount() > 0 && c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTNAMENAME)) != null) {
            dbString += c.getString(c.getColumnIndex(SUB_COLUMN_PRODUCTNAMEIMAGE));
        }
        c.moveToNext();
        c.getCount();
        return dbString;
    }
    /**
     * Looks up a category by _id and returns its category id, or an empty string when the row is
     * absent or its name is NULL.
     */
    public String databaseToStringTwo(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_PRODUCTS +
                " WHERE " + COLUMN_ID + "=" + ID;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString = "";
        if (c.getCount() > 0 && c.getString(c.getColumnIndex(COLUMN_PRODUCTNAMENAME)) != null) {
            dbString += c.getString(c.getColumnIndex(COLUMN_PRODUCTCATAGIRYID));
        }
        c.moveToNext();
        c.getCount();
        return dbString;
    }
    /**
     * Same lookup returning the category name.
     */
    public String databaseToStringOne(int ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_PRODUCTS +
                " WHERE " + COLUMN_ID + "=" + ID;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString = "";
        if (c.getCount() > 0 && c.getString(c.getColumnIndex(COLUMN_PRODUCTNAMENAME)) != null) {
            dbString += c.getString(c.getColumnIndex(COLUMN_PRODUCTNAMENAME));
        }
        c.moveToNext();
        c.getCount();
        return dbString;
    }
    /**
     * Returns register id, name, email and mobile joined by "-" from the row with login_id 1, or
     * an empty string when that row is absent; a profile inserted after the table is emptied lands
     * at 1.
     */
    public String databaselogin() {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT * FROM " + TABLE_LOGIN_PRODUCTS + " WHERE " +
                LOGIN_COLUMN_DATA + "=" + 1;
        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        String dbString ="";
        if (c.getCount() > 0) {
            dbString += c.getString(c.getColumnIndex(LOGIN_COLUMN_ID))+"-"+c.getString(c.getColumnIndex(LOGIN_COLUMN_PRODUCT_register_name))+"-"+ c.getString(c.getColumnIndex(LOGIN_COLUMN_PRODUCT_register_email))+"-"+c.getString(c.getColumnIndex(LOGIN_COLUMN_PRODUCT_register_mobile));
        }
        c.moveToNext();
        c.getCount();
        return dbString;
    }
    /**
     * Deletes every category row and returns how many were removed.
     */
    public int deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_PRODUCTS, null, null);
        db.close();
        return r;
    }
    /**
     * Deletes every subcategory row and returns the count.
     */
    public int deleteAllDataItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_SUBCATEGORIES_CATEGORIEID, null, null);
        db.close();
        return r;
    }
    /**
     * Clears the cart table sub_product_list, not the subcategory table, and returns the row
     * count.
     */
    public int subcategories_categorieid() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_SUB_PRODUCTS_LIST, null, null);
        db.close();
        return r;
    }
    /**
     * Deletes the stored profile, which makes databaselogin return an empty string.
     */
    public int deleteloginDataItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_LOGIN_PRODUCTS, null, null);
        db.close();
        return r;
    }
    /**
     * Deletes all order history and returns the count.
     */
    public int deleteOrderHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_ORDER_HISTORY, null, null);
        db.close();
        return r;
    }
    /**
     * Deletes all confirmed-order coupon rows and returns the count.
     */
    public int deleteConformOrderData() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_CONFORM_ORDER, null, null);
        db.close();
        return r;
    }
    /**
     * Deletes all coupons and returns the count.
     */
    public int DeleteCoupon() {
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_NAME, null, null);
        db.close();
        return r;
    }

    /**
     * Sums the quantity text of all cart rows in SQL; SUM over an empty table is NULL, which
     * reaches the caller as null rather than an empty string.
     */
    public  String getSelectedItemsCountHere(){
        SQLiteDatabase db= this.getWritableDatabase();
        query = " SELECT sum("+TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY+")" +
                " FROM "+TABLE_SUB_PRODUCTS_LIST+" ";
        get_product_id="";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            get_product_id = cursor.getString(0);
        }
        return get_product_id;
    }
    /**
     * Computes the cart total as the sum over rows of price × quantity × (difference_date /
     * order_type_count). Numeric-looking text is converted, and the division is integer when both
     * values are whole numbers: price 30, quantity 2, difference 7, count 2 gives 30 × 2 × 3 =
     * 180. Rows with count 0 divide to NULL and drop out of the sum, and an empty cart returns
     * null.
     */
    public  String Total_Amount_Here(){
        SQLiteDatabase db= this.getWritableDatabase();
        query = " SELECT sum((("+TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE+")*("+TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY+")*("+TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE+"/"+TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT+") )" +
                ") FROM "+TABLE_SUB_PRODUCTS_LIST+" ";
        Cursor cursor = db.rawQuery(query, null);
        Total_Amount_Here="";
        while (cursor.moveToNext()) {
            Total_Amount_Here = cursor.getString(0);
        }
        return   Total_Amount_Here;
    }
    /**
     * Counts cart rows with quantity at least 1, so rows reset to "0" are excluded, and returns
     * the count as text while also keeping it in add_to_cart_count.
     */
    public  String Card_Total_List() {
        SQLiteDatabase db = this.getWritableDatabase();
        query = "SELECT COUNT(*) FROM " + "'" + TABLE_SUB_PRODUCTS_LIST + "'" +
                " WHERE " + TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY + ">=" + 1;
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            add_to_cart_count = cursor.getString(0);
        }
        return add_to_cart_count;
    }
    /**
     * Returns the rows Card_Total_List counts; the first getWritableDatabase call only opens the
     * database and its result is not kept.
     */
    public  Cursor getAddToCardSelectedQuantity() {
        this.getWritableDatabase();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "'" + TABLE_SUB_PRODUCTS_LIST + "'" + "WHERE " + TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY + ">=" + 1, null);
        return cursor;
    }
    /**
     * Per-product form of Total_Amount_Here: price × quantity × (difference_date /
     * order_type_count + 0) for the given product_id. For price 25, quantity 1, difference 10 and
     * count 5 the result is "50". An absent product gives an empty string and a zero count gives
     * null.
     */
    public  String Product_total_amount_here(String product_id){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = "SELECT (("+TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE+")*("+TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY+")*("+TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE+"/"+TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT+"+" +
                "0) " +
                ") FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(product_id)});
        product_total_amount = "";
        while (cursor.moveToNext()) {
            product_total_amount = cursor.getString(0);
        }
        return product_total_amount;
    }
    /**
     * Stores a total in product_total_price for the product; it performs the same update as
     * update_reducesed_amoount but returns nothing.
     */
    public  void  updateproduct_total_amount(String product_ids,String total_amount) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, total_amount);
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{product_ids});
    }
    /**
     * Returns "1" when newdate is earlier than the product's start_date, "0" when it is the same
     * day or later, and an empty string when the product has no row; a date JulianDay cannot read
     * makes the comparison NULL, which comes back as null.
     */
    public  String updateDatesWithProduct(String productid,String newdate){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = " Select Cast (( JulianDay(?)" +
                "<JulianDay("+TABLE_SUB_PRODUCTS_LIST_START_DATE+")) As INTEGER) FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{newdate, String.valueOf(productid)});
        product_date_updated="";
        while (cursor.moveToNext()) {
            product_date_updated = cursor.getString(0);
        }
        return product_date_updated;
    }
    /**
     * Same comparison against the product's one-off delivery date instead of its start date.
     */
    public  String updateDatesWithProduct_delivery_once(String productid,String newdate){
        SQLiteDatabase db= this.getWritableDatabase();
        String countQuery = " Select Cast (( JulianDay(?)" +
                "<JulianDay("+TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE+")) As INTEGER) FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+"=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{newdate, String.valueOf(productid)});
        product_delivery_once_date_updated="";
        while (cursor.moveToNext()) {
            product_delivery_once_date_updated = cursor.getString(0);
        }
        return product_delivery_once_date_updated;
    }

    /**
     * Resets one product's order state: quantity "0", all three dates set to the placeholder
     * below, empty delivery and order types, and zero day count, order count and total. The row
     * itself stays, but it no longer counts toward Card_Total_List or the amount sums.
     */
    public  void  update_current_date(String product_ids,String new_date_update) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        String date="0000-00-00";
        cv.put(TABLE_SUB_PRODUCTS_LIST_START_DATE, date);
        cv.put(TABLE_SUB_PRODUCTS_LIST_END_DATE, date);
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE, date);
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, "");
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE, "");
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, "0");
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID + " = ?  ",
                new String[]{product_ids});
    }

    /**
     * Counts cart rows whose difference_date / order_type_count reaches counta_days, which is
     * concatenated into the SQL; with difference 30, count 1 and counta_days "30" that row is
     * counted. Rows with count 0 give NULL and are not counted.
     */
    public  String get_offer_applicable_days(String counta_days){
        SQLiteDatabase db= this.getWritableDatabase();
        query = "SELECT COUNT(*) FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE+"/"+TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT+
                ">="+counta_days;
        Cursor cursor = db.rawQuery(query, null);
        affer_count_days="";
        while (cursor.moveToNext()) {
            affer_count_days = cursor.getString(0);
        }
        return affer_count_days;
    }
    /**
     * Applies the same reset as update_current_date to every cart row at once, since the update
     * has no WHERE clause.
     */
    public void update_success_profile() {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();


        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_START_DATE, "0000-00-00");
        cv.put(TABLE_SUB_PRODUCTS_LIST_END_DATE, "0000-00-00");
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE, "0000-00-00");
        cv.put(TABLE_SUB_PRODUCTS_LIST_DIFFERENCE_DATE, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_DELIVERY_TYPE, "");
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE, "");
        cv.put(TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE_COUNT, "0");
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TOTAL_PRICE, "0");
        db.update(TABLE_SUB_PRODUCTS_LIST, cv, null,null);
    }

    /**
     * Sets applyed_coupon_status on the coupon rows whose coupon_code equals the argument, so the
     * argument must be the code even though it is named coupon_id.
     */
    public  void  update_current_active_details(String coupon_id,String applyed_status) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(applyed_coupon_status, applyed_status);
        db.update(TABLE_NAME, cv, COUPON_CODE + " = ?  ",
                new String[]{coupon_id});
    }


    /**
     * Sets applyed_coupon_status on every coupon row, which lets a caller clear all marks before
     * setting one with update_current_active_details.
     */
    public  void  update_all(String applyed_status) {
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(applyed_coupon_status, applyed_status);
        db.update(TABLE_NAME, cv, null,null);
    }

    /**
     * Returns the coupons whose applyed_coupon_status compares equal to 1.
     */
    public  Cursor setData(){
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor =   db.rawQuery("SELECT * FROM "+"'"+TABLE_NAME+"'"+"WHERE "+applyed_coupon_status+"="+1, null);
        return cursor;
    }
    /**
     * Adds one delivery date for a product and always returns true; the same date and product can
     * be stored more than once.
     */
    public boolean insertdates(String dateTime,String productids){
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Individual_start_date, dateTime);
        cv.put(Individual_product_id, productids);
        long count = db.insert(TABLE_INDIVIDUAL_DATES,null,cv);
        System.out.println("count_inserted"+count);
        db.close();
        return true;
    }

    /**
     * Returns five columns in this order, start_date, end_date, product_id, delevery_date,
     * order_type, from cart rows with quantity at least 1; callers reading by index depend on that
     * order.
     */
    public  Cursor individualdates(){
        this.getWritableDatabase();
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor =   db.rawQuery("SELECT "+TABLE_SUB_PRODUCTS_LIST_START_DATE+","
                +TABLE_SUB_PRODUCTS_LIST_END_DATE+","
                +TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+","
                +TABLE_SUB_PRODUCTS_LIST_DELEVERY_ONCE_DATE+","
                +TABLE_SUB_PRODUCTS_LIST_ORDER_TYPE+" FROM " + "'"+TABLE_SUB_PRODUCTS_LIST+"'" +
                " WHERE "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_QTY+">="+1+";", null);

           return cursor;
    }



    /**
     * Counts distinct dates in Individual_Dates, so two products delivered on the same day count
     * once; an empty table yields "0".
     */
    public  String resultofdeliveryfee(){
        SQLiteDatabase db= this.getWritableDatabase();
       System.out.println(  "countQuery"+"SELECT COUNT(DISTINCT("+Individual_start_date+")) FROM " + "'"+TABLE_INDIVIDUAL_DATES+"'");
        Cursor cursor = db.rawQuery("SELECT COUNT(DISTINCT("+Individual_start_date+")) FROM " + "'"+TABLE_INDIVIDUAL_DATES+"'", null);
        String dbString="";
        while (cursor.moveToNext()) {
            dbString = cursor.getString(0);
        }
        return dbString;
    }
    /**
     * Removes every stored date of one product and returns how many rows were deleted.
     */
    public int deleteparicularrow(String productid){
        SQLiteDatabase db = this.getWritableDatabase();
        int r = db.delete(TABLE_INDIVIDUAL_DATES,  Individual_product_id + "= ?", new String[]{productid});
        db.close();
        return r;
    }
    /**
     * Returns the product_id of the last cart row whose title matches the argument, or an empty
     * string.
     */
    public  String Chekingdata(String name){
        SQLiteDatabase db= this.getWritableDatabase();
        query = "SELECT "+TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID+
                " FROM " + "'" + TABLE_SUB_PRODUCTS_LIST + "'" +
                " WHERE " + TABLE_SUB_PRODUCTS_LIST_PRODUCT_TITLE + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
        String dbString ="";
        while (cursor.moveToNext()) {
            dbString = cursor.getString(0);
        }
        return dbString;
    }

    /**
     * Refreshes the catalog fields of an existing cart row, product_id through product_ids,
     * matched by product_id. The quantity, date, difference, delivery, order and total arguments
     * are not written, so a product's cart state survives the refresh; the date parsing here only
     * prints.
     */
    public boolean updateProducts(String product_id,String p_c_ids, String ps_ids, String product_title,
                                  String product_slug, String product_price, String product_qty,
                                  String product_location, String product_image_url, String product_quantity,
                                  String brand_ids, String product_active, String image_id, String image_name,
                                  String image_url, String product_ids,String start_date,
                                  String end_date,String delevery_date,
                                  String difference_date,String delivery_type,
                                  String order_type,int order_type_count,
                                  String product_total_amount){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.US);
        try {
            displayFormat.parse(start_date);
            Date end_date_date = displayFormat.parse(end_date);

            displayFormat.parse(delevery_date);
            System.out.println("start_date_date"+displayFormat.format(end_date_date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID, product_id);
        cv.put(TABLE_SUB_PRODUCTS_LIST_P_C_IDS, p_c_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PS_IDS, ps_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_TITLE, product_title);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_SLUG, product_slug);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_PRICE, product_price);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_LOCATION, product_location);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_IMAGE_URL, product_image_url);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_QUANTITY, product_quantity);
        cv.put(TABLE_SUB_PRODUCTS_LIST_BREAND_IDS, brand_ids);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_ACTIVE, product_active);
        cv.put(TABLE_SUB_PRODUCTS_LIST_IMAGE_ID, image_id);
        cv.put(TABLE_SUB_PRODUCTS_LIST_IMAGE_NAME, image_name);
        cv.put(TABLE_SUB_PRODUCTS_LIST_OMAGE_URL, image_url);
        cv.put(TABLE_SUB_PRODUCTS_LIST_PRODUCT_IDS, product_ids);
        db.update(TABLE_SUB_PRODUCTS_LIST,cv,TABLE_SUB_PRODUCTS_LIST_PRODUCT_ID +" = ?  ",
                new String[]{product_id});
        return true;
    }

}
