/*
 * Shows the line items of a bill, one row per product, with its name, quantity and line total
 * (price times quantity), and its CGST, SGST and total tax figures. Rows are display-only and have
 * no tap handlers. When the adapter is built, the constructor reads the saved email from the
 * default shared preferences and resolves the app's external files directory path.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ProductType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class POSBillDetailAdapter extends RecyclerView.Adapter<POSBillDetailAdapter.ViewHolder> {
    ArrayList<ProductType> mProductList = new ArrayList<ProductType>();
    Context context;
    TextView textView;
    View view;
    ViewHolder viewHolder;
    ProductsListActivity productDetailActivity;
    String[] SubjectValues;
    private int mPosition;
    String privateDirectoryPath;
    private final String mEmail;
    private SharedPreferences mPref;
    private int count = 0;
    static int productID;
    private boolean prodListContext;

    /**
     * Needs a Context that can reach shared preferences and external storage; the email falls back
     * to "" when none is saved.
     */
    public POSBillDetailAdapter(Context context, ArrayList<ProductType> productTypeArrayList) {
        mProductList = productTypeArrayList;
        this.context = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        mEmail = mPref.getString("email", "");

        // Resolves the app's external files directory once and keeps its absolute path in
        // privateDirectoryPath.
        File mFile = this.context.getExternalFilesDir("");
        privateDirectoryPath = mFile.getAbsolutePath();

    }

    @Override
    public POSBillDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_bill, parent, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String productName = mProductList.get(position).getName();
        int productPrice = mProductList.get(position).getPrice();
        int productQty = mProductList.get(position).getQty();
        String productImageUrl = mProductList.get(position).getImagePath();
        int productGST = mProductList.get(position).getGst();
        float productCGST = mProductList.get(position).getCgst();
        float productSGST = mProductList.get(position).getSgst();
        float productTotalGST = mProductList.get(position).getTotal();

        // Integer line total: a price of 250 with quantity 3 gives 750, shown as "₹ 750" after
        // formatting.
        int totalPrice = productPrice * productQty;
        float gstPrice=Float.parseFloat(String.valueOf(productGST * totalPrice));

        // Records the position most recently bound, which is not necessarily the row the user is
        // looking at.
        mPosition = position;

        String url = "http://store.example/" + productImageUrl;
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String printprice = formatter.format(totalPrice);
        holder.mTextViewName.setText(productName);
        holder.mTextViewPrice.setText("\u20B9 " + printprice);
        holder.mTextViewQty.setText(productQty + "");
        // The CGST and SGST floats print in Java's default float text with a percent sign, e.g.
        // 9.0 shows as "CGST: 9.0%"; the total has no percent sign.
        holder.mTextViewCGST.setText("CGST: "+productCGST+"%");
        holder.mTextViewSGST.setText("SGST: "+productSGST+"%");
        holder.mTextViewTotalGST.setText("Total: "+productTotalGST);

    }


    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextViewName;
        public TextView mTextViewQty;
        public TextView mTextViewPrice;
        public RelativeLayout mLinearLayoutBill;
        public ImageView mImageViewAdd;
        public ImageView mImageViewDelete;
        private final TextView mTextViewCGST;
        private final TextView mTextViewSGST;
        private final TextView mTextViewTotalGST;

        /**
         * Caches the name, quantity, price, container and three tax views once per inflated row,
         * and gives all six text views the regular font.
         */
        public ViewHolder(View v) {
            super(v);

            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) v.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mLinearLayoutBill = (RelativeLayout) v.findViewById(R.id.linearLayoutBill);
            mTextViewCGST = (TextView) v.findViewById(R.id.textViewCGST);
            mTextViewSGST = (TextView) v.findViewById(R.id.textViewSGST);
            mTextViewTotalGST = (TextView) v.findViewById(R.id.textViewTotalGST);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewCGST, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewSGST, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewTotalGST, "MavenPro-Regular.ttf");


        }

    }
}
