/*
 * Shows one order's detail screen for an invoice number passed in the launching intent: customer
 * and payment details, the ordered items, and a list of shipping options. The invoice number and
 * the seller email from default shared preferences drive three network paths. The customer request
 * reports back through onAccountCallback. The order-list service serves both viewing and deleting,
 * and each reply comes back through its own callback. Each callback parses a reply file under the
 * Response folder of the app's external files directory and fills the views. A Retrofit request
 * fetches shipping details on demand.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvitra.Adapter.OrderListAdapter;
import com.zenvitra.Adapter.ShipAdapter;
import com.zenvitra.Dataparse.DataParseCustomerAccountOperations;
import com.zenvitra.Dataparse.DataParseOrderListAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Models.Shipping;
import com.zenvitra.Models.ShippingDetail;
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

public class OrdersShippingDetailActivity extends AppCompatActivity implements ServiceAccountCustomerOperations.ServiceAccountCustomerOperationsListener, ServiceAccountOrderListOperations.ServiceAccountOrderListOperationsListener {

    private TextView mTextViewInvoiceTitle, mTextViewPaymentMode, mTextViewOrderTitle, mTextViewTotalPrice;
    private RadioButton mRadioButtonCOD, mRadioButtonOnline;
    private RadioGroup mRadioGroup;
    private Button mButtonAccept, mButtonReject,mButtonDelete, mButtonCheckShipping;
    private ImageView mImageViewBackButton;

    private RecyclerView mRecyclerViewOrderList,mRecyclerViewShip;
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager,shipLayoutManager;

    private TextView mTextViewCustCity;
    public TextView mTextViewCustTitle, mTextViewCustContact, mTextViewCustEmail, mTextViewCustName, mTextViewCustAddress;

    private ViewSwitcher mViewSwitcherOrderDetail;
    private ProgressBar mProgressbarOrders;
    private LinearLayout mLinearLayoutShowProgress;

    /**
     * Invoice number parsed from the "selectedInvoiceID" extra in onCreate; it keys the customer,
     * order-detail, delete and shipping requests, and ShipAdapter also receives it.
     */
    private int mInvoiceID;

    private SharedPreferences mPref;
    private String privateDirectoryPath;
    private ServiceAccountOrdersOperations serviceAccountOrdersOperations;
    private ServiceAccountOrderListOperations serviceAccountOrderListOperations;
    private ServiceAccountCustomerOperations serviceAccountCustomerOperations;
    private String mSellerEmail;
    private ProgressDialog loading;
    /**
     * Last "status" string read from a shipping reply; it is a field so the anonymous Retrofit
     * callback can assign it.
     */
    private String status;
    /**
     * Retrofit endpoint built in UIReferences from the "storename" preference; store is kept only
     * to build it.
     */
    private String url, store;
    /**
     * Raw "isTrackAvailable" extra; any non-null, non-empty value disables the shipping check
     * button in UIReferences.
     */
    private String isTrackIDAvailable;
    private ShipAdapter shipAdapter;

    /**
     * Order matters: the invoice number and tracking flag must be read before UIReferences, which
     * prints the invoice title and may disable the shipping button. UIReferences must run before
     * both requests, because it creates mPref and the service objects they use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_shipping);
        Intent intent = getIntent();
        String selectedInvoiceID = intent.getStringExtra("selectedInvoiceID");
        mInvoiceID = Integer.parseInt(selectedInvoiceID);
        isTrackIDAvailable = intent.getStringExtra("isTrackAvailable");
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        getCustomersData();
        getOrderList();
    }

    /**
     * Switches to the progress view before the network check, so with no connection the spinner
     * stays up and only a toast appears. The result arrives in onAccountCallbackOrderList.
     */
    private void getOrderList() {
        showSyncProgress(true);
        OrderType orderType = new OrderType();
        orderType.setEmail(mPref.getString("email",""));
        orderType.setInvoiceNumber(mInvoiceID);
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            serviceAccountOrderListOperations.startAccountService(orderType, Constants.Orders.VIEW_ORDER_DETAIL.getOrdersIndex());
        } else {
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the order request, this does not touch the progress switcher; its reply is handled in
     * onAccountCallback.
     */
    private void getCustomersData() {
        CustomerType customerType = new CustomerType();
        customerType.setEmail(mPref.getString("email",""));
        customerType.setInvoiceNumber(mInvoiceID);
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            serviceAccountCustomerOperations.startAccountService(customerType);
        } else {
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers the click listeners. Accept and Reject get fonts but no listener here.
     */
    private void UIEventListeners() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The toast only echoes the label of the checked button; payment mode is not sent
                // anywhere from this screen.
                if (null != radioButton && checkedId > -1) {
                    Toast.makeText(OrdersShippingDetailActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askDialog();
            }
        });
        mButtonCheckShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForShippingService();
            }
        });
    }

    /**
     * The delete request starts only from the YES button; NO just cancels the dialog.
     */
    private void askDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete Order");
        alertDialogBuilder.setMessage("Are you sure you want to delete this Order?");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startDeleteService();
            }
        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Uses the same request shape and service as getOrderList and differs only by the DELETE_ORDER
     * index. The reply therefore lands in onAccountCallbackOrderDelete, not
     * onAccountCallbackOrderList.
     */
    private void startDeleteService() {
        showSyncProgress(true);
        OrderType orderType = new OrderType();
        orderType.setEmail(mPref.getString("email",""));
        orderType.setInvoiceNumber(mInvoiceID);
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            serviceAccountOrderListOperations.startAccountService(orderType, Constants.Orders.DELETE_ORDER.getOrdersIndex());
        } else {
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a fresh ShipAdapter on each call, replacing any earlier list, and passes the invoice
     * number so rows can refer to this order.
     */
    private void showShippingCompanyList(Shipping shipping) {
        ArrayList<ShippingDetail> shippingDetailArrayList = shipping.getShippingDetails();
        mRecyclerViewShip.setLayoutManager(shipLayoutManager);
        shipAdapter = new ShipAdapter(OrdersShippingDetailActivity.this,shippingDetailArrayList, mInvoiceID);
        mRecyclerViewShip.setAdapter(shipAdapter);
    }

    /**
     * Binds views and sets shared state. It must run before any request, because the services,
     * preferences, endpoint and response directory path are all set here.
     */
    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Base path for the Response folder, where every callback looks for its reply file.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email","");
        store = mPref.getString("storename","");
        // The shipping endpoint is the store-name preference placed inside a fixed host pattern;
        // an empty store name still yields a URL.
        url = "https://"+store+".shopsite.example";
        serviceAccountCustomerOperations = new ServiceAccountCustomerOperations(this);
        serviceAccountCustomerOperations.setServiceAccountCustomerOperationsListener(this);

        serviceAccountOrderListOperations = new ServiceAccountOrderListOperations(this);
        serviceAccountOrderListOperations.setServiceAccountOrderListOperationsListener(this);

        mTextViewInvoiceTitle = (TextView) findViewById(R.id.textViewInvoiceTitle);
        mTextViewPaymentMode = (TextView) findViewById(R.id.textViewPaymentMode);
        mTextViewOrderTitle = (TextView) findViewById(R.id.textViewOrderTitle);

        mRadioButtonCOD = (RadioButton) findViewById(R.id.radioButtonCOD);
        mRadioButtonOnline = (RadioButton) findViewById(R.id.radioButtonOnline);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        mButtonAccept = (Button) findViewById(R.id.buttonAccept);
        mButtonReject = (Button) findViewById(R.id.buttonReject);

        mTextViewCustTitle = (TextView) findViewById(R.id.textViewCustTitle);
        mTextViewCustName = (TextView) findViewById(R.id.textViewCustName);
        mTextViewCustContact = (TextView) findViewById(R.id.textViewContact);
        mTextViewCustEmail = (TextView) findViewById(R.id.textViewEmail);
        mTextViewCustAddress = (TextView) findViewById(R.id.textViewAddress);
        mTextViewCustCity = (TextView) findViewById(R.id.textViewCity);
        mTextViewTotalPrice = (TextView) findViewById(R.id.textViewTotalPrice);

        mRecyclerViewOrderList = (RecyclerView) findViewById(R.id.recyclerviewOrderDetail);
        recylerViewLayoutManager = new LinearLayoutManager(this);

        mViewSwitcherOrderDetail = (ViewSwitcher) findViewById(R.id.viewSwitcherOrderDetail);

        mProgressbarOrders = (ProgressBar) findViewById(R.id.progressbarOrders);
        mLinearLayoutShowProgress = (LinearLayout) findViewById(R.id.linearLayoutShowProgress);
        mTextViewInvoiceTitle.setText("Invoice: "+mInvoiceID);

        mImageViewBackButton = (ImageView) findViewById(R.id.imageViewBackButton);
        mButtonDelete = (Button) findViewById(R.id.buttonDelete);
        mButtonCheckShipping = (Button) findViewById(R.id.buttonCheckShipping);
        mRecyclerViewShip = (RecyclerView) findViewById(R.id.recyclerViewShip);
        shipLayoutManager = new LinearLayoutManager(this);

        // An empty string counts as "no tracking ID", so only a real value greys out and disables
        // the check button.
        if(isTrackIDAvailable != null && !isTrackIDAvailable.equalsIgnoreCase("")) {
            mButtonCheckShipping.setEnabled(false);
            mButtonCheckShipping.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        }

    }

    /**
     * The switcher holds two children, the order list and the progress layout, and showNext
     * toggles between them. Each branch flips only from the opposite view, so repeated calls do
     * nothing. For example, the delete flow calls showSyncProgress(true) while the spinner is
     * already up, and nothing changes.
     */
    private void showSyncProgress(boolean presentCondition) {
        if(presentCondition) {
            if(mViewSwitcherOrderDetail.getCurrentView() == mRecyclerViewOrderList) {
                mViewSwitcherOrderDetail.showNext();
            }
        } else {
            if(mViewSwitcherOrderDetail.getCurrentView() == mLinearLayoutShowProgress) {
                mViewSwitcherOrderDetail.showNext();
            }
        }
    }

    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(this, mTextViewInvoiceTitle, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewPaymentMode, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFont(this, mTextViewOrderTitle, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFontButton(this, mButtonAccept, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(this, mButtonReject, "MavenPro-Medium.ttf");

        AppManager.getInstance().setCustomFont(this, mTextViewCustTitle, "MavenPro-Bold.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCustName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCustContact, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCustEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCustAddress, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewCustCity, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewTotalPrice, "MavenPro-Bold.ttf");
    }

    /**
     * Called only with a non-empty list; a new OrderListAdapter replaces any previous one.
     */
    private void showOrderList(ArrayList<OrderType> orderArrayListResponse) {

        mRecyclerViewOrderList.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new OrderListAdapter(this,orderArrayListResponse);
        mRecyclerViewOrderList.setAdapter(recyclerViewAdapter);
    }

    /**
     * Callback for the customer request. Only the first parsed customer is shown, and its fields
     * fill the name, contact, address, city, payment and total views.
     */
    @Override
    public void onAccountCallback(int status) {

        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The reply is read from "CustomersFile.txt" under Response, not from the callback
            // arguments, which carry only a status code.
            File customerResponseFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "CustomersFile.txt");
            ArrayList<CustomerType> customerArrayListResponse = new DataParseCustomerAccountOperations().parseAccountCustomerResponse(this, customerResponseFile);
            if(customerArrayListResponse != null && customerArrayListResponse.size() > 0) {
                CustomerType customerTypeArrayList =  customerArrayListResponse.get(0);
                mTextViewCustName.setText("Name: "+customerTypeArrayList.getName());
                mTextViewCustEmail.setText("Email: "+customerTypeArrayList.getEmail());
                mTextViewCustContact.setText("Contact: "+customerTypeArrayList.getContact());
                mTextViewCustAddress.setText("Address: "+customerTypeArrayList.getAddress());
                mTextViewCustCity.setText("City: "+customerTypeArrayList.getCity());
                String paymentMode = customerTypeArrayList.getPaymentMode();
                // "COD" matches only in all-upper or all-lower case, while "Online" matches in any
                // case. A value such as "Cod" matches neither branch, so the payment text is left
                // as it was.
                if(paymentMode.equals("COD") || paymentMode.equals("cod")) {
                    mTextViewPaymentMode.setText("Payment Mode: Cash On Delivery");
                } else if(paymentMode.equalsIgnoreCase("Online")) {
                    mTextViewPaymentMode.setText("Payment Mode: Online");
                }
                // Groups thousands and has no fraction digits, so a total of 1234567 prints as
                // "1,234,567" and any fractional part is rounded away.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String yourFormattedString = formatter.format(customerTypeArrayList.getTotalPrice());
                mTextViewTotalPrice.setText("Total Price: \u20B9 "+yourFormattedString);

            } else {
                Toast.makeText(getApplicationContext(),"No Customers available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
                Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("status :",""+status);
                Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Callback for the order-detail request started in getOrderList.
     */
    @Override
    public void onAccountCallbackOrderList(int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // Only a successful reply switches back from the spinner to the list; on a timeout or
            // other status the progress view stays and a toast is shown.
            showSyncProgress(false);
            File orderListResponseFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "OrderListFile.txt");
            ArrayList<OrderType> orderArrayListResponse = new DataParseOrderListAccountOperations().parseAccountOrdersResponse(this, orderListResponseFile);
            if(orderArrayListResponse != null && orderArrayListResponse.size() > 0) {
                showOrderList(orderArrayListResponse);
            } else {
                Toast.makeText(getApplicationContext(),"No Orders available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
                Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
            }else {
                Log.i("status :", "" + status);
                Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Callback for DELETE_ORDER. The connection status only says whether the request completed;
     * success of the delete comes from the parsed status file.
     */
    @Override
    public void onAccountCallbackOrderDelete(int status) {
        if(status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            showSyncProgress(false);
            File statusFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(this, statusFile);
            // The server's own status and message are read from "StatusFile.txt"; the message is
            // toasted in both outcomes.
            int resStatus = statusType.getStatus();
            String resMessage = statusType.getMessage();
            // A server status of 1 means the order was deleted, so this screen is replaced by a
            // new OrdersListActivity. Any other value keeps the user here with the server's
            // message.
            if(resStatus == 1) {
                Toast.makeText(getApplicationContext(),resMessage, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, OrdersListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(getApplicationContext(),resMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
                Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("status :", "" + status);
                Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Asks the store endpoint for shipping options for this invoice and seller. Retrofit 1
     * delivers the callback on the main thread, which is what lets success touch views and the
     * dialog directly.
     */
    private void checkForShippingService() {
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            mRecyclerViewShip.setVisibility(View.VISIBLE);
            loading = new ProgressDialog(OrdersShippingDetailActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            // Made non-cancelable after showing, so it stays up until success or failure dismisses
            // it.
            loading.setCancelable(false);
            RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(url).build();
            RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
            // The "start" argument and the invoice number, sent as a string, go to
            // checkShippingDetails together with the seller email; the raw Response is asked for
            // so the body can be parsed twice below.
            api.checkShippingDetails("start", "" + mInvoiceID, mSellerEmail, new Callback<Response>() {
                @TargetApi(21)
                @Override
                public void success(Response result, Response response) {

                    // The body is read as raw bytes and decoded with the platform default charset
                    // into the JSON text used for both parses.
                    TypedByteArray bytes = (TypedByteArray) result.getBody();
                    String json = new String(bytes.getBytes());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                        // A missing or non-JSON "status" throws and is only printed, so the status
                        // field keeps whatever value it held before.
                        status = jsonObject.getString("status");
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    // The dialog is not cancelable, so close it whatever the reply was
                    loading.dismiss();
                    // Only the string "1" counts as success. The check button is then removed so
                    // the request is not repeated, and the same JSON is mapped by Gson into
                    // Shipping for the list.
                    if ("1".equals(status)) {
                        mButtonCheckShipping.setVisibility(View.GONE);
                        Gson gson = new GsonBuilder().create();
                        Shipping shipping = gson.fromJson(json, Shipping.class);
                        showShippingCompanyList(shipping);
                    }
                }

                // On a network or HTTP error only the dialog is dismissed; the ship list stays
                // visible but empty, and no message is shown.
                @Override
                public void failure(RetrofitError error) {
                    error.toString();
                    loading.dismiss();
                }
            });
        }else {
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty override of the window pointer-capture hook, so capture changes have no effect on this
     * screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
