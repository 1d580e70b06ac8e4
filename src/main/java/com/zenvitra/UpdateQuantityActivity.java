/*
 * Lets the user change the quantity of one bill item, or remove it, using an on-screen digit pad
 * instead of the soft keyboard. The item is picked by the "ProdID" intent extra. The bill is a
 * Gson-serialised list of ProductType, stored under the key mEmail+"_billdata" in a private
 * preferences file of the same name, with mEmail read from default preferences. Each edit reads
 * the whole list, finds the item through checkIfAlreadyPresent (which rereads the same store),
 * changes the list and writes it back before moving to another screen. UIReferences must run
 * before the listeners and fonts are set, because they use the views and mEmail that it fills in.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UpdateQuantityActivity extends AppCompatActivity {

    private ImageView mBackButton;
    private GridView mGridView;
    private TextView mTextView0,mTextView1,mTextView2,mTextView3,mTextView4,mTextView5,mTextView6,mTextView7,mTextView8,mTextView9;
    private TextView mTextViewNext,mTextViewDelete,mTextViewQuantity, mTextViewMainTitle;
    private EditText mEditTextQty;
    private ImageView mImageViewBackSpace, mImageViewDone, mImageViewDelete;
    /**
     * Product ID parsed from the "ProdID" extra; it is compared with getProductID() of the stored
     * bill entries to find the row to edit.
     */
    private int mProdID;
    /**
     * Email from default preferences; it prefixes the preferences file name and every key used
     * here, so each user's bill and totals are kept apart.
     */
    private String mEmail;
    /**
     * Default preferences, which hold "email", "from" and the per-user item count and total.
     */
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_quantity);

        // Keeps the soft keyboard hidden so that input comes only from the digit buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // getStringExtra returns null when the extra is absent, and parseInt then throws
        // NumberFormatException, so callers must pass the ID as a decimal string.
        mProdID = Integer.parseInt(getIntent().getStringExtra("ProdID"));

        UIReferences();
        UIEventListeners();
        setCustomFonts();


    }

    private void setCustomFonts()
    {
        AppManager.getInstance().setCustomFont(this, mTextViewQuantity, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView0, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView1, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView2, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView3, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView4, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView5, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView6, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView7, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView8, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextView9, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mEditTextQty, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewDelete, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");
    }

    private void UIEventListeners() {

        // Each digit key appends its digit to the field, so pressing 1 then 2 gives "12". Leading
        // zeros are kept: "05" passes the checks in setUpdatedQuantity and is parsed as 5.
        mTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"0");
                // Moving the cursor after the last character keeps it where the next appended
                // digit goes.
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"1");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"2");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"3");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"4");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"5");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"6");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"7");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"8");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mTextView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditTextQty.setText(mEditTextQty.getText()+"9");
                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });

        mImageViewBackSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the last character. "12" becomes "1", and a one-character or empty value
                // becomes "".
                String qty = mEditTextQty.getText().toString();
                String temp;

                if (qty.length() > 1)
                {
                    temp = qty.substring(0, qty.length() - 1);
                    mEditTextQty.setText(temp);
                }
                else if (qty.length() <= 1)
                {
                    mEditTextQty.setText("");
                }

                mEditTextQty.setSelection(mEditTextQty.getText().length());
            }
        });


        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Next in the navigation bar and the done icon both save the quantity through the same
        // method.
        mTextViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpdatedQuantity();
            }
        });

        mImageViewDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUpdatedQuantity();
            }
        });


        // The delete icon and the delete label both remove the item through the same method.
        mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItemFromCart();
            }
        });


        mTextViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItemFromCart();
            }
        });

    }//end of function

    /**
     * Removes the entry matching mProdID from the stored bill and saves the list. If the list is
     * then empty, it clears the per-user item count and total and opens the POS screen named by
     * "from"; otherwise it returns to the bill.
     */
    private void removeItemFromCart() {

        Gson gson = new Gson();
        // A serialised empty list is the default when nothing is stored, so the first read gives
        // an empty list.
        String sellerString = gson.toJson(new ArrayList());
        SharedPreferences sharedPrefProduct = this.getSharedPreferences(mEmail+"_billdata", Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<ProductType>>() {
        }.getType();
        ArrayList<ProductType> billDataStored = gson.fromJson(sharedPrefProduct.getString(mEmail+"_billdata", sellerString), type);
        int indexProduct;


        if (billDataStored != null)
        {
            if(billDataStored.size() > 0){


                // checkIfAlreadyPresent rereads the stored list. Its index fits this copy because
                // nothing is written between the two reads.
                indexProduct = checkIfAlreadyPresent();

                // 1000 is the not-found value from checkIfAlreadyPresent; in that case the list is
                // saved unchanged.
                if(indexProduct != 1000){
                    billDataStored.remove(indexProduct);
                }
            }
        }


        String data = gson.toJson(billDataStored);
        sharedPrefProduct.edit().putString(mEmail+"_billdata", data).apply();

        if(billDataStored.size() == 0){
            // if there are no products in the bill, clear the cart details
            mPref.edit().putString(mEmail+"_itemcount","").apply();
            mPref.edit().putString(mEmail+"_totalprice","").apply();

            // If "from" matches neither POS screen, this activity stays open. A missing value
            // counts as POS.
            int fromScreen = mPref.getInt("from", Constants.ScreenIndex.POS.getScreenIndex());

            if(fromScreen == Constants.ScreenIndex.POS.getScreenIndex()){
                startActivity(new Intent(this, POSActivity.class));
                finish();
            }
            else if (fromScreen == Constants.ScreenIndex.POS_SCAN.getScreenIndex()) {
                startActivity(new Intent(this, POSByScannerActivity.class));
                finish();
            }
        }
        else {
            // Items remain, so control returns to the bill screen.
            goBack();
        }

    }

    /**
     * Starts BillActivity and finishes this activity, so leaving through here always lands on the
     * bill screen instead of a stacked copy.
     */
    private void goBack() {
        startActivity(new Intent(this, BillActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    /**
     * Validates the typed text, sets the quantity of the matching bill entry, saves the list and
     * returns to the bill. The exact text "0" clears the field and shows a message. Empty text
     * shows a prompt and changes nothing.
     */
    private void setUpdatedQuantity() {


        if (mEditTextQty.getText().toString().equals("0")){

            // Clearing the field makes the user type the quantity again from the start.
            mEditTextQty.setText("");
            Snackbar mSnackBar = Snackbar.make(findViewById(R.id.activityRoot), "Quantity must not be 0", Snackbar.LENGTH_SHORT);
            mSnackBar.show();
        }
        else {
            if (mEditTextQty.getText().toString().equals("")){
                Snackbar mSnackBar = Snackbar.make(findViewById(R.id.activityRoot), "Enter Quantity", Snackbar.LENGTH_SHORT);
                mSnackBar.show();
            }
            else {
                Gson gson = new Gson();
                String sellerString = gson.toJson(new ArrayList());
                SharedPreferences sharedPrefProduct = this.getSharedPreferences(mEmail+"_billdata", Context.MODE_PRIVATE);
                Type type = new TypeToken<ArrayList<ProductType>>() {
                }.getType();

                ArrayList<ProductType> billItems = gson.fromJson(sharedPrefProduct.getString(mEmail+"_billdata", sellerString), type);
                int index;
                ProductType availableSellerObj;

                if (billItems != null){
                    if(billItems.size() > 0){

                        // Index of the entry for mProdID, taken from a fresh read of the same
                        // stored value, so it lines up with billItems.
                        index = checkIfAlreadyPresent();
                        if(index != 1000){
                            // Only the quantity changes; the ID, name and price are copied back
                            // from the same entry.
                            availableSellerObj = billItems.get(index);
                            availableSellerObj.setProductID(billItems.get(index).getProductID());
                            availableSellerObj.setName(billItems.get(index).getName());
                            // The field holds only digits, but Integer.parseInt throws
                            // NumberFormatException for values above 2147483647, such as ten
                            // nines.
                            availableSellerObj.setQty(Integer.parseInt(mEditTextQty.getText().toString()));
                            availableSellerObj.setPrice(billItems.get(index).getPrice());

                            billItems.set(index, availableSellerObj);
                        }
                    }
                }

                // The list is saved even when mProdID was not found, and then it is unchanged.
                String data = gson.toJson(billItems);
                sharedPrefProduct.edit().putString(mEmail+"_billdata", data).apply();

                goBack();
            }// end of else
        }
    }//end of function

    /**
     * Reads the stored bill and returns the index of the entry whose product ID equals mProdID, or
     * 1000 if none does. The loop does not stop at a match, so with duplicate IDs the last index
     * wins; for example, IDs [7, 3, 7] with mProdID 7 give 2. Both callers only call it after
     * finding a non-empty list.
     */
    private int checkIfAlreadyPresent() {

        Gson gson = new Gson();
        String sellerString = gson.toJson(new ArrayList());
        SharedPreferences sharedPrefProduct = this.getSharedPreferences(mEmail+"_billdata", Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<ProductType>>() {
        }.getType();
        ArrayList<ProductType> billDataStored = gson.fromJson(sharedPrefProduct.getString(mEmail+"_billdata", sellerString), type);
        int productID;
        int indexProduct = 1000;

        for (int i = 0; i < billDataStored.size(); i++) {

            productID = billDataStored.get(i).getProductID();

            if(productID == mProdID){
                Log.i("prod already on i"+i, "already present___________"+productID);
                indexProduct = i;
            }
        }

        return indexProduct;
    }

    private void UIReferences() {

        // mPref and mEmail are set here, before any handler reads the bill.
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mEmail = mPref.getString("email","");

        mEditTextQty = (EditText) findViewById(R.id.editTextQuantity);
        mTextViewQuantity = (TextView) findViewById(R.id.textViewQuantity);
        // The back, next and title views belong to the included navigation layout, so they are
        // looked up inside it rather than in the activity root.
        View navView = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) navView.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) navView.findViewById(R.id.textViewNext);
        mTextViewMainTitle = (TextView) navView.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("UPDATE CART");

        mTextView0 = (TextView) findViewById(R.id.textView0);
        mTextView1 = (TextView) findViewById(R.id.textView1);
        mTextView2 = (TextView) findViewById(R.id.textView2);
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mTextView4 = (TextView) findViewById(R.id.textView4);
        mTextView5 = (TextView) findViewById(R.id.textView5);
        mTextView6 = (TextView) findViewById(R.id.textView6);
        mTextView7 = (TextView) findViewById(R.id.textView7);
        mTextView8 = (TextView) findViewById(R.id.textView8);
        mTextView9 = (TextView) findViewById(R.id.textView9);

        mImageViewBackSpace = (ImageView) findViewById(R.id.imageViewBackSpace);
        mImageViewDone = (ImageView) findViewById(R.id.imageViewDone);
        mImageViewDelete = (ImageView) findViewById(R.id.imageViewDelete);
        mTextViewDelete = (TextView) findViewById(R.id.textViewDelete);
    }



}
