/*
 * Shows one invoice's customer details and order lines and lets the seller change the order's
 * status or delete the order. onCreate parses the invoice number from the intent, then builds
 * views and the two service helpers before any request, because the requests read mPref and go
 * through those helpers. Customer, order-list and delete requests report back through listener
 * callbacks, which each parse a named response file under the app's external files directory. The
 * status update instead calls the store's endpoint through Retrofit and parses its JSON reply
 * inline. A ViewSwitcher flips between a progress layout and the order list.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenvitra.Adapter.OrderListAdapter;
import com.zenvitra.Dataparse.DataParseCustomerAccountOperations;
import com.zenvitra.Dataparse.DataParseOrderListAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Services.ServiceAccountCustomerOperations;
import com.zenvitra.Services.ServiceAccountOrderListOperations;
import com.zenvitra.Services.ServiceAccountOrdersOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.CustomerType;
import com.zenvitra.Types.OrderType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public class OrdersDetailActivity extends AppCompatActivity implements
        ServiceAccountCustomerOperations.ServiceAccountCustomerOperationsListener,
        ServiceAccountOrderListOperations.ServiceAccountOrderListOperationsListener
{
    public TextView mTextViewCustName;
    public TextView mTextViewCustContact;
    public TextView mTextViewCustEmail;
    public TextView mTextViewCustAddress;
    public TextView mTextViewCustTitle;
    private TextView mTextViewDDate;
    private TextView mTextViewDTime;
    private TextView mTextViewInvoiceTitle;
    private TextView mTextViewPaymentMode;
    private TextView mTextViewOrderTitle;
    private TextView mTextViewTotalPrice;
    private TextView mTextViewCustCity;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButtonCOD;
    private RadioButton mRadioButtonOnline;
    private Button mButtonAccept;
    private Button mButtonReject;
    private Button mButtonDelete;
    private RecyclerView mRecyclerViewOrderList;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    RecyclerView.LayoutManager recylerViewLayoutManager1;
    RecyclerView.Adapter recyclerViewAdapter;

    // for Orders
    private SharedPreferences mPref;
    // Both helpers are created in UIReferences; the customer, order-list and delete requests go
    // through them, while the status update does not.
    private ServiceAccountCustomerOperations serviceAccountCustomerOperations;
    private ServiceAccountOrderListOperations serviceAccountOrderListOperations;

    private ViewSwitcher mViewSwitcherOrderDetail;
    private ProgressBar mProgressbarOrders;
    private LinearLayout mLinearLayoutShowProgress;
    // Invoice number from the launching intent; it is sent with every request and shown in the
    // invoice title.
    private int mInvoiceID;
    // Absolute path of the app's external files directory; the callbacks read response files from
    // its Response subfolder.
    private String privateDirectoryPath;
    private ImageView mImageViewBackButton;
    // Signed-in email from preferences; sent as the seller in the status update and compared in
    // onAccountCallback to decide whether delivery date and time are shown.
    private String mSellerEmail;
    private ServiceAccountOrdersOperations serviceAccountOrdersOperations;


    // Set from the status update's JSON reply inside the Retrofit callback and read right after;
    // because they are fields, they keep earlier values when a later reply fails to parse.
    private String message ;
    private  String status;
    private  String store;
    // Base endpoint for the status update, built in UIReferences from the stored store name.
    private  String url;
    private Spinner mSpinnerOStatus;
    // Spinner labels in display order; the text of the chosen label is exactly what the status
    // update sends.
    String[] orderStatusArray  ;
    private Button mButtonUpdate;
    // Held as a field so the Retrofit callbacks can dismiss the dialog opened in the click
    // handler.
    private ProgressDialog loading;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        orderStatusArray = new String[] {"Ordered", "Approved", "Shipped","Delivered", "Cancel" };


        Intent mIntent = getIntent();
        String selectedInvoiceID = mIntent.getStringExtra("selectedInvoiceID");
        // The extra must be a decimal integer string: if it is missing or not numeric, parseInt
        // throws NumberFormatException and the activity fails to start.
        mInvoiceID = Integer.parseInt(selectedInvoiceID);
        // UIReferences must run before the requests below: it sets mPref, the URL and the service
        // helpers they rely on.
        UIReferences();
        UIEventListeners();
        setCustomFonts();

        // for order
        getCustomersData();
        getOrderList();
        fillSpinner();
    }

    private void fillSpinner() {
        // Each row uses the spinner_item layout; no selection listener is set, so the value is
        // read only when Update is pressed.
        ArrayAdapter statusAdapter = new ArrayAdapter(this,R.layout.spinner_item,orderStatusArray);
        mSpinnerOStatus.setAdapter(statusAdapter);
    }


    private void getOrderList() {
        // Switches to the progress view before the network check. The VIEW_ORDER_DETAIL index
        // tells the shared order-list helper which request to run; startDeleteService uses the
        // same helper with DELETE_ORDER.
        showSyncProgress(true);
        OrderType orderType = new OrderType();
        orderType.setEmail(mPref.getString("email", ""));
        orderType.setInvoiceNumber(mInvoiceID);
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            serviceAccountOrderListOperations.startAccountService(orderType, Constants.Orders.VIEW_ORDER_DETAIL.getOrdersIndex());
        }else
        {
            Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
        }
   }

    private void getCustomersData()
    {
       // Unlike the order list, this request does not switch to the progress view;
       // onAccountCallback reads the customer data from CustomersFile.txt.
       CustomerType customerType  = new CustomerType();
        customerType.setEmail(mPref.getString("email",""));
        customerType.setInvoiceNumber(mInvoiceID);

        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
           serviceAccountCustomerOperations.startAccountService(customerType);
       }else
       {
           Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
       }
    }

    private void UIEventListeners()
    {
        // The payment radio group only echoes the checked button's label in a toast; checkedId is
        // -1 when the group is cleared, which the guard skips.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton)group.findViewById(checkedId);
                if(null!=rb && checkedId > -1){
                    Toast.makeText(OrdersDetailActivity.this, rb.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrdersDetailActivity.this.finish();
            }
        });

        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog();
            }
        });
        mButtonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem returns a label from orderStatusArray, for example "Shipped",
                // and that text is sent as the new status.
                final String selectedStatus = mSpinnerOStatus.getSelectedItem().toString();
                Log.i("selectedStatus",selectedStatus);
                if(AppManager.getInstance().isNetwork(getApplicationContext())) {

                    loading = new ProgressDialog(OrdersDetailActivity.this);
                    loading.setMessage("Please Wait...");
                    loading.show();
                    // A new dialog is made on each click and is not cancelable, so it stays up
                    // until success or failure dismisses it.
                    loading.setCancelable(false);

                    // The Retrofit adapter is rebuilt on every click against the store URL.
                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint(url)
                            .build();
                    RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
                    // Arguments are, in order: the literal "start", the invoice number as a
                    // string, the seller email, then the chosen status label.
                    retrofitInterface.updateOrderStatus("start", "" + mInvoiceID, mSellerEmail, selectedStatus, new Callback<Response>() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void success(Response response,Response response2)
                        {
                            // The raw body bytes are decoded with the platform default charset
                            // before JSON parsing.
                            String stringResponse = new String(((TypedByteArray) response.getBody()).getBytes());
                            try {
                                // Convert String into JSONObject
                                JSONObject jsonObj = new JSONObject(stringResponse);

                                // Example: a reply {"status":"1","message":"Updated"} sets both
                                // fields, so the toast shows Updated and the screen closes. If
                                // parsing throws, the fields keep whatever they held before.
                                status = jsonObj.getString("status");
                                message = jsonObj.getString("message");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is closed whatever the reply was. Success is the string "1":
                            // the server's message is shown and this screen closes.
                            loading.dismiss();
                            if ("1".equals(status)) {



                                Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            // On a network or HTTP error only the dialog is closed; the user sees
                            // no message and the screen stays open.
                            String err = error.toString();
                            loading.dismiss();
                        }
                    });
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void askDialog()
    {
        // Confirmation before deleting: YES starts the delete request, NO only cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Order");
        builder.setMessage("Are you sure you want to delete this Order?");
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                startDeleteService();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void startDeleteService()
    {
        // Progress is shown before the network check, so the offline branch has to switch back to
        // the list itself.
        showSyncProgress(true);

        OrderType orderType = new OrderType();
        orderType.setEmail(mPref.getString("email", ""));
        orderType.setInvoiceNumber(mInvoiceID);
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            // onAccountCallbackOrderDelete reads the delete outcome from StatusFile.txt.
            serviceAccountOrderListOperations.startAccountService(orderType, Constants.Orders.DELETE_ORDER.getOrdersIndex());
        }else
        {
            showSyncProgress(false);
            Toast.makeText(getApplicationContext(),"Check your internet connection",Toast.LENGTH_SHORT).show();
        }  }

    private void UIReferences()
    {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // getExternalFilesDir returns null when shared storage is unavailable, and this line then
        // throws a NullPointerException.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email", "");

        store = mPref.getString("storename", "");

        // The host is the stored store name used as a subdomain of a fixed domain, over HTTPS.
        url = "https://" + store + ".shopfront.example";


        // Each helper gets this activity as its context and as its listener, so results come back
        // to the callback methods below.
        serviceAccountCustomerOperations = new ServiceAccountCustomerOperations(this);
        serviceAccountCustomerOperations.setServiceAccountCustomerOperationsListener(this);

        serviceAccountOrderListOperations = new ServiceAccountOrderListOperations(this);
        serviceAccountOrderListOperations.setServiceAccountOrderListOperationsListener(this);

        mTextViewInvoiceTitle = (TextView)findViewById(R.id.textViewInvoiceTitle);
        mTextViewPaymentMode = (TextView)findViewById(R.id.textViewPaymentMode);
        mTextViewOrderTitle = (TextView)findViewById(R.id.textViewOrderTitle);
        mRadioButtonCOD = (RadioButton)findViewById(R.id.radioButtonCOD);
        mRadioButtonOnline = (RadioButton)findViewById(R.id.radioButtonOnline);
        mRadioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        mButtonAccept = (Button)findViewById(R.id.buttonAccept);
        mButtonReject = (Button)findViewById(R.id.buttonReject);
        mTextViewCustTitle = (TextView)findViewById(R.id.textViewCustTitle);
        mTextViewCustName = (TextView)findViewById(R.id.textViewCustName);
        mTextViewCustContact = (TextView)findViewById(R.id.textViewContact);
        mTextViewCustEmail = (TextView)findViewById(R.id.textViewEmail);
        mTextViewCustAddress = (TextView)findViewById(R.id.textViewAddress);
        mTextViewCustCity = (TextView)findViewById(R.id.textViewCity);
        mTextViewTotalPrice = (TextView)findViewById(R.id.textViewTotalPrice);

        mTextViewDDate = (TextView)findViewById(R.id.textViewDDate);
        mTextViewDTime = (TextView)findViewById(R.id.textViewDTime);

        mRecyclerViewOrderList = (RecyclerView)findViewById(R.id.recyclerviewOrderDetail);
        // Created here but attached to the recycler view only in showOrderList, once there is
        // data.
        recylerViewLayoutManager = new LinearLayoutManager(this);
        mViewSwitcherOrderDetail = (ViewSwitcher)findViewById(R.id.viewSwitcherOrderDetail);
        mProgressbarOrders = (ProgressBar)findViewById(R.id.progressbarOrders);
        mLinearLayoutShowProgress = (LinearLayout)findViewById(R.id.linearLayoutShowProgress);

        // The invoice number is already set here because onCreate parses it before calling this
        // method.
        mTextViewInvoiceTitle.setText("Invoice: "+mInvoiceID);

        mImageViewBackButton = (ImageView)findViewById(R.id.imageViewBackButton);
        mButtonDelete = (Button)findViewById(R.id.buttonDelete);
        mSpinnerOStatus = (Spinner)findViewById(R.id.spinnerOStatus);
        mButtonUpdate = (Button)findViewById(R.id.buttonUpdate);
    }

    // Assumes the switcher holds exactly two children, the order list and the progress layout, so
    // showNext toggles between them. Checking the current view first makes each call idempotent:
    // true while the list shows flips to progress, a second true does nothing, and false flips
    // back only if progress is showing.
    private void showSyncProgress(boolean isTrue)
    {
        if(isTrue)
        {
            if(mViewSwitcherOrderDetail.getCurrentView() == mRecyclerViewOrderList)
            {
                mViewSwitcherOrderDetail.showNext();
            }
        }
        else
        {
            if(mViewSwitcherOrderDetail.getCurrentView() == mLinearLayoutShowProgress)
            {
                mViewSwitcherOrderDetail.showNext();
            }
        }
    }

    private void setCustomFonts()
    {
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewInvoiceTitle, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewPaymentMode, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewOrderTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFontButton(OrdersDetailActivity.this, mButtonAccept, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(OrdersDetailActivity.this, mButtonReject, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustTitle, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewDDate, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewDTime, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustContact, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustAddress, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewCustCity, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(OrdersDetailActivity.this, mTextViewTotalPrice, "MavenPro-Bold.ttf");
    }

    private void showOrderList(ArrayList<OrderType> orderTypeArrayList)
    {
        // A fresh adapter is set on every call and replaces any earlier list.
        mRecyclerViewOrderList.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new OrderListAdapter(this,orderTypeArrayList);
        mRecyclerViewOrderList.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onAccountCallback(int status) {
        // Status codes are compared with the Constants indexes; any value that is neither success
        // nor timeout falls through to the generic error toast.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            FileUtility fileUtility = new FileUtility();
            // The data is read back from CustomersFile.txt in the Response folder, because the
            // callback argument carries only the status code.
            File file = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "CustomersFile.txt");
            DataParseCustomerAccountOperations dataParseCustomerAccountOperations = new DataParseCustomerAccountOperations();
            ArrayList<CustomerType> customerTypeArrayList = dataParseCustomerAccountOperations.parseAccountCustomerResponse(this,file);
            if (null != customerTypeArrayList && customerTypeArrayList.size() > 0) {
                // Only the first parsed customer is shown; any further entries are ignored.
                CustomerType customerType = customerTypeArrayList.get(0);
                mTextViewCustName.setText("Name: " + customerType.getName());
                mTextViewCustEmail.setText("Email: "+customerType.getEmail());
                mTextViewCustContact.setText("Contact: "+customerType.getContact());
                mTextViewCustAddress.setText("Address: "+customerType.getAddress());
                mTextViewCustCity.setText("City: "+customerType.getCity());
                // Delivery date and time become visible only for one fixed seller account, and
                // only when both values are non-null and non-empty; otherwise the views keep the
                // visibility set in the layout.
                if(mSellerEmail.equalsIgnoreCase("seller.owner@mail.example") && null!=customerType.getDdate() && null!=customerType.getDtime() &&
                        !customerType.getDdate().equalsIgnoreCase("") && !customerType.getDtime().equalsIgnoreCase(""))
                {
                    mTextViewDDate.setVisibility(View.VISIBLE);
                    mTextViewDTime.setVisibility(View.VISIBLE);

                    mTextViewDDate.setText("Delivery Date: "+customerType.getDdate());
                    mTextViewDTime.setText("Delivery Time: "+customerType.getDtime());
                }
                String payMode = customerType.getPaymentMode();
                // COD matches only all upper case or all lower case, while Online is matched
                // case-insensitively; any other mode leaves the payment text as laid out.
                if(payMode.equals("COD") || payMode.equals("cod"))
                    mTextViewPaymentMode.setText("Payment Mode: Cash On Delivery");
                else if(payMode.equalsIgnoreCase("Online"))
                    mTextViewPaymentMode.setText("Payment Mode: Online");

                // Groups digits by thousands with no decimals and rounds half-even: 1234567.0
                // shows as 1,234,567 and 12345.6 as 12,346.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                double tPrice = customerType.getTotalPrice();
                String totalPrice = formatter.format(tPrice);
                // The escape is the rupee sign, placed before the formatted total.
                mTextViewTotalPrice.setText("Total Price: \u20B9 "+totalPrice);
            }
            else
            {
                Toast.makeText(getApplicationContext(),"No Customers available",Toast.LENGTH_SHORT).show();
            }
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
        {
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountCallbackOrderList(int status)
    {
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            // Only the success branch switches from the progress view back to the list; on timeout
            // or error the progress view stays.
            showSyncProgress(false);
            FileUtility fileUtility = new FileUtility();
            // Order lines are read from OrderListFile.txt in the same Response folder.
            File file = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "OrderListFile.txt");
            DataParseOrderListAccountOperations dataParseOrdersAccountOperations = new DataParseOrderListAccountOperations();
            ArrayList<OrderType> orderTypeArrayList = dataParseOrdersAccountOperations.parseAccountOrdersResponse(this,file);
            if (null != orderTypeArrayList && orderTypeArrayList.size() > 0) {
                showOrderList(orderTypeArrayList);
            }
            else
            {
                Toast.makeText(getApplicationContext(),"No Orders available",Toast.LENGTH_SHORT).show();
            }
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
        {
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountCallbackOrderDelete(int status)
    {
        // Progress is hidden before branching, so it is cleared on every outcome, unlike in the
        // order-list callback.
        showSyncProgress(false);
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            FileUtility fileUtility = new FileUtility();
            File file = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this,file);
            int mStatus = statusType.getStatus();
            String mMessage = statusType.getMessage();
            // A status of 1 shows the server's message, opens the orders list screen and finishes
            // this one; any other value only shows the message and the screen stays open.
            if(mStatus == 1)
            {
                Toast.makeText(getApplicationContext(),mMessage,Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this,OrdersListActivity.class);
                startActivity(intent);
                this.finish();
            }
            else
            {
                Toast.makeText(getApplicationContext(),mMessage,Toast.LENGTH_SHORT).show();
            }
            }

        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
        {
            Toast.makeText(this,"Connection Timeout",Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.i("status :",""+status);
            Toast.makeText(this,"Problem Occurred.Try again",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
