/*
 * Fills a RecyclerView with one row per order, showing invoice number, product name, quantity,
 * formatted price, date and an optional status line. Each view holder caches its row's child views
 * and sets their fonts once. onBindViewHolder then writes one order's fields into them. Tapping a
 * row starts one of two detail activities, chosen by the screen code given to the constructor, and
 * passes the invoice number as a string extra.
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
import android.widget.TextView;

import com.zenvitra.OrdersDetailActivity;
import com.zenvitra.OrdersShippingDetailActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {
    /**
     * The constructor assigns the caller's list object itself, so the in-place sort in
     * onBindViewHolder reorders the caller's list as well.
     */
    ArrayList<OrderType> mOrderList = new ArrayList<OrderType>();
    Context context;
    TextView textView;
    View view;
    ViewHolder viewHolder;
    /**
     * Static, so the invoice number of the last tapped row is shared by every instance of this
     * adapter; it is set just before a detail activity starts.
     */
    static int orderID;
    /**
     * Screen code: 1 opens the order detail screen, 2 the shipping detail screen, and any other
     * value makes row taps do nothing.
     */
    private int fromScreen;

    public OrdersAdapter(Context context, ArrayList<OrderType> orderTypeArrayList, int from) {
        mOrderList = orderTypeArrayList;
        this.context = context;
        fromScreen=from;

    }

    @Override
    public OrdersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_orders, parent, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        // Sorts the whole list in place on every bind, highest invoice number first, so pos
        // indexes that order; for invoices 5 and 9, compare(5, 9) returns 9 - 5 = 4, placing 9
        // ahead of 5.
        Collections.sort(mOrderList, new Comparator<OrderType>() {
            @Override
            public int compare(OrderType w1, OrderType w2) {

                //descending order
                return w2.getInvoiceNumber() - w1.getInvoiceNumber();
            }
        });

        final String productName = mOrderList.get(pos).getName();
        final int productPrice = mOrderList.get(pos).getPrice();
        final int productQty = mOrderList.get(pos).getQty();
        final int productInvoiceID = mOrderList.get(pos).getInvoiceNumber();
        final String productDate = mOrderList.get(pos).getOrderDate();
        final String orderStatus = mOrderList.get(pos).getOrderStatus();

        // Groups digits in threes with no decimals, so a price of 1234567 prints as "1,234,567"
        // after the Indian rupee sign.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        holder.mTextViewInvoiceValue.setText(productInvoiceID + "");
        holder.mTextViewName.setText(productName);

        // The status line is hidden when the status is null, empty, or the text "null" in any
        // letter case; setting GONE in the else branch also clears a status left over from a
        // recycled row.
        if (orderStatus != null && !orderStatus.equalsIgnoreCase("") && !orderStatus.equalsIgnoreCase("null")) {
            holder.mTextViewOStatus.setText("Order Status - " + orderStatus);
            holder.mTextViewOStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTextViewOStatus.setVisibility(View.GONE);
        }

        String printprice = formatter.format(productPrice);
        holder.mTextViewPrice.setText("\u20B9 " + printprice);
        holder.mTextViewQty.setText(productQty + "");

        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the order at pos when the tap happens, not at bind time, and sends its
                // invoice number as a string under the extra key "selectedInvoiceID".
                orderID = mOrderList.get(pos).getInvoiceNumber();
                if (fromScreen == 1) {
                    Intent orderDetIntent = new Intent(v.getContext(), OrdersDetailActivity.class);
                    orderDetIntent.putExtra("selectedInvoiceID", orderID + "");
                    v.getContext().startActivity(orderDetIntent);
                } else if (fromScreen == 2) {
                    Intent orderDetIntent = new Intent(v.getContext(), OrdersShippingDetailActivity.class);
                    orderDetIntent.putExtra("selectedInvoiceID", orderID + "");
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
        public LinearLayout mLinearLayoutProduct;
        public TextView mTextViewDate;
        public TextView mTextViewOStatus;

        /**
         * Finds each child view once per inflated row so binding needs no lookups; the invoice
         * label gets the bold font and the other listed text views the regular one.
         */
        public ViewHolder(View v) {
            super(v);

            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) v.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mTextViewInvoiceNumber = (TextView) v.findViewById(R.id.textViewInvoice);
            mTextViewInvoiceValue = (TextView) v.findViewById(R.id.textViewInvoiceValue);
            mImageViewProduct = (ImageView) v.findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (LinearLayout) v.findViewById(R.id.linearLayoutProduct);
            mTextViewDate = (TextView) v.findViewById(R.id.textViewDate);
            mTextViewOStatus = (TextView) v.findViewById(R.id.textViewOStatus);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewInvoiceNumber, "MavenPro-Bold.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewInvoiceValue, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewDate, "MavenPro-Regular.ttf");


        }

    }
}
