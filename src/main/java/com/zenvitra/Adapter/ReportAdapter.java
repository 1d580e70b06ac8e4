/*
 * Shows report rows with invoice number, amount, date and status in a RecyclerView and opens a
 * detail screen for the tapped invoice. The report kind given to the constructor decides both the
 * row content and the tap target. For POS orders, the status column shows the CGST total, an extra
 * column shows SGST, and taps open POSOrderDetailActivity. For regular orders, taps open
 * OrdersDetailActivity.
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

import com.zenvitra.OrdersDetailActivity;
import com.zenvitra.POSOrderDetailActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ReportType;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    ArrayList<ReportType> mReportList = new ArrayList<ReportType>();
    Context context;
    View view1;
    ViewHolder viewHolder1;
    TextView textView;
    /**
     * Static, so every adapter instance shares it; it holds the invoice of the last tapped row.
     */
    static int orderID;
    /**
     * Compared with Constants.OrderReport indexes; a value matching neither kind gives plain rows
     * whose taps do nothing.
     */
    private final int mOrderReportType;

    public ReportAdapter(Context context, ArrayList<ReportType> productData, int orderReportType) {
        // Kept by reference, so changes by the caller show after a notify.
        mReportList = productData;
        mOrderReportType = orderReportType;
        this.context = context;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        view1 = LayoutInflater.from(context).inflate(R.layout.layout_report, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        // Narrowed to float and printed with two decimals after the rupee string; for example
        // 1234.5 shows as "1234.50", with no thousands grouping and with the default locale's
        // decimal mark.
        float price = (float) mReportList.get(pos).getPrice();
        final int invoice = mReportList.get(pos).getInvoice();
        String date = mReportList.get(pos).getDate();
        String payStatus = mReportList.get(pos).getPayStatus();

        //tax amount
        final double tdCgst = mReportList.get(pos).gettCgst();
        final double tdSgst = mReportList.get(pos).gettSgst();


        holder.mTextViewInvoiceValue.setText("" + invoice);
        DecimalFormat format = new DecimalFormat("#,###,###");
        String productPrice = format.format(price);

        String Rs = context.getResources().getString(R.string.Rs);
        holder.mTextViewPrice.setText(Rs + " " + String.format("%.2f", price));
        holder.mTextViewDate.setText(date);
        holder.mTextViewStatus.setText(payStatus);

        // The report kind is fixed per adapter, so every row takes the same branch; only POS rows
        // make the SGST view visible and replace the pay status with CGST.
        if (mOrderReportType == Constants.OrderReport.POS_ORDER.getOrderReportIndex()) {

            holder.mTextViewTSgst.setVisibility(View.VISIBLE);

            // NaN would print as "NaN"; mapping it to 0 prints "0.00" instead.
            final double totalCgst = Double.isNaN(tdCgst) ? 0 : tdCgst;
            final double totalSgst = Double.isNaN(tdSgst) ? 0 : tdSgst;

            holder.mTextViewStatus.setText(String.format("%.2f", totalCgst));
            holder.mTextViewTSgst.setText(String.format("%.2f", totalSgst));
        }

        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The invoice number is passed as a string extra. FLAG_ACTIVITY_NEW_TASK lets the
                // start work even when the context is not an Activity.
                if (mOrderReportType == Constants.OrderReport.ORDER.getOrderReportIndex()) {
                    orderID = mReportList.get(pos).getInvoice();
                    Intent intent = new Intent(context, OrdersDetailActivity.class);
                    intent.putExtra("selectedInvoiceID", "" + orderID);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (mOrderReportType == Constants.OrderReport.POS_ORDER.getOrderReportIndex()) {
                    orderID = mReportList.get(pos).getInvoice();
                    Intent intent = new Intent(context, POSOrderDetailActivity.class);
                    intent.putExtra("selectedInvoiceID", "" + orderID);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return mReportList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewPrice;
        public TextView mTextViewInvoiceValue;
        public TextView mTextViewDate;
        public TextView mTextViewStatus;
        public TextView mTextViewTSgst;
        public RelativeLayout mLinearLayoutProduct;

        /**
         * Looks up each row child once per inflated view; layout_report needs these ids, with the
         * root being a RelativeLayout, for the casts to hold.
         */
        public ViewHolder(View v) {
            super(v);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mTextViewInvoiceValue = (TextView) v.findViewById(R.id.textViewInvoiceValue);
            mTextViewDate = (TextView) v.findViewById(R.id.textViewDate);
            mTextViewStatus = (TextView) v.findViewById(R.id.textViewStatus);
            mTextViewTSgst = (TextView) v.findViewById(R.id.textViewTSgst);
            mLinearLayoutProduct = (RelativeLayout) v.findViewById(R.id.linearLayoutProduct);


        }


    }
}
