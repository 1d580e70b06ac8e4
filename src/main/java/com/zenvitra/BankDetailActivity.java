/*
 * Lets a seller view and save bank payout details: beneficiary, account number, bank name and IFSC
 * code. On creation it asks the seller service to fetch the stored details for the email saved in
 * default preferences. The service reports back through the listener methods, which parse the
 * response file and either fill and lock the fields or show a status message. Save validates all
 * four fields and sends them with the same email. A successful save returns to
 * SettingsDetailActivity, while back navigation goes to HelpActivity or SettingsDetailActivity
 * depending on the launch extra.
 */
package com.zenvitra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseSellerAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountSellerOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

public class BankDetailActivity extends AppCompatActivity implements ServiceAccountSellerOperations.ServiceAccountSellerOperationsListener {

	private ImageView mBackButton;
	private TextView mTextViewMainTitle,mTextViewNext;
	private Button mButtonSave;
	private TextInputEditText mTextViewBenef,mTextViewAcc,mTextViewBankName,mTextViewIFSC;
	private ServiceAccountSellerOperations serviceAccountSellerOperations;
	/**
	 * Holds the launch extra "from", or 0 when it is absent; goBack compares it against the
	 * FROM_HELP screen index.
	 */
	private int screen;
	private SharedPreferences mPref;
	private String privateDirectoryPath,mSellerEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_detail);

		screen=getIntent().getIntExtra("from",0);

		// UIReferences must run first, because it creates the service, sets its listener and finds
		// the views that the listeners and the fetch use.
		UIReferences();
		UIEventListeners();
		getSellerDetails();
	}

	private void UIReferences(){
		
		mPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Base directory under which both callbacks read the Response/SellerFile.txt reply.
		privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
		mSellerEmail=mPref.getString("email","");
		serviceAccountSellerOperations = new ServiceAccountSellerOperations(this);
		serviceAccountSellerOperations.setServiceAccountSellerOperationsListener(this);

		View incNavi = findViewById(R.id.includeNavigation);
		mBackButton = (ImageView)incNavi.findViewById(R.id.buttonBack);
		mTextViewNext = (TextView)incNavi.findViewById(R.id.textViewNext);
		mTextViewMainTitle = (TextView)incNavi.findViewById(R.id.textViewMainTitle);
		mTextViewMainTitle.setVisibility(View.VISIBLE);
		mTextViewMainTitle.setText("BANK DETAIL");

		mButtonSave=(Button)findViewById(R.id.buttonSave);
		mTextViewBenef=(TextInputEditText)findViewById(R.id.beneficiary);
		mTextViewBankName=(TextInputEditText)findViewById(R.id.bankName);
		mTextViewAcc=(TextInputEditText)findViewById(R.id.accNo);
		mTextViewIFSC=(TextInputEditText)findViewById(R.id.ifscCode);

		// A view object never equals a String, so this test is false and the else branch runs. The
		// fields start enabled and the EDIT label hidden until a fetched record locks them.
		if(mTextViewBenef.equals("") && mTextViewBankName.equals("") && mTextViewAcc.equals("") && mTextViewIFSC.equals("")){

			mTextViewNext.setVisibility(View.VISIBLE);
			mTextViewNext.setText("EDIT");
		}else{
			setViewsEnable(true);
			mTextViewNext.setVisibility(View.INVISIBLE);
		}

		AppManager.getInstance().setCustomFont(BankDetailActivity.this, mTextViewMainTitle, "MavenPro-Medium.ttf");
	}

	private void UIEventListeners(){
		
		mButtonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkValidations();
			}
		});

		// EDIT unlocks the fields that a fetched record disabled; it does not hide itself.
		mTextViewNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setViewsEnable(true);
			}
		});
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goBack();
			}
		});
	}

	private void setViewsEnable(boolean isEnable){
		mTextViewBenef.setEnabled(isEnable);
		mTextViewAcc.setEnabled(isEnable);
		mTextViewBankName.setEnabled(isEnable);
		mTextViewIFSC.setEnabled(isEnable);
	}

	private void getSellerDetails(){

		SellerType sellerType = new SellerType();
		sellerType.setEmail(mPref.getString("email",""));
		// The operation index tells the service to fetch rather than save; the SellerType here
		// carries only the email.
		serviceAccountSellerOperations.startAccountService(sellerType, Constants.ServiceSeller.FETCH_BANK_DETAIL.getSellerIndex());
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		goBack();
	}

	private void goBack() {

		// Any screen value other than FROM_HELP, including the default 0, returns to
		// SettingsDetailActivity.
		if(screen==Constants.ScreenIndex.FROM_HELP.getScreenIndex()){
			Intent intent = new Intent(BankDetailActivity.this, HelpActivity.class);
			startActivity(intent);
			finish();
		}else{
			Intent intent1= new Intent(BankDetailActivity.this,SettingsDetailActivity.class);
			startActivity(intent1);
			finish();
		}
	}

	private void checkValidations(){

		String benef=mTextViewBenef.getText().toString();
		String acc=mTextViewAcc.getText().toString();
		String bankName=mTextViewBankName.getText().toString();
		String ifsc=mTextViewIFSC.getText().toString();

		boolean cancel = false;

		// Each field is checked on its own rather than stopping at the first failure, so every
		// empty field gets its own error. For example, an empty bank name and an empty IFSC mark
		// both fields and block the save.
		if (TextUtils.isEmpty(ifsc)) {
			cancel = true;
			mTextViewIFSC.setError("IFSC Code is Empty");
		}
		if (TextUtils.isEmpty(bankName)) {
			cancel = true;
			mTextViewBankName.setError("Bank Name is Empty");
		}
		if (TextUtils.isEmpty(acc)) {
			cancel = true;
			mTextViewAcc.setError("Account Number is Empty");
		}
		if (TextUtils.isEmpty(benef)) {
			cancel = true;
			mTextViewBenef.setError("Beneficiary is Empty");
		}
		// Nothing is sent unless all four fields are non-empty. Whitespace-only text counts as
		// filled, since TextUtils.isEmpty checks only length.
		if(!cancel){

			SellerType sellerType = new SellerType();
			sellerType.setEmail(mPref.getString("email",""));
			// The account number is sent as typed, leading zeros included.
			sellerType.setAccNo(acc);
			sellerType.setBeneficiary(benef);
			sellerType.setBankName(bankName);
			sellerType.setIfscCode(ifsc);
			// The BANK_DETAIL index selects the save operation, sending all four values with the
			// stored email.
			serviceAccountSellerOperations.startAccountService(sellerType,Constants.ServiceSeller.BANK_DETAIL.getSellerIndex());
		}
	}

	@Override
	public void onAccountCallbackSellerEdit(int serviceStatus) {

	}

	@Override
	public void onAccountCallbackSeller(int serviceStatus) {
		// On success the reply file is parsed as a list of seller records. A timeout or any other
		// status only shows a toast and leaves the fields as they are.
		if(serviceStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){

			File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/","SellerFile.txt");

			DataParseSellerAccountOperations dpAOp = new DataParseSellerAccountOperations();
			ArrayList<SellerType> list = dpAOp.parseAccountSellerResponse(BankDetailActivity.this, file);

			if(list!=null && list.size()>0){

				// Only records with status 1 are shown, and each such record overwrites the
				// fields, so with several the last one wins. The fields are locked and EDIT is
				// shown, so the seller must choose to change them.
				for(int i=0;i<list.size();i++){

					SellerType sellerType=list.get(i);

					if(sellerType.getStatus()==1){

						mTextViewNext.setVisibility(View.VISIBLE);
						mTextViewNext.setText("EDIT");
						setViewsEnable(false);

						if(list!=null){

							String email=sellerType.getEmail();
							String beneficiary=sellerType.getBeneficiary();
							// String.valueOf turns the stored account number into text, whatever
							// its type.
							String accNo=String.valueOf(sellerType.getAccNo());
							String bankName=sellerType.getBankName();
							String ifscCode=sellerType.getIfscCode();

							mTextViewBenef.setText(beneficiary);
							mTextViewBankName.setText(bankName);
							mTextViewAcc.setText(accNo);
							mTextViewIFSC.setText(ifscCode);

						}
					}
				}
			}
		}
		else if (serviceStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
			Toast.makeText(BankDetailActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("status :", "" + serviceStatus);
			Toast.makeText(BankDetailActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onAccountCallbackSellerBankDetail(int serviceStatus) {
		// The same reply file is parsed as a status with a message. Status 0 keeps the seller on
		// this screen with the message. Any other status shows the message and returns to
		// SettingsDetailActivity.
		if(serviceStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()){

			File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/","SellerFile.txt");

			DataParseStatusAccountOperations dpAOp = new DataParseStatusAccountOperations();
			StatusType statusType = dpAOp.parseAccountStatusResponse(BankDetailActivity.this, file);
			int status = statusType.getStatus();
			String message = statusType.getMessage();

			if(status==0){
				Toast.makeText(BankDetailActivity.this, message, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(BankDetailActivity.this, message, Toast.LENGTH_SHORT).show();
				Intent intent= new Intent(BankDetailActivity.this,SettingsDetailActivity.class);
				startActivity(intent);
				finish();
			}
		}
		else if (serviceStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
			Toast.makeText(BankDetailActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("status :", "" + serviceStatus);
			Toast.makeText(BankDetailActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
		}
	}
}
