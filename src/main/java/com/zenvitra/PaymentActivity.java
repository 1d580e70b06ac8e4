/*
 * The screen takes the cash received for a bill and shows the change or the shortfall against the
 * payable total. It saves the chosen payment mode as "0", "1" or "2" in default preferences under
 * a seller-prefixed key. On checkout it rebuilds the bill from preferences, stamps each product
 * with the seller, the payment mode and the customer, and sends the list through the cart service.
 * The service answers in onAccountCallback, where status 0 stores the invoice and starts a NOTIFY
 * request that answers through the same callback. The field change links the amount watcher to the
 * checkout click.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountInsertToCartOperations;
import com.zenvitra.Services.ServiceAccountLoginOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing the listener lets the cart service report each request's connection status back to
 * onAccountCallback.
 */
public class PaymentActivity extends AppCompatActivity implements  ServiceAccountInsertToCartOperations.ServiceAccountInsertToCartOperationsListener{

    private TextView mTextViewCash;
    private TextView mTextViewDebit;
    private TextView mTextViewCredit;
    private ImageView mImageViewCash;
    private ImageView mImageViewDebit;
    private ImageView mImageViewCredit;
    private LinearLayout mLinearLayoutCash;
    private LinearLayout mLinearLayoutDebit;
    private LinearLayout mLinearLayoutCredit;

    /**
     * Created in UIReferences with this activity as listener. It carries both the INSERT_CART
     * request and the NOTIFY request that follows it.
     */
    private ServiceAccountInsertToCartOperations serviceAccountInsertToCartOperations;
    private ServiceAccountLoginOperations serviceAccountLoginOperations;

    private SharedPreferences mPref;
    /**
     * Read from the default preferences key "email", with "" when absent. It prefixes every
     * per-seller key used here, for example "<email>_paymentmode".
     */
    private String sellerEmail;
    private ImageView mBackButton;
    private TextView mTextViewNext;
    private ImageView mCustomerImage;
    private TextView mTextViewAmount;
    private ImageView mImageViewTrash;
    private ImageView mImageViewArrow;
    private TextView mTextViewMainTitle;
    private EditText mEditTextPayable;
    /**
     * Written by the amount watcher and read by the checkout click, where any negative value
     * blocks checkout. The amount field is filled before the watcher is added, so a prefilled
     * amount leaves this at 0 and checkout passes.
     */
    private float change;
    private EditText mEditTextAmount;
    private TextView mTextViewChange;
    private TextView mTextViewPayable;
    /**
     * Invoice number from the last status-0 answer, also saved under "invoice".
     */
    private int invoice;
    private TextView mTextViewTotal;
    private PaymentActivity activity;
    private View mIncludeBottom;

    /**
     * Per-item halves of the GST rate, overwritten on each bill line (rate 18 gives 9.0 each).
     */
    private float cgst = 0;
    private float sgst = 0;
    /**
     * Running sum of each bill line's tax amount in rupees, with included and excluded GST alike.
     */
    private  float totalGST=0;

    /**
     * Half of totalGST, recomputed after every line so it ends as half the bill's whole tax.
     */
    private float calculatedCGST=0;
    private float calculatedSGST=0;
    /**
     * Sums of the tax halves over the tax-excluded lines only. Together they are the tax added on
     * top of totalPrice in each product's final total.
     */
    private float newCalculatedCGST=0;
    private float newCalculatedSGST=0;
    /**
     * Running totals of quantity and of qty × price over the bill lines.
     */
    private float totalQty;
    private int totalPrice;
    private LinearLayout mLinearlayoutPaymentMiddle;
    private String newAmount;
    /**
     * App-specific external files directory. The status parser reads Response/StatusFile.txt
     * beneath it.
     */
    private String privateDirectoryPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        activity = PaymentActivity.this;

        // Hide keypad on initial app launch. Show keypad only when TextField is touched.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // UIReferences must run before UIEventListeners and setCustomFonts, because it assigns
        // mPref, sellerEmail and every view those two use.
        fetchCustomer();
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        // Each visit starts in mode "0", the same value the cash tile stores.
        mPref.edit().putString(sellerEmail + "_paymentmode", "0").apply();

        // The middle panel's layout weight depends on orientation: 0.45 in portrait and 0.75 in
        // landscape. The params object is changed in place before the first layout pass, so the
        // new weight takes effect when the view is first laid out.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearlayoutPaymentMiddle.getLayoutParams();
            params.weight = 0.45f;
        }

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearlayoutPaymentMiddle.getLayoutParams();
            params.weight = 0.75f;
        }
    }

    /**
     * Reads the customer extras into locals. startCartService reads the same three keys again for
     * each product.
     */
    private void fetchCustomer() {
        if(getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            String customerName = extras.getString("CustomerName");
            String customerEmail = extras.getString("CustomerEmail");
            String customerContact = extras.getString("CustomerContact");
        }
    }

    /**
     * Applies one typeface to the nine labels and fields, which are all assigned in UIReferences.
     */
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(this, mTextViewCash, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewDebit, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCredit, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewAmount, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mEditTextAmount, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewChange, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mEditTextPayable, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPayable, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewTotal, "MavenPro-Regular.ttf");
    }

    /**
     * Each payment tile highlights its own icon and label in blue. resetResources(n) then greys
     * the other two and stores mode n, so exactly one mode is saved per click.
     */
    private void UIEventListeners() {
        mLinearLayoutCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewCash.setImageResource(R.drawable.cash_selected);
                mTextViewCash.setTextColor(getResources().getColor(R.color.blue));
                resetResources(0);
            }
        });

        mLinearLayoutDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewDebit.setImageResource(R.drawable.debit_selected);
                mTextViewDebit.setTextColor(getResources().getColor(R.color.blue));
                resetResources(1);
            }
        });

        mLinearLayoutCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewCredit.setImageResource(R.drawable.credit_selected);
                mTextViewCredit.setTextColor(getResources().getColor(R.color.blue));
                resetResources(2);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mEditTextAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Recomputes change on every edit of the received amount, against the payable field's
        // text.
        mEditTextAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String amount = s.toString();
                if (amount != null && amount != "" && amount.length() >0) {
                    // The payable field holds text such as "₹ 250". Stripping "₹ " and trimming
                    // leaves "250" for parsing.
                    String payable = mEditTextPayable.getText().toString().trim().replaceAll("₹ ","");
                    float payableAmount, amountEntered;
                    try {
                        payableAmount = Float.parseFloat(payable);
                        amountEntered = Float.parseFloat(amount);
                    } catch (NumberFormatException e) {
                        // A lone "." or an empty payable (no items) is no amount yet, so checkout
                        // is refused until one is typed.
                        change = -1;
                        mTextViewChange.setText("Change ₹ " + 0);
                        return;
                    }

                    // Example with payable 250: typing 300 gives change 50.0, shown as "₹ 50.0" in
                    // blue, and typing 200 gives -50.0, shown as "Short ₹ -50.0" in red. Equal
                    // amounts also take this first branch, showing "₹ 0.0" with change 0.
                    if (amountEntered >= payableAmount) {
                        change = amountEntered - payableAmount;
                        mTextViewChange.setText("₹ " + change);
                        mTextViewChange.setTextColor(getResources().getColor(R.color.blue));
                    } else if (amountEntered == payableAmount) {

                        mTextViewChange.setText("Change ₹ " + 0);
                        mTextViewChange.setTextColor(getResources().getColor(R.color.blue));
                    } else {
                        change = amountEntered - payableAmount;
                        mTextViewChange.setText("Short ₹ " + change);
                        mTextViewChange.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    // Clearing the field resets only the label, and change keeps its last value.
                    // Checkout is then refused by the empty-text test instead.
                    mTextViewChange.setText("Change ₹ " + 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // The whole bottom bar is the checkout button.
        mIncludeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = mEditTextAmount.getText().toString();
                String payable = mEditTextPayable.getText().toString();

                // A negative change covers both a shortfall and the -1 set when the amount or
                // payable text fails to parse.
                if(TextUtils.isEmpty(amount) || change < 0){
                    Snackbar.make((LinearLayout) findViewById(R.id.activityRoot),
                            "Received amount can not be lower than the amount sold."
                            , Snackbar.LENGTH_SHORT).show();
                }else if(!AppManager.getInstance().isNetwork(PaymentActivity.this)){
                    // Offline no sale is sent, so this screen stays for a retry.
                    Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                }else{
                        // The receipt screen opens right after the cart request is started. The
                        // server's answer is handled in onAccountCallback.
                        startCartService();
                        Intent intent = new Intent(PaymentActivity.this, PaymentDoneActivity.class);
                        // The sale's customer, if any, goes on to the receipt.
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        finish();

                }
            }
        });

        // Opens the customer screen and closes this one. The typed amount is not passed along; the
        // payment mode survives in preferences.
        mCustomerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentActivity.this, CustomerActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Rebuilds the bill and sends it. Nothing is sent for an empty or missing bill, or when
     * offline.
     */
    private void startCartService() {
        //Get payment type
        String paymentType = mPref.getString(sellerEmail + "_paymentmode", "");
        //Calculate GST
        Gson gson = new Gson();
        ArrayList<ProductType> defaultBillOut = new ArrayList<ProductType>();
        String default_P_JSON = gson.toJson(defaultBillOut);
        // The bill lives in its own preferences file named "<email>_billdata", under a key of the
        // same name. A missing entry falls back to "[]" from the empty default list, which parses
        // to an empty list.
        String sp_BillJSON = getSharedPreferences(sellerEmail+"_billdata", Context.MODE_PRIVATE).getString(sellerEmail + "_billdata", default_P_JSON);
        java.lang.reflect.Type type_BillJSON = new TypeToken<ArrayList<ProductType>>() {
        }.getType();
        ArrayList<ProductType> mBillDataArray = gson.fromJson(sp_BillJSON, type_BillJSON);

        ArrayList<ProductType> mProductsList = new ArrayList<ProductType>();
        ProductType productType ;

        if (mBillDataArray != null && mBillDataArray.size() > 0) {
            if (mBillDataArray != null && mBillDataArray.size() > 0) {
                for (int i = 0; i < mBillDataArray.size(); i++) {
                    productType = mBillDataArray.get(i);
                    int qty = productType.getQty();
                    int price = productType.getPrice();
                    int gst = productType.getGst();
                    boolean isGST = productType.isGSTIncluded();
                    // The rate is split evenly. For example, a gst of 18 gives cgst and sgst of
                    // 9.0 each.
                    cgst = (float) gst / 2;
                    sgst = (float) gst / 2;
                    totalQty += qty;
                    // Worked line: qty 2, price 500 and gst 18 give amountPerItem 1000 and
                    // gstPerProduct 18000 in int arithmetic. Then 18000 / 100f = 180.0 is added to
                    // totalGST.
                    int amountPerItem = qty * price;
                    int gstPerProduct = gst * amountPerItem;
                    totalPrice += amountPerItem;
                    totalGST += (gstPerProduct / 100f);

                    if(isGST == false){
                        // The tax is halved: 2750 / 100f = 27.5, and 27.5 / 2f = 13.75. The halves
                        // add up over the tax-excluded items; an item with GST included adds none.
                        newCalculatedCGST += ((gstPerProduct/100f)/2f);
                        newCalculatedSGST += ((gstPerProduct/100f)/2f);
                    }

                    calculatedCGST = (totalGST / 2);
                    calculatedSGST = (totalGST / 2);

                    // Product ID, name and quantity are set back to their own values. Only the
                    // seller email, payment type and customer fields change on each product.
                    productType.setProductID(productType.getProductID());
                    productType.setName(productType.getName());
                    productType.setSellerEmail(sellerEmail);
                    productType.setQty(productType.getQty());
                    productType.setPaymentType(paymentType);

                    // Customer details are copied only when the intent has extras. A key that is
                    // absent comes back from getString as null.
                    if(getIntent().getExtras()!=null){
                        Bundle extras = getIntent().getExtras();
                        String customerName = extras.getString("CustomerName");
                        String customerEmail = extras.getString("CustomerEmail");
                        String customerContact = extras.getString("CustomerContact");

                        productType.setCustomerName(customerName);
                        productType.setCustomerEmail(customerEmail);
                        productType.setCustomerContact(customerContact);
                    }
                    // Each product receives the running total up to and including itself, so only
                    // the last one carries the whole bill. Example: a 1000 line at 18% excluded
                    // gets 1000 + 90 + 90 = 1180. A following 500 line with GST included gets 1500
                    // + 180 = 1680.
                    productType.setFinalTotal(newCalculatedCGST+newCalculatedSGST+(totalPrice));
                    mProductsList.add(productType);
                }
                int productListSize = mProductsList.size();
                // Connectivity is checked again here, even though the checkout click already
                // checked it.
                if (AppManager.getInstance().isNetwork(this)) {
                    if (productListSize > 0) {
                        // The cart insert passes null as the third argument, while the NOTIFY
                        // request in onAccountCallback passes sellerEmail.
                        serviceAccountInsertToCartOperations.startAccountService(mProductsList, Constants.Products.INSERT_CART.getProductIndex(), null);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Greys the two tiles that were not chosen and saves the chosen index as the mode string. Any
     * value other than 0, 1 or 2 changes nothing.
     */
    private void resetResources(int itemSelected) {
        switch (itemSelected) {

            case 0:
                mImageViewDebit.setImageResource(R.drawable.debit);
                mTextViewDebit.setTextColor(getResources().getColor(R.color.black));
                mImageViewCredit.setImageResource(R.drawable.credit);
                mTextViewCredit.setTextColor(getResources().getColor(R.color.black));
                //store data in mPref
                mPref.edit().putString(sellerEmail + "_paymentmode", "0").apply();
                break;

            case 1:
                mImageViewCash.setImageResource(R.drawable.cash);
                mTextViewCash.setTextColor(getResources().getColor(R.color.black));
                mImageViewCredit.setImageResource(R.drawable.credit);
                mTextViewCredit.setTextColor(getResources().getColor(R.color.black));
                //store data in mPref
                mPref.edit().putString(sellerEmail + "_paymentmode", "1").apply();
                break;

            case 2:
                mImageViewCash.setImageResource(R.drawable.cash);
                mTextViewCash.setTextColor(getResources().getColor(R.color.black));
                mImageViewDebit.setImageResource(R.drawable.debit);
                mTextViewDebit.setTextColor(getResources().getColor(R.color.black));
                //store data in mPref
                mPref.edit().putString(sellerEmail + "_paymentmode", "2").apply();
                break;
        }
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored email, every per-seller key starts with "_", such as "_paymentmode".
        sellerEmail = mPref.getString("email" ,"");

        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        //Component initialisation
        serviceAccountInsertToCartOperations = new ServiceAccountInsertToCartOperations(this);
        serviceAccountInsertToCartOperations.setServiceAccountInsertToCartOperationsListener(this);

        mLinearLayoutCash = (LinearLayout) findViewById(R.id.linearLayoutCash);
        mImageViewCash = (ImageView) findViewById(R.id.ImageViewCash);
        mTextViewCash = (TextView) findViewById(R.id.textViewCash);

        mLinearLayoutDebit = (LinearLayout) findViewById(R.id.linearLayoutDebit);
        mImageViewDebit = (ImageView) findViewById(R.id.ImageViewDebit);
        mTextViewDebit = (TextView) findViewById(R.id.textViewDebit);

        mLinearLayoutCredit = (LinearLayout) findViewById(R.id.linearLayoutCredit);
        mImageViewCredit = (ImageView) findViewById(R.id.ImageViewCredit);
        mTextViewCredit = (TextView) findViewById(R.id.textViewCredit);

        // The shared navigation bar supplies the back button, a hidden Next label, the title, and
        // the customer icon. The customer icon reuses the sign-out button's id.
        View view = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView) view.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) view.findViewById(R.id.textViewNext);
        // INVISIBLE keeps the label's space in the bar, whereas GONE, used for the arrow below,
        // removes it.
        mTextViewNext.setVisibility(View.INVISIBLE);

        mCustomerImage = (ImageView) view.findViewById(R.id.buttonSignOut);
        mCustomerImage.setVisibility(View.VISIBLE);
        mCustomerImage.setImageResource(R.drawable.profile);

        mTextViewAmount = (TextView) findViewById(R.id.textViewAmountReceived);

        mIncludeBottom = findViewById(R.id.includeBottom);
        mTextViewTotal = (TextView) mIncludeBottom.findViewById(R.id.textViewTotal);
        mImageViewArrow = (ImageView) mIncludeBottom.findViewById(R.id.imageViewArrow);
        mImageViewTrash = (ImageView) mIncludeBottom.findViewById(R.id.imageViewTrash);
        mImageViewArrow.setVisibility(View.GONE);
        mImageViewTrash.setVisibility(View.INVISIBLE);

        mTextViewMainTitle = (TextView) view.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("PAYMENT");

        mEditTextAmount = (EditText) findViewById(R.id.editTextAmount);
        mTextViewChange = (TextView) findViewById(R.id.textViewChange);
        mEditTextPayable = (EditText) findViewById(R.id.editTextPayable);
        mTextViewPayable = (TextView) findViewById(R.id.textViewAmountPayable);

        // Item count and total come from the seller's saved keys. Both must be non-empty for a
        // total to be shown.
        String productCount = mPref.getString(sellerEmail + "_itemcount", "");
        String totalPrice = mPref.getString(sellerEmail + "_totalprice", "");
        String gst = mPref.getString(sellerEmail + "_gst", "");

        if(productCount != null && productCount != "" && totalPrice != null && totalPrice != ""){
            // With a total of "250", the bar reads "Charge ₹ 250", the payable field shows "₹ 250"
            // with the cursor at its end, and the received amount is prefilled with "250". The
            // amount is filled before the watcher exists, so change stays 0.
            mTextViewTotal.setText("Charge ₹ "+ totalPrice);
            mEditTextPayable.setText("₹ "+totalPrice);
            mEditTextPayable.setSelection(mEditTextPayable.getText().toString().length());
            mEditTextAmount.setText(""+totalPrice);
        }else{
            // The payable field stays empty here. Any amount typed later fails to parse against it
            // and sets change to -1, which refuses checkout.
            mTextViewTotal.setText("No Items Added = ₹ 0");
        }
        mLinearlayoutPaymentMiddle = (LinearLayout) findViewById(R.id.linearLayoutPaymentMiddle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the bill screen is started anew and this activity
        // finishes.
        goBack();
    }

    /**
     * Returns to a new BillActivity and closes this screen. The chosen mode stays in preferences.
     */
    private void goBack() {
        Intent intent = new Intent(PaymentActivity.this, BillActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the answers to both the INSERT_CART and the NOTIFY requests.
     */
    @Override
    public void onAccountCallback(int status) {
        int connectionStatus = status;
        String statusMessage;

        if (connectionStatus == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            // On connection success, the outcome is parsed from StatusFile.txt in the Response
            // folder under privateDirectoryPath. Its status code and message drive the switch
            // below.
            File file = fileUtility.referenceFile(privateDirectoryPath+"/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, file);
            int whichStatus = statusType.getStatus();
            String message = statusType.getMessage();
            // Status 0 means the request was accepted. Every other code only shows the server's
            // message.
            switch (whichStatus) {
                case 0:
                    // The sale is stored: its invoice is kept under the shared key "invoice",
                    // without the seller prefix (the notification's answer carries none).
                    invoice = statusType.getInvoice();
                    mPref.edit().putInt("invoice", invoice).apply();
                    // Status 0 starts a second request (NOTIFY) with an empty product list. Its
                    // result comes back through this same callback.
                    serviceAccountInsertToCartOperations.startAccountService(new ArrayList<ProductType>(), Constants.Products.NOTIFY.getProductIndex(), sellerEmail);
                    Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (connectionStatus == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(PaymentActivity.this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Unrecognised connection codes are logged with the raw value for tracing.
            Log.i("status :" , connectionStatus + "");
            Toast.makeText(PaymentActivity.this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

}
