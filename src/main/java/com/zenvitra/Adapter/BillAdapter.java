/*
 * Adapts a list of ProductType entries into bill rows for a RecyclerView. onCreateViewHolder
 * inflates layout_bill, and ViewHolder caches that layout's widgets and sets their font once.
 * onBindViewHolder then works out each row's line total, split GST rates and tax amount from the
 * product's price, quantity and GST percent. Tapping a row opens UpdateQuantityActivity for that
 * product and finishes the hosting screen, so the context passed in must be an Activity. When the
 * host is POSActivity, the row shows the add icon and hides the delete icon.
 */
package com.zenvitra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.POSActivity;
import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.ProductType;
import com.zenvitra.UpdateQuantityActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {

    ArrayList<ProductType> mProductList = new ArrayList<>();
    String[] SubjectValues;
    ViewHolder viewHolder;
    TextView textView;
    ProductsListActivity productDetailActivity;
    View itemView;
    static int productID;

    private boolean prodListContext;
    private int count = 0;
    private int mPosition;
    private SharedPreferences mPref;
    private final String mEmail;

    Context context;
    String privateDirectoryPath;

    /**
     * The list is stored by reference, so rows follow later changes to it once the caller notifies
     * the adapter. The "email" preference falls back to an empty string when unset.
     */
    public BillAdapter(Context context, ArrayList<ProductType> mProductList) {

        this.mProductList = mProductList;
        this.context = context;

        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mEmail = mPref.getString("email", "");

        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    @Override
    public BillAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.
                from(context).
                inflate(R.layout.layout_bill, viewGroup, false);
        viewHolder = new BillAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BillAdapter.ViewHolder holder1, int i) {
        final String name = mProductList.get(i).getName();
        final int price = mProductList.get(i).getPrice();
        int qty = mProductList.get(i).getQty();
        String imgurl = mProductList.get(i).getImagePath();
        int gst = mProductList.get(i).getGst();
        // Half the GST percent goes to each of CGST and SGST. Float division keeps odd rates
        // intact, so a gst of 5 shows as 2.5%.
        float gstHalf = (float) gst / 2;
        // The line total is price times quantity in int arithmetic, so a price of 250 and a qty of
        // 3 give 750.
        int prodTotalAmount = price*qty;
        // The tax amount is the GST percent of the line total. With a gst of 18 and a total of
        // 750, 18*750 = 13500, and dividing by 100 gives 135.0, shown as "Total: 135.0".
        float gstAmt = Float.parseFloat(String.valueOf(gst*prodTotalAmount))/100f;

        // In POS the delete icon is made INVISIBLE rather than GONE, so it keeps its space and the
        // row layout does not shift. Other hosts keep whatever visibility the layout declares.
        if (context instanceof POSActivity) {
            holder1.mImageViewDelete.setVisibility(View.INVISIBLE);
        }

        if (context instanceof POSActivity) {
            holder1.mImageViewAdd.setVisibility(View.VISIBLE);
        }

        mPosition = i;
        String imageURL = "http://shop.example/" + imgurl;
        // The grouping pattern has no decimal places, so a total of 125000 shows as "125,000".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(prodTotalAmount);

        holder1.mTextViewName.setText(name);
        holder1.mTextViewPrice.setText("\u20B9 " +yourFormattedString);
        holder1.mTextViewQty.setText(""+qty);
        holder1.mTextViewCGST.setText("CGST: "+gstHalf+"%");
        holder1.mTextViewSGST.setText("SGST: "+gstHalf+"%");
        holder1.mTextViewTotalGST.setText("Total: "+gstAmt);
        // A final local copy of the id is captured by the listener below, so each row's click
        // carries its own product rather than the last one bound. It shadows the static field of
        // the same name.
        final int productID = mProductList.get(i).getProductID();

        holder1.mLinearLayoutBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UpdateQuantityActivity.class);
                // The id is sent as a String extra under "ProdID", so the receiving screen has to
                // read it as a string, not an int.
                intent.putExtra("ProdID", "" + productID);
                // The new screen is started before the current Activity is finished, which drops
                // the current one from the back stack. The cast throws ClassCastException if the
                // adapter was built with a context that is not an Activity.
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * The row's widgets are looked up once when the holder is created, so binding only sets text
     * and visibility. The custom font is also applied here, once per holder, rather than on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewName, mTextViewQty, mTextViewPrice;
        private final TextView mTextViewCGST, mTextViewSGST, mTextViewTotalGST;
        public ImageView mImageViewAdd, mImageViewDelete;
        public RelativeLayout mLinearLayoutBill;
        public ViewHolder(View v) {
            super(v);
            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) v.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mLinearLayoutBill = (RelativeLayout) v.findViewById(R.id.linearLayoutBill);
            mTextViewCGST = (TextView) v.findViewById(R.id.textViewCGST);
            mTextViewSGST = (TextView) v.findViewById(R.id.textViewSGST);
            mTextViewTotalGST = (TextView) v.findViewById(R.id.textViewTotalGST);
            mImageViewDelete = (ImageView) v.findViewById(R.id.imageViewDelete);
            mImageViewAdd = (ImageView) v.findViewById(R.id.imageViewAdd);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewCGST, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewSGST, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewTotalGST, "MavenPro-Regular.ttf");
        }
    }
}
