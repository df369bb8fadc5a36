/*
 * Collects the app's shared string keys, contact values, status codes, date and number format
 * patterns and package names in one class of static fields. Most fields are final constants, but
 * several text fields (dialog titles, messages, error texts) are plain statics with no
 * initializer, so they stay null until something assigns them at run time. Nothing here runs
 * logic; other classes read these values directly, so a change here affects every reader.
 */
package com.selbetix.fingpay.utils;

public class Constants {

    /**
     * Each key's string value equals its constant name, so renaming the constant keeps the stored
     * key, while editing the quoted text creates a different key and earlier stored data is no
     * longer found under it.
     */
    public static final String DEVICE_ID_PREF = "DEVICE_ID";
    public static final String LANG_PREF = "LANG_PREF";
    public static final String IMEI_PREF = "IMEI";
    public static final String DATE_PREF = "DATE_PREF";
    public static final String LIMIT_DATE_PREF = "LIMIT_DATE_PREF";
    public static final String AEPS_MIN_PREF = "AEPS_MIN_PREF";
    public static final String AEPS_MAX_PREF = "AEPS_MAX_PREF";
    public static final String CASH_MIN_PREF = "CASH_MIN_PREF";
    public static final String CASH_MAX_PREF = "CASH_MAX_PREF";
    public static final String UPI_MIN_PREF = "UPI_MIN_PREF";
    public static final String UPI_MAX_PREF = "UPI_MAX_PREF";
    public static final String CTYPE_DATE_PREF = "CTYPE_DATE_PREF";
    public static final String PTYPE_DATE_PREF = "PTYPE_DATE_PREF";
    public static final String CALL = "+91 9000000000";
    public static final String WHATSAPP_NUMBER = "+91 9000000000";
    public static final String DIS_MAIL = "info@company.example";
    public static final String MAIL = "support@company.example";
    /**
     * These int codes continue the status-code run 10000 to 10006 declared below as longs, so all
     * the codes stay distinct from one another.
     */
    public static final int EXISTING = 10007;
    public static final int UPDATE = 10008;
    public static final int NO_MAPPING = 10009;
    public static final String TERMS_URL = "http://www.company.example/terms.html";
    public static final String YOUTUBE_URL = "https://www.youtube.com/watch?v=60w97qU_XEs";
    public static final String LOG_TAG = "FingPay";
    /**
     * SimpleDateFormat patterns: single letters in DATE_FORMAT print without zero padding, so day
     * 5 shows as "5", while DATE_FORMAT_NEW prints "05"; H gives a 0 to 23 hour, whereas
     * DATE_FORMAT_UPI uses h with aaa for a 12-hour clock with an AM/PM marker.
     */
    public static final String DATE_FORMAT = "d/M/yyyy H:m:s";
    public static final String DATE_FORMAT_HISTORY = "dd/MM/yyyy";
    public static final String DATE_FORMAT_UPI = "dd/MM/yyyy h:mm aaa";
    public static final String DATE_FORMAT_NEW = "dd/MM/yyyy HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";
    public static final int DEFAULT_YEAR = 1900;
    /**
     * DecimalFormat pattern that groups thousands and always keeps two decimals, so 1234.5 formats
     * as "1,234.50" and 0.5 as "0.50".
     */
    public static final String PRICE_FORMAT = "#,##0.00";
    public static final String blankString = "";
    /**
     * Not final and not initialized, so these hold null until assigned; code that reads them
     * earlier gets null.
     */
    public static String pDialogTitle;
    public static String aDialogTitle;
    public static String pDialogMsg;
    public static final String UPI_HISTORY = "UPI_HISTORY";
    /**
     * Also mutable and null until assigned.
     */
    public static String PARSEDISPMSG;
    public static String PARSEDETMSG;
    /**
     * Unlike the keys around it, this one is not final, so any code can reassign it and change the
     * value every later reader sees.
     */
    public static String ERROR_MSG = "ERROR_MSG";

    public static final String USERNAME = "USERNAME";
    public static final String TOKEN = "TOKEN";
    public static final String URL = "URL";
    public static final String CALIBRATION_VALUE = "CALIBRATION_VALUE";
    public static final String RIGHT_THUMB = "RIGHT_THUMB";

    public static final String MOBILE = "MOBILE";
    public static final String CASH_DEPOSIT = "CASH_DEPOSIT";
    public static final String CASH_WITHDRAWL = "CASH_WITHDRAWL";
    public static final String AADHAAR_PAY = "AADHAAR_PAY";
    public static final String FUNDS_TRANSFER = "FUNDS_TRANSFER";
    public static final String SCANNER = "SCANNER";
    public static final String SCANNER_CHANGE = "SCANNER_CHANGE";
    public static final String MERCHANT_ID = "MERCHANT_ID";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String MERCHANT_DATA = "MERCHANT_DATA";
    public static final String MERCHANT_PERMISSION_DATA = "MERCHANT_PERMISSION_DATA";
    public static final String REMARKS = "REMARKS";
    public static final String OTP_ID = "OTP_ID";
    public static final String TRANS_DATA = "TRANS_DATA";
    public static final String AUTH_CONSTANT_DATA = "AUTH_CONSTANT_DATA";
    public static final String UPI_CONSTANT_DATA = "UPI_CONSTANT_DATA";
    public static final String AMOUNT = "AMOUNT";
    public static final String IRIS_SCANNER = "IRIS_SCANNER";
    public static final String IRIS_SCANNER_CHANGE = "IRIS_SCANNER_CHANGE";
    public static final String IS_IRIS = "IS_IRIS";


    public static final String mAddress = "mAddress";


    public static final String uidTransactionAuthenticationInputData = "uidTransactionAuthenticationInputData";
    public static final String cardId = "cardId";


    public static final String state = "state";


    public static final String countryCode = "countryCode";
    public static final String merchPassCode = "merchPassCode";
    public static final String cardIdCode = "cardIdCode";
    public static final String merchCatCode = "merchCatCode";
    public static final String cityName = "cityName";
    public static final String instId = "instId";
    public static final String certIden = "certIden";

    /**
     * Android application package names, one for each *_PKG constant, plus the one in
     * WHATSAPP_URI.
     */
    public static final String MANTRA_PKG = "com.mantra.rdservice";
    public static final String TATVIK_PKG = "com.tatvik.bio.tmf20";
    public static final String PRECISION_PKG = "com.precision.pb510.rdservice";
    public static final String STARTEK_PKG = "com.acpl.registersdk";
    public static final String MORPHO_PKG = "com.scl.rdservice";
    public static final String SECUGEN_PKG = "com.secugen.rdservice";
    public static final String BIOMATIQUES_PKG = "com.biomatiques.rdservice.iris";
    public static final String EVOLUTE_PKG = "com.evolute.rdservice";
    public static final String WHATSAPP_URI = "com.whatsapp";

    /**
     * Mutable user-facing texts that start as null and must be set before display code reads them.
     */
    public static String OK;
    public static String DEVICE_CONNECTIVITY;
    public static String NETWORK_UNAVAILABLE;
    public static String CANCEL;
    public static String LOADING;
    public static String SERVER_NOT_REACHABLE;
    /**
     * Declared as long, so comparing them with an int status widens the int and matches equal
     * values; the run goes 10000 to 10006 and then jumps to 10016, which pairs with the message
     * text on the next line.
     */
    public static final long CORRECT_STATUS_CODE = 10000L;
    public static final long ERROR_TRANSACTION_LIMIT_STATUS_CODE = 10001L;
    public static final long INVALID_STATUS_CODE = 10002L;
    public static final long SERVER_TIME_OUT_STATUS_CODE = 10003L;
    public static final long EXCEPTION_IN_SERVER_STATUS_CODE = 10004L;
    public static final long ERROR_INCOMPLETE_DATA_STATUS_CODE = 10005L;
    public static final long ERROR_INVAILD_SESSION_STATUS_CODE = 10006L;
    public static final long ERRORS_INVALID_BANK_DETAILS_CODE = 10016L;
    public static final String ERRORS_INVALID_BANK_DETAILS = "Invalid Bank Details";

    /**
     * Also null until assigned at run time.
     */
    public static String PROBLEM_WITH_NETWORK;
    public static String SERVER_ERROR;
    public static final String FOLDER_NAME = "FingPay";
    /**
     * A static final boolean is a compile-time constant that Java copies into each class that
     * reads it, so changing it here needs those classes to be recompiled as well.
     */
    public static final boolean isUsingFileEncryption = false;
    /**
     * Two distinct int selectors; code must compare against these constants rather than the bare
     * numbers to stay in step.
     */
    public static final int DIR = 1;
    public static final int AUTH = 2;

    /**
     * Upper bound of a progress range; a value of 50 corresponds to half of it.
     */
    public static final int maxProgressRange = 100;
    public static final String FINGPAY_DISPLAY_MESSAGE_ACTION = "com.selbetix.fingpay.HomeScreen";
    /**
     * This key is lowercase, unlike most keys above, so anything that looks up this value must use
     * the exact same case.
     */
    public static final String FINGPAY_EXTRA_MESSAGE = "message";


}
