/*
 * Keeps process-wide mutable state as public static fields: master-data lists, the current
 * transaction and merchant objects, screen metrics, location and the latest responses. Any class
 * can read or overwrite them, and there is no locking or copying, so all readers share one
 * instance of each value. Until assigned, object fields are null, numbers are 0 and booleans are
 * false, so readers must handle those defaults.
 */
package com.selbetix.fingpay.utils;

import com.selsarel.custom.SideMenuItem;
import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.CompanyTypeMasterDataModel;
import com.selbetix.fingpay.data.EkycRegistrationDataModel;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.data.MerchantPermissionData;
import com.selbetix.fingpay.data.MobileTransactionDataModel;
import com.selbetix.fingpay.data.PaymentTypeMasterModel;
import com.selbetix.fingpay.data.RegistrationDataModel;
import com.selbetix.fingpay.data.StateMasterData;
import com.selbetix.fingpay.data.TransactionInfoHistory;
import com.selbetix.fingpay.data.TransactionInitiateData;
import com.selbetix.fingpay.data.TransactionResponse;
import com.selbetix.fingpay.data.TransactionResponseNew;
import com.selbetix.fingpay.data.UPITransactionHistoryData;
import com.selbetix.fingpay.data.UpiCollectQrResponse;
import com.selbetix.fingpay.data.UpiCollectResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Globals {
	/**
	 * These master and history lists stay null until filled, so readers must check for null before
	 * iterating.
	 */
	public static ArrayList<CompanyTypeMasterDataModel> cTypes;
	public static ArrayList<PaymentTypeMasterModel> types;
	public static ArrayList<BankDetailsMasterDataModel> banks;
	public static ArrayList<BankDetailsMasterDataModel> banksList;

	public static ArrayList<UPITransactionHistoryData> upiHistory;
	public static ArrayList<TransactionInfoHistory> cashHistory;
	public static ArrayList<TransactionInfoHistory> aadhaarHistory;


	public static ArrayList<StateMasterData> states;

	public static EkycRegistrationDataModel ekycRegistrationDataModel;

	public static RegistrationDataModel registrationModel;
	public static MobileTransactionDataModel transactionData;
	public static MerchantMasterData merchantMasterData;
	public static MerchantPermissionData merchantPermissionData;

	public static Date transDate;
	public static int w;
	public static int h;
	/**
	 * Numeric fields default to 0 or 0.0 until set, so a zero cannot be told apart from an unset
	 * value.
	 */
	public static double screenInches ;
	public static int screenHeight;
	public static int screenWidth;

	/**
	 * 0.0 for both coordinates is also the unset default, so a real position at 0,0 looks the same
	 * as no position.
	 */
	public static double latitude ;
	public static double longitude ;
	public static String locality ;

	/**
	 * The explicit false matches the Java default for a boolean field.
	 */
	public static boolean isLink = false;
	public static boolean isCash = false;
	public static String base64Img;
	public static String lastErrMsg;

	public static String iin;
	public static String registrationId;

	/**
	 * Stays true until code resets it, because nothing in this class clears it.
	 */
	public static boolean retryTransaction =false;

	public static String amount;

	/**
	 * The explicit null initializers match the default; each selection or response stays in place
	 * until it is overwritten or cleared.
	 */
	public static List<Double> amountList = null;
	public static CompanyTypeMasterDataModel selectedCompany = null;
	public static BankDetailsMasterDataModel selectedBank = null;
	public static UPITransactionHistoryData selectedUpiHistory = null;
	public static TransactionResponseNew transactionResponse= null;
	public static UpiCollectResponse upiResponse = null;
	public static UpiCollectQrResponse upiResponseQr = null;
	public static TransactionResponse transactionInitiateResponse = null;
	public static TransactionInitiateData transactionInitiateData = null;
	public static ArrayList<SideMenuItem> sideMenuItems = null;
}
