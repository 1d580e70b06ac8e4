/*
 * Runs an add-customer form that checks the name, email and contact and then hands the values to
 * PaymentActivity. createCustomer runs every check, so each bad field shows its own error. Only
 * when all three pass does it append the customer to an in-memory list, save that list as JSON in
 * a SharedPreferences file keyed by the seller's email, start PaymentActivity with the three
 * values as extras, and finish. The back icon and the system back key both open PaymentActivity
 * without extras. UIReferences must run before UIEventListeners and setCustomFonts, because both
 * use the view fields it assigns.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.zenvitra.Adapter.CustomerAdapter;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.CustomerType;

import java.util.ArrayList;

public class CustomerActivity extends AppCompatActivity {

    private Context mContext;
    private ImageView mBackButton;
    private TextView mTextViewNext;
    private RelativeLayout mRelativeLayoutCreate;
    private TextInputEditText  mTextViewCname, mTextViewCEmail, mTextViewCContact;
    /**
     * Defaults to the literal "email" when no email preference is stored, so the customer data
     * file and key then become "email_customerdata".
     */
    String sellerEmail;
    private SharedPreferences mPref;
    private String privateDirectoryPath;
    private TextView mTextViewWait, mTextViewMainTitle;
    private ProgressBar mProgressbarProducts;
    private ViewSwitcher mViewSwitcherProductList;
    private LinearLayout mLinearLayoutShowProgress;
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Created empty in UIReferences on each onCreate. createCustomer adds one entry and then
     * finishes, so a saved list holds only the customer entered on this screen.
     */
    private ArrayList<CustomerType> mParseCustomerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        UIReferences();
        UIEventListeners();
        setCustomFonts();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        sellerEmail = mPref.getString("email", "email");
        mParseCustomerList = new ArrayList<>();
        View nav_layout = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) nav_layout.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) nav_layout.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewCname = (TextInputEditText) findViewById(R.id.textViewCname);
        mTextViewCEmail = (TextInputEditText) findViewById(R.id.textViewCEmail);
        mTextViewCContact = (TextInputEditText) findViewById(R.id.textViewCContact);

        mRelativeLayoutCreate = (RelativeLayout) findViewById(R.id.relativeLayoutCreate);

        // Unlike the back icon and the next label, the title is looked up from the activity root
        // rather than from inside the navigation include.
        mTextViewMainTitle = (TextView) findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("ADD CUSTOMER");


    }

    private void UIEventListeners() {

        mBackButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                goToBack();
            }
        });

        mRelativeLayoutCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCustomer();
            }
        });
    }

    /**
     * Sets cancel instead of returning early, so every invalid field gets its own error in a
     * single tap. Navigation happens only when cancel is still false after all three checks.
     */
    private void createCustomer() {
        String cname = mTextViewCname.getText().toString().trim();
        String cemail = mTextViewCEmail.getText().toString().trim();
        String ccontact = mTextViewCContact.getText().toString().trim();
        boolean cancel = false;
        CustomerType customerType = new CustomerType();

        // Contact must be non-empty and parse as a long. "0123" is stored as 123 because leading
        // zeros are dropped, while "12-34" throws NumberFormatException and is rejected.
        if (TextUtils.isEmpty(ccontact)) {
            mTextViewCContact.setError("Enter Customer\'s Contact");
            cancel = true;
        } else {
            try {
                customerType.setContact(Long.parseLong(ccontact));
            } catch (NumberFormatException e) {
                mTextViewCContact.setError("Invalid Contact Number");
                cancel = true;
            }
        }
        if (!cemail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") || cemail.length() <= 0) {
            mTextViewCEmail.setError("Invalid Email Address");
            cancel = true;
        }

        if(TextUtils.isEmpty(cemail)) customerType.setEmail("");
        else customerType.setEmail(cemail);

        if (TextUtils.isEmpty(cname)) {
            mTextViewCname.setError("Enter Customer\'s Name");
            cancel = true;
        } else {
            customerType.setName(cname);
        }

        if (cancel == false) {
            // The extras carry the trimmed strings as typed, so the contact keeps any leading
            // zeros even though the stored copy is a long.
            Intent intent = new Intent(CustomerActivity.this, PaymentActivity.class);
            intent.putExtra("CustomerName",cname);
            intent.putExtra("CustomerEmail",cemail);
            intent.putExtra("CustomerContact",ccontact);

            CustomerType customer = new CustomerType();
            Gson gson = new Gson();
            // The preferences file name and the key inside it are the same string, the seller
            // email plus "_customerdata", so each seller has a separate store.
            SharedPreferences customerData = getApplicationContext().getSharedPreferences(sellerEmail + "_customerdata", Context.MODE_PRIVATE);
            customer.setName(cname);
            customer.setEmail(cemail);
            // This parse cannot throw, because reaching this branch means the same string already
            // parsed without setting cancel.
            customer.setContact(Long.parseLong(ccontact));
            mParseCustomerList.add(customer);
            // Gson turns the whole list into a JSON array. After one tap it holds one object, and
            // it replaces whatever value was stored under that key before.
            String customer_data = gson.toJson(mParseCustomerList);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen can read the value straight away.
            customerData.edit().putString(sellerEmail + "_customerdata", customer_data).apply();
            startActivity(intent);
            // Finishing keeps this form off the back stack, so backing out of PaymentActivity does
            // not return to it.
            finish();
        }
    }

    /**
     * Opens a fresh PaymentActivity without customer extras and closes this form.
     */
    private void goToBack() {
        startActivity(new Intent(CustomerActivity.this, PaymentActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and goToBack then opens
        // PaymentActivity.
        super.onBackPressed();
        goToBack();
    }

    /**
     * Expects the switcher's two children to be the recycler and the progress layout. Because
     * showNext only toggles, each branch flips only when the other child is showing: true reveals
     * progress, false reveals the list, and a repeat call leaves the view as it is.
     */
    private void showSyncProgress(boolean swtch) {
        if (swtch) {
            if (mViewSwitcherProductList.getCurrentView() == mRecyclerView) {
                mViewSwitcherProductList.showNext();
            }
        } else {
            if (mViewSwitcherProductList.getCurrentView() == mLinearLayoutShowProgress) {
                mViewSwitcherProductList.showNext();
            }
        }
    }

    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewCname, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewCEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewCContact, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(),mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    /**
     * Builds a new CustomerAdapter around the given list and binds it with the stored layout
     * manager; the notify and invalidate calls ask for the rows to be redrawn.
     */
    private void showCustomerList(ArrayList<CustomerType> list) {

        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerViewAdapter = new CustomerAdapter(CustomerActivity.this, list);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

}
