/*
 * Shows the result of a payment and, on success, tells the server what was bought. The launching
 * Intent's extras decide the work: a plan number is turned into a current-plan code and sent as a
 * notification; an add-on purchase sends base-plan and add-on values stored under per-seller
 * preference keys; an SMS purchase sends plan, amount and quantity. ServiceAccountCouponOperations
 * runs each request and reports through the two listener callbacks, which read the reply from
 * StatusFile.txt and, on status 1, save the plan or switch screens. Back and the shopping link
 * both return to MainHomeActivity.
 */
package com.zenvitra.CCAvenue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.MainHomeActivity;
import com.zenvitra.R;
import com.zenvitra.SMSMarketingActivity;
import com.zenvitra.Services.ServiceAccountCouponOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;

public class StatusActivity extends Activity implements ServiceAccountCouponOperations.ServiceAccountCouponOperationsListener{
	
	private SharedPreferences mPref;
	private String mSellerEmail;
	private String privateDirectoryPath;
	private ServiceAccountCouponOperations serviceAccountCouponOperations;
	/**
	 * plan1 is the raw plan extra; plan below holds its parsed number.
	 */
	private String plan1,addon;
	/**
	 * from is the index of the screen where the payment started and is 0 when the extra is
	 * missing.
	 */
	private int from,plan;
	private String smsplan,smsAmt,smsQty;
	TextView shoping,thanks;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_status);
		
		if(getIntent().getExtras() != null){
			Bundle bundle1 = getIntent().getExtras();
			plan1 = bundle1.getString("plan");
			addon = bundle1.getString("addon");
			smsplan = bundle1.getString("smsplan");
			smsAmt = bundle1.getString("smsamt");
			smsQty = bundle1.getString("smsqty");
			from = bundle1.getInt("from");
			if(plan1 != null){
			// plan stays 0 when the extra is absent; a non-numeric string would throw
			// NumberFormatException here.
			plan = Integer.parseInt(plan1);
			}
		}


		thanks = (TextView)findViewById(R.id.thanks);
		shoping = (TextView)findViewById(R.id.shoping);

		shoping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		mPref = PreferenceManager
				.getDefaultSharedPreferences(StatusActivity.this);
		mSellerEmail = mPref.getString("email", "");
		// Both callbacks build the response file path from this, so it is set before any request
		// is started.
		privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();


		serviceAccountCouponOperations = new ServiceAccountCouponOperations(this);
		// The listener is registered before any request below is started.
		serviceAccountCouponOperations.setServiceAccountCouponOperationsListener(this);
		Intent mainIntent = getIntent();

		String isAlreadyAddOn = mPref.getString(mSellerEmail+"_subscriptionplan", "");
		
		// Only these two texts are handled, ignoring case. Any other value sends nothing and
		// leaves both text views as the layout defines them.
		if (mainIntent.getStringExtra("transStatus").equalsIgnoreCase("Transaction Successful!")) {

		
			Toast.makeText(getApplicationContext(), "Transaction Successful!", Toast.LENGTH_SHORT).show();
			thanks.setVisibility(View.VISIBLE);
			
			//POST SUBSCRIPTION & ADDON PLAN
			if(AppManager.getInstance().isNetwork(getApplicationContext())){

			SellerType sellerType = new SellerType();
				
				sellerType.setEmail(mSellerEmail);
				// Example: a plan equal to Constants.PURCHASE_MONTHLY sends current plan 5. A plan
				// matching none of the six constants still sends the request, but without
				// setCurrPlan being called.
				if(plan1 != null && !plan1.equals("")){
				if(plan == Constants.PURCHASE_APP){
					sellerType.setCurrPlan(2);
				}else if(plan == Constants.PURCHASE_POS){
					sellerType.setCurrPlan(3);
				}else if (plan == Constants.PURCHASE_APP_POS){
					sellerType.setCurrPlan(4);
				}else if (plan == Constants.PURCHASE_MONTHLY){
					sellerType.setCurrPlan(5);
				}
				else if (plan == Constants.PURCHASE_MINI_APP){
					sellerType.setCurrPlan(6);
				}
				else if (plan == Constants.PURCHASE_LISTING){
					sellerType.setCurrPlan(7);
				}

				// Its reply arrives in one of the two callbacks. The add-on and SMS blocks below
				// can also start requests in the same pass when their conditions hold.
				serviceAccountCouponOperations.startAccountService(sellerType, Constants.PurchasePlan.SEND_NOTIFICATION.getPlanIndex());
				}
		
				//IF PLAN HAS ADDON
				if(from == Constants.ScreenIndex.FROM_ADD_ON_PLAN.getScreenIndex() &&  addon != null && !addon.equals("")){
				// Runs only when the payment came from the add-on screen and a non-empty addon
				// extra was passed.
				SellerType st = new SellerType();
				st.setEmail(mSellerEmail);
				// Keys are prefixed with the seller email, so each seller has separate values;
				// missing keys read as 0.
				int prefAddon1 = mPref.getInt(mSellerEmail+"_prefaddon1",0);
				int prefAddon2 = mPref.getInt(mSellerEmail+"_prefaddon2",0);
				int prefAddon3 = mPref.getInt(mSellerEmail+"_prefaddon3",0);
				int prefAddon4 = mPref.getInt(mSellerEmail+"_prefaddon4",0);
				int prefAddon5 = mPref.getInt(mSellerEmail+"_prefaddon5",0);
				int prefAddon6 = mPref.getInt(mSellerEmail+"_prefaddon6",0);
				int prefAddon7 = mPref.getInt(mSellerEmail+"_prefaddon7",0);
				int prefAddon8 = mPref.getInt(mSellerEmail+"_prefaddon8",0);
				int prefAddon9 = mPref.getInt(mSellerEmail+"_prefaddon9",0);
				int prefAddon10 = mPref.getInt(mSellerEmail+"_prefaddon10",0);
				int prefAddon11 = mPref.getInt(mSellerEmail+"_prefaddon11",0);
				int prefAddon12 = mPref.getInt(mSellerEmail+"_prefaddon12",0);
				int prefAddon13 = mPref.getInt(mSellerEmail+"_prefaddon13",0);
				int prefAddon14 = mPref.getInt(mSellerEmail+"_prefaddon14",0);

					st.setEmail(mSellerEmail);
				// The base plan is the first non-zero of prefaddon1 to prefaddon3. For example 0,
				// 7, 3 gives 7, and all zeros leave setBasePlan uncalled.
				if(prefAddon1 != 0){
					st.setBasePlan(prefAddon1);
				}else if(prefAddon2 != 0) {
					st.setBasePlan(prefAddon2);
				}else if(prefAddon3 != 0) {
					st.setBasePlan(prefAddon3);
				}

				// prefaddon4 to prefaddon14 map one-to-one onto addon1 to addon11, zeros included.
				st.setAddon1(prefAddon4);
				st.setAddon2(prefAddon5);
				st.setAddon3(prefAddon6);
				st.setAddon4(prefAddon7);
				st.setAddon5(prefAddon8);
				st.setAddon6(prefAddon9);
				st.setAddon7(prefAddon10);
				st.setAddon8(prefAddon11);
				st.setAddon9(prefAddon12);
				st.setAddon10(prefAddon13);
				st.setAddon11(prefAddon14);

				serviceAccountCouponOperations.startAccountService(st, Constants.PurchasePlan.ACTIVE_ADD_ON.getPlanIndex());
				}


				//IF PLAN HAS SMS PLAN
				if(from == Constants.ScreenIndex.FROM_SMS_PLAN.getScreenIndex() &&  smsplan != null && !smsplan.equals("")){
					SellerType st = new SellerType();
					st.setEmail(mSellerEmail);
					// smsplan and smsAmt must hold integer text or parseInt throws; smsQty is
					// passed as given.
					st.setSmsPlan(Integer.parseInt(smsplan));
					st.setSmsAmount(Integer.parseInt(smsAmt));
					st.setSmsQty(smsQty);
					serviceAccountCouponOperations.startAccountService(st, Constants.PurchasePlan.ACTIVE_SMS_PLAN.getPlanIndex());
				}
			}else{
				// Without a network no request is sent, so nothing is recorded for this payment.
				Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
			}
	
		} else if (mainIntent.getStringExtra("transStatus").equalsIgnoreCase("Transaction Cancelled!")) {
			// A cancelled payment hides the thank-you text and sends nothing.
			thanks.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), "Transaction Failed", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {
		// Starts the home screen and finishes this one, so Back never returns to the payment flow.
		Intent intent = new Intent(StatusActivity.this,MainHomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAccountCallback(int currStatus) {
		if (currStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
			//Fetch data from file
			File accJobFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
			DataParseStatusAccountOperations dataParseAccountOperations = new DataParseStatusAccountOperations();
			StatusType statusType = dataParseAccountOperations.parseAccountStatusResponse(this, accJobFile);
			int status = statusType.getStatus();
			String message = statusType.getMessage();
			if(status == 1){
				if(plan1 != null && !plan1.equals("")){
				// The chosen plan constant is saved as a string under the seller's
				// "_subscriptionplan" key, so later reads must parse it back.
				if(plan == Constants.PURCHASE_APP){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_APP+"").apply();
				}else if(plan == Constants.PURCHASE_POS){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_POS+"").apply();
				}else if (plan == Constants.PURCHASE_APP_POS){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_APP_POS+"").apply();
				}else if (plan == Constants.PURCHASE_MONTHLY){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_MONTHLY+"").apply();
				}else if (plan == Constants.PURCHASE_MINI_APP){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_MINI_APP+"").apply();
				}else if (plan == Constants.PURCHASE_LISTING){
					mPref.edit().putString(mSellerEmail+"_subscriptionplan",Constants.PURCHASE_LISTING+"").apply();
				}
				}

				// After the plan keys are written, an SMS purchase is also saved and the user is
				// sent on to SMSMarketingActivity.
				if( smsplan != null && !smsplan.equals("")){
					mPref.edit().putString(mSellerEmail+"_prefsmsplan",smsplan+"").apply();
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this,SMSMarketingActivity.class);
					startActivity(intent);
					finish();
				}

				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}else if(currStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
			Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
		}else{
			// Any status that is neither success nor timeout is logged with its number before the
			// generic message.
			Log.i("status :",currStatus+"");
			Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAccountCallbackAddOn(int currStatus) {
		if (currStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){
			//Fetch data from file
			File accJobFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
			DataParseStatusAccountOperations dataParseAccountOperations = new DataParseStatusAccountOperations();
			StatusType statusType = dataParseAccountOperations.parseAccountStatusResponse(this, accJobFile);
			int status = statusType.getStatus();
			String message = statusType.getMessage();
		
			if(status == 1){
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(this,MainHomeActivity.class);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}else if(currStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()){
			Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
		}else{
			Log.i("status :",currStatus+"");
			Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
		}
	}


}
