/*
 * Lists orders for a shipping screen, one row each with invoice number, product name, quantity,
 * formatted price, date, and optional tracking ID and shipping company lines. Rows follow the list
 * in the order it is given, with no sorting. Each view holder caches its child views and fonts
 * once. onBindViewHolder fills them for a position and attaches a tap handler that starts a detail
 * activity chosen by the constructor's screen code.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.OrdersDetailActivity;
import com.zenvitra.OrdersShippingDetailActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrdersShippingAdapter extends RecyclerView.Adapter<OrdersShippingAdapter.ViewHolder> {
    ArrayList<OrderType> mOrderList = new ArrayList<OrderType>();
    Context context;
    TextView textView;
    View view;
    ViewHolder viewHolder;
    /**
     * Static, so the last tapped invoice number is shared by every instance of this adapter; it is
     * written on each tap before the detail screen starts.
     */
    static int orderID;
    /**
     * Screen code: 1 opens the order detail screen with only the invoice number, 2 opens the
     * shipping detail screen with the invoice number and tracking ID, and any other value makes
     * taps do nothing.
     */
    private int fromScreen;

    public OrdersShippingAdapter(Context context, ArrayList<OrderType> orderTypeArrayList,int from) {
        // Keeps the caller's list object rather than a copy, so changes the caller makes to it
        // show up after the adapter is notified.
        mOrderList = orderTypeArrayList;
        this.context = context;
        fromScreen=from;
    }

    @Override
    public OrdersShippingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_orders_shipping, parent, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        final String productName = mOrderList.get(pos).getName();
        final int productPrice = mOrderList.get(pos).getPrice();
        final int productQty = mOrderList.get(pos).getQty();
        final int productInvoiceID = mOrderList.get(pos).getInvoiceNumber();
        final String productDate = mOrderList.get(pos).getOrderDate();
        String trackID=mOrderList.get(pos).getTrackID();
        String compName=mOrderList.get(pos).getCompName();

        // Formats whole numbers with comma grouping and no decimals; a price of 25000 becomes
        // "25,000" after the rupee sign.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        holder.mTextViewInvoiceValue.setText(productInvoiceID + "");
        holder.mTextViewName.setText(productName);
        String printprice = formatter.format(productPrice);
        holder.mTextViewPrice.setText("\u20B9 " + printprice);
        holder.mTextViewQty.setText(productQty + "");
        // The tracking line shows only for a non-null, non-empty tracking ID; a recycled row
        // hides it again.
        if(trackID!=null && !trackID.equalsIgnoreCase("")){
            holder.mTextViewTrackID.setVisibility(View.VISIBLE);
            holder.mTextViewTrackID.setText("Tracking ID: "+trackID);
        } else {
            holder.mTextViewTrackID.setVisibility(View.GONE);
        }
        // The company name follows the same rule as the tracking ID: it is shown with the
        // "Shipping Company: " prefix only when non-null and non-empty. Otherwise it is hidden, so
        // a recycled row does not keep an old company name.
        if(compName!=null && !compName.equalsIgnoreCase("")){
            holder.mTextViewCompName.setVisibility(View.VISIBLE);
            holder.mTextViewCompName.setText("Shipping Company: "+compName);
        } else {
            holder.mTextViewCompName.setVisibility(View.GONE);
        }
        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the order up by pos at tap time and keeps its invoice number in the shared
                // static field before building the intent.
                orderID = mOrderList.get(pos).getInvoiceNumber();
                if (fromScreen == 1) {
                    Intent orderDetIntent = new Intent(v.getContext(), OrdersDetailActivity.class);
                    orderDetIntent.putExtra("selectedInvoiceID", orderID + "");
                    v.getContext().startActivity(orderDetIntent);
                } else if (fromScreen == 2) {
                    // Re-reads the tracking ID at tap time. String concatenation sends a null ID
                    // under "isTrackAvailable" as the text "null", and an empty one as "".
                    String trackID=mOrderList.get(pos).getTrackID();
                    Intent orderDetIntent = new Intent(v.getContext(), OrdersShippingDetailActivity.class);
                    orderDetIntent.putExtra("selectedInvoiceID", orderID + "");
                    orderDetIntent.putExtra("isTrackAvailable", trackID+"");
                    v.getContext().startActivity(orderDetIntent);
                }
            }
        });

        holder.mTextViewDate.setText(productDate);

    }


    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLinearLayout2;
        public TextView mTextViewName;
        public TextView mTextViewQty;
        public TextView mTextViewPrice;
        public TextView mTextViewInvoiceNumber;
        public TextView mTextViewInvoiceValue;
        public ImageView mImageViewProduct;
        /**
         * The cast in the constructor must match the view type that linearLayoutProduct has in
         * layout_orders_shipping, or a ClassCastException is thrown when a row is created.
         */
        public RelativeLayout mLinearLayoutProduct;
        public TextView mTextViewDate;
        public TextView mTextViewTrackID;
        public TextView mTextViewCompName;

        /**
         * Looks up every child view once per inflated row, including the tracking and company
         * lines that onBindViewHolder shows or hides. The invoice label gets the bold font and the
         * other listed text views the regular one.
         */
        public ViewHolder(View v) {
            super(v);

            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) v.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mTextViewInvoiceNumber = (TextView) v.findViewById(R.id.textViewInvoice);
            mTextViewInvoiceValue = (TextView) v.findViewById(R.id.textViewInvoiceValue);
            mImageViewProduct = (ImageView) v.findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (RelativeLayout) v.findViewById(R.id.linearLayoutProduct);
            mTextViewDate = (TextView) v.findViewById(R.id.textViewDate);
            mTextViewTrackID = (TextView) v.findViewById(R.id.textViewTrackID);
            mTextViewCompName= (TextView) v.findViewById(R.id.textViewCompName);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewInvoiceNumber, "MavenPro-Bold.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewInvoiceValue, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewDate, "MavenPro-Regular.ttf");


        }

    }
}
