/*
 * Lists point-of-sale orders, one row each with a rupee total, a display order ID and the order
 * date. Tapping a row opens the POS order detail screen for that order. Rows are read by position
 * from the list passed in, in the order it is given, with no sorting.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.POSOrderDetailActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class POSOrdersAdapter extends RecyclerView.Adapter<POSOrdersAdapter.ViewHolder> {
    ArrayList<OrderType> mOrderList = new ArrayList<OrderType>();
    Context context;
    TextView textView;
    View view;
    ViewHolder viewHolder;
    /**
     * Static, so the last tapped order number is shared by every instance of this adapter.
     */
    static int orderID;

    public POSOrdersAdapter(Context context, ArrayList<OrderType> orderTypeArrayList) {
        mOrderList = orderTypeArrayList;
        this.context = context;

    }

    @Override
    public POSOrdersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_pos_order_list, parent, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        float productTotal = mOrderList.get(pos).getTotal();
        final String productDate = mOrderList.get(pos).getOrderDate();
        final int orderNumber = mOrderList.get(pos).getOrderNumber();
        final int viewOrderID=mOrderList.get(pos).getViewOrderID();

        // Rounds the float total to a whole number and groups digits with commas, so 1234.6 shows
        // as "1,235".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedTotal = formatter.format(productTotal);
        holder.mTextViewTotal.setText("\u20B9 " + formattedTotal);
        // The newline puts the word "Order" and the viewOrderID on separate lines.
        holder.mTextViewOrderNumber.setText("Order\n"+viewOrderID+"");

        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes getOrderNumber as a string under "selectedInvoiceID", not the
                // viewOrderID shown in the row.
                orderID = mOrderList.get(pos).getOrderNumber();
                    Intent orderDetIntent = new Intent(v.getContext(), POSOrderDetailActivity.class);
                    orderDetIntent.putExtra("selectedInvoiceID", orderID + "");
                    v.getContext().startActivity(orderDetIntent);

            }
        });

        holder.mTextViewDate.setText(productDate);

    }


    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mLinearLayoutProduct;
        public TextView mTextViewTotal;
        public TextView mTextViewOrderNumber;
        public TextView mTextViewDate;

        /**
         * Finds the container, total, order number and date views once per inflated row and gives
         * the three text views the regular font.
         */
        public ViewHolder(View v) {
            super(v);

            mLinearLayoutProduct = (RelativeLayout) v.findViewById(R.id.linearLayoutPOSOrder);
            mTextViewTotal = (TextView) v.findViewById(R.id.textViewTotal);
            mTextViewOrderNumber = (TextView) v.findViewById(R.id.textViewOrderNumber);
            mTextViewDate = (TextView) v.findViewById(R.id.textViewDate);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewTotal, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewOrderNumber, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewDate, "MavenPro-Regular.ttf");
        }

    }
}
