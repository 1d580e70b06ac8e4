/*
 * Shows a list of shipping partners with their grand totals and lets the user pick one for the
 * invoice given at construction. Rows whose availability status is not "success" are hidden and
 * shrunk to zero size. Tapping a visible row or its choose button opens a confirmation dialog, and
 * YES sends the invoice, seller email, partner ID and company name to the store's server through
 * Retrofit. When the reply's status is "1", any returned tracking number is saved in the default
 * shared preferences and the hosting Activity is replaced by the orders list. Store name and
 * seller email are read once, in the constructor, so later preference changes do not reach an
 * existing adapter.
 */
package com.zenvitra.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Models.ShippingDetail;
import com.zenvitra.Models.ShippingTracking;
import com.zenvitra.OrdersListShippingActivity;
import com.zenvitra.R;
import com.zenvitra.ShippingPriceActivity;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ShipAdapter extends RecyclerView.Adapter<ShipAdapter.ViewHolder> {

    /**
     * Backs every row. The constructor replaces this empty initial list with the caller's list, so
     * adapter positions index straight into it.
     */
    ArrayList<ShippingDetail> mShipList = new ArrayList<>();
    View view1;
    Context context;
    ViewHolder viewHolder1;
    /**
     * Holds the status parsed from the most recent server reply and is shared by all requests made
     * through this adapter.
     */
    private String status;
    TextView textView;
    static int orderID;
    /**
     * Built once from the stored store name and used as the Retrofit endpoint for every
     * track-number request.
     */
    private String url;
    private String store;
    private final SharedPreferences mPref;
    private String mSellerEmail;
    /**
     * Shown while a request runs and dismissed on every reply path, both success and failure.
     */
    private ProgressDialog loading;
    private int mInvoiceID;
    private int partnerID;

    /**
     * Missing "email" or "storename" keys read as empty strings, and the endpoint is built from
     * whatever store name is found.
     */
    public ShipAdapter(Context context, ArrayList<ShippingDetail> mShipList,int invoiceID) {
        this.mShipList = mShipList;
        this.context = context;
        this.mInvoiceID = invoiceID;
        mPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        mSellerEmail = mPref.getString("email", "");
        store = mPref.getString("storename", "");
        url = "https://" + store + ".storefront.example";

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view1 = LayoutInflater.from(context).inflate(R.layout.layout_shipping_companies, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        float grandTotal = mShipList.get(pos).getGrandTotal();
        String companyName = mShipList.get(pos).getCompanyName();
        String shippingAvailStatus = mShipList.get(pos).getShippingAvailStatus();

        // In ShippingPriceActivity only the choose button is hidden; the row's own click listener
        // below is still set, so a tap on an available row still opens the dialog.
        if (context instanceof ShippingPriceActivity) {
            holder.mButtonChoose.setVisibility(View.GONE);
        }

        // The match ignores case, so "SUCCESS" also shows the row.
        if (shippingAvailStatus.equalsIgnoreCase("success")) {
            holder.mRelativeLayoutShip.setVisibility(View.VISIBLE);
            // A recycled row may have been collapsed below, so its size is restored.
            holder.mRelativeLayoutShip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.mTextViewTotal.setText(grandTotal + "");
            holder.mTextViewName.setText(companyName);

            // Listeners are set again on every bind, so a recycled holder always acts on the
            // position it currently shows.
            holder.mRelativeLayoutShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askDialog(pos);
                }
            });
            holder.mButtonChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askDialog(pos);
                }
            });
        } else {
            // Hiding alone would leave the row's space in the list, so its layout size is also set
            // to 0 by 0.
            holder.mRelativeLayoutShip.setVisibility(View.GONE);
            holder.mRelativeLayoutShip.setLayoutParams(new RecyclerView.LayoutParams(0,0));

        }


    }

    /**
     * Asks for confirmation; only YES starts the request, and NO just cancels the dialog.
     */
    private void askDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Shipping Partner");
        builder.setMessage("Are you sure you want to choose this Shipping Partner?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startServiceForTrackID(pos);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * The partner and company are read from the row at the tapped position. Without a network only
     * a toast is shown and nothing is sent.
     */
    private void startServiceForTrackID(int position) {
        int partnerID = mShipList.get(position).getPartnerID();
        String companyName = mShipList.get(position).getCompanyName();
        if (AppManager.getInstance().isNetwork(context)) {
            loading = new ProgressDialog(context);
            loading.setMessage("Please Wait...");
            loading.show();
            // The dialog cannot be dismissed by the user, so the screen stays blocked until a
            // callback dismisses it.
            loading.setCancelable(false);
            // A new RestAdapter and API proxy are built for each request.
            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
            RetrofitInterface api = adapter.create(RetrofitInterface.class);
            // Every argument is sent as a string, after the fixed action "start"; for example
            // invoice ID 1052 goes as "1052".
            api.getTrackNumber("start", mInvoiceID + "",mSellerEmail, partnerID + "",companyName, new Callback<Response>() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void success(Response result, Response response) {
                    // The raw body bytes are turned into a string with the platform default
                    // charset, and this one string is parsed twice below.
                    String stream = new String(((TypedByteArray) result.getBody()).getBytes());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(stream);
                        status = jsonObject.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Putting the literal first means a null status falls to the else branch,
                    // which only dismisses the dialog.
                    if ("1".equals(status)) {
                        loading.dismiss();
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the same reply onto ShippingTracking to reach the nested track
                        // number.
                        ShippingTracking tracking = gson.fromJson(stream, ShippingTracking.class);
                        String trackNumber = tracking.getList().getTrackNumber();
                        // A null or empty track number leaves any earlier saved "preftracknumber"
                        // value as it was.
                        if (trackNumber != null && !trackNumber.equalsIgnoreCase("")) {
                            mPref.edit().putString("preftracknumber", trackNumber).apply();
                        }
                        Intent intent = new Intent(context, OrdersListShippingActivity.class);
                        // The "from" extra tells OrdersListShippingActivity that it was opened
                        // from the SETTING_DETAIL screen.
                        intent.putExtra("from", Constants.ScreenIndex.SETTING_DETAIL.getScreenIndex());
                        // The context is then cast to Activity and finished, so the current screen
                        // is closed and replaced.
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } else {
                        loading.dismiss();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loading.dismiss();
                    error.toString();
                }
            });
        } else {
            Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        // Hidden rows are still counted, since they are only collapsed, not removed from the list.
        return mShipList.size();
    }

    /**
     * Looks up the row views and applies the MavenPro font once per holder, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextViewTotal;
        public TextView mTextViewName;
        public Button mButtonChoose;
        public RelativeLayout mRelativeLayoutShip;

        public ViewHolder(View view) {
            super(view);
            mTextViewTotal = (TextView) view.findViewById(R.id.textViewGTotal);
            mTextViewName = (TextView) view.findViewById(R.id.textViewShipName);
            mButtonChoose = (Button) view.findViewById(R.id.buttonChoose);
            mRelativeLayoutShip = (RelativeLayout) view.findViewById(R.id.linearLayoutShip);
            AppManager.getInstance().setCustomFont(view.getContext(), mTextViewTotal, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(view.getContext(), mTextViewName, "MavenPro-Regular.ttf");
        }
    }
}
