/*
 * Builds a plain-text receipt in one TextView from values in the default prefs and in a per-seller
 * prefs file, then sends the incoming intent on to PaymentDoneActivity when the user leaves. The
 * seller email is read first and keys the bill, total and payment-mode entries, so these must have
 * been written under that same email. The customer line comes only from the intent extras.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.Types.ProductType;

import java.util.ArrayList;

/**
 * The receipt of the sale just made, from the POS prefs that PaymentDoneActivity leaves: the bill
 * lines, the total, the payment mode and the invoice number, and the customer that PaymentActivity
 * was handed for this sale. Leaving it returns to PaymentDoneActivity, whose "Start New Sale"
 * clears the sale.
 */
public class ReceiptActivity extends AppCompatActivity {

    /**
     * Indexed by the stored payment-mode string, "0", "1" or "2"; any other value falls back to
     * index 0, Cash.
     */
    private static final String[] PAYMENT_MODES = {"Cash", "Debit Card", "Credit Card"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(this);
        String sellerEmail = mPref.getString("email", "");
        Gson gson = new Gson();

        StringBuilder receipt = new StringBuilder();
        // The secondary store name is used when it is set; otherwise the store name is used, and
        // the line is empty when neither is stored.
        receipt.append(mPref.getString("secstorename", mPref.getString("storename", ""))).append('\n');
        receipt.append("Invoice No: ").append(mPref.getInt("invoice", 0)).append("\n\n");
        // The bill JSON lives in its own prefs file, and both the file name and the key are the
        // seller email plus "_billdata".
        String billJSON = getSharedPreferences(sellerEmail + "_billdata", Context.MODE_PRIVATE).getString(sellerEmail + "_billdata", null);
        // Gson needs the TypeToken to rebuild a list of ProductType rather than raw maps; a
        // missing entry leaves bill null, so no item lines are printed.
        ArrayList<ProductType> bill = billJSON == null ? null : gson.<ArrayList<ProductType>>fromJson(billJSON, new TypeToken<ArrayList<ProductType>>() {}.getType());
        if (bill != null) {
            for (ProductType product : bill) {
                // Each line reads like "Shirt  2 x ₹ 450", with the unit price as stored and no
                // multiplication by qty.
                receipt.append(product.getName()).append("  ").append(product.getQty()).append(" x \u20b9 ")
                        .append(product.getPrice()).append('\n');
            }
        }
        // The total is printed as stored and is never summed from the lines; with no entry the
        // line ends empty.
        receipt.append("\nTotal: \u20b9 ").append(mPref.getString(sellerEmail + "_totalprice", "")).append('\n');
        String mode = mPref.getString(sellerEmail + "_paymentmode", "0");
        // The regex check keeps parseInt from throwing and keeps the index in range: "2" gives
        // Credit Card, while "5" or "" gives Cash.
        receipt.append("Paid by: ").append(PAYMENT_MODES[mode.matches("[012]") ? Integer.parseInt(mode) : 0]).append('\n');
        String customerName = getIntent().getStringExtra("CustomerName");
        // The customer line is added only when the name extra exists; if the contact extra is
        // missing, StringBuilder prints it as "null".
        if (customerName != null) {
            receipt.append("Customer: ").append(customerName).append(", ").append(getIntent().getStringExtra("CustomerContact")).append('\n');
        }
        ((TextView) findViewById(R.id.textViewReceipt)).setText(receipt.toString());

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Passes on every extra this screen was started with, so PaymentDoneActivity receives the
        // same data. finish keeps the receipt off the back stack.
        startActivity(new Intent(this, PaymentDoneActivity.class).putExtras(getIntent()));
        finish();
    }
}
