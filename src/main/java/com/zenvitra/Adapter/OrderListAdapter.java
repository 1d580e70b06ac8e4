package com.zenvitra.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.OrderType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows order rows with product id, name, price, quantity, optional size and color, and an image
 * loaded from the server.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {


    ArrayList<OrderType> mOrderList = new ArrayList<>();
    static int orderID;
    Context context;
    // Member variables.
    TextView textView;
    View view1;
    ViewHolder viewHolder1;


    public OrderListAdapter(Context con, ArrayList<OrderType> Orderlist) {
        // Stored by reference, so the caller's list is what getItemCount and binding read.
        this.mOrderList = Orderlist;
        context = con;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View object for one list item.
        //noinspection UnusedAssignment
        view1 = LayoutInflater.from(context).inflate(R.layout.layout_order_list, parent, false);
        // Inflated with the parent, so the row keeps its XML layout params.
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        int prodID = mOrderList.get(position).getProductID();
        mOrderList.get(position).getSize();
        String prodName = mOrderList.get(position).getProductName();
        final int prodPrice = mOrderList.get(position).getPrice();
        int prodQty = mOrderList.get(position).getQty();
        String prodpSize = mOrderList.get(position).getpSize();
        String prodpColor = mOrderList.get(position).getpColor();
        String prodImagePath = mOrderList.get(position).getImagePath();
        // The stored image path is appended to the fixed base URL.
        String url = "http://shop.example/" + prodImagePath;

        holder.mTextViewProductID.setText("ID: " + prodID);
        holder.mTextViewName.setText(prodName);
        // Groups thousands with no decimals, for example 25000 becomes "25,000".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String priceFormat = formatter.format(prodPrice);
        holder.mTextViewPrice.setText("Price: ₹ " + priceFormat);
        holder.mTextViewQty.setText("Quantity: " + prodQty);
        // The size line is shown and filled when prodpSize is neither null nor empty, and hidden
        // otherwise, also on a recycled row. The color line below follows the same rule.
        if (prodpSize != null && !prodpSize.equals("")) {
            holder.mTextViewSize.setVisibility(View.VISIBLE);
            holder.mTextViewSize.setText("Size: " + prodpSize);
        } else {
            holder.mTextViewSize.setVisibility(View.GONE);
        }
        if (prodpColor != null && !prodpColor.equals("")) {
            holder.mTextViewColor.setVisibility(View.VISIBLE);
            holder.mTextViewColor.setText("Color: " + prodpColor);
        } else {
            holder.mTextViewColor.setVisibility(View.GONE);
        }

        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The placeholder shows while loading. On error the image is made INVISIBLE, so it keeps
        // its space in the row.
        Picasso
                .with(context)
                .load(url)
                .placeholder(R.drawable.image_icon)
                .into(holder.mImageViewProduct, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mImageViewProduct.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                        holder.mImageViewProduct.setVisibility(View.INVISIBLE);
                    }
                });


    }


    @Override
    public int getItemCount() {
        return mOrderList.size();
    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row
        public TextView mTextViewProductID;
        public TextView mTextViewName;
        public TextView mTextViewColor;
        public TextView mTextViewSize;
        public RelativeLayout mLinearLayoutProduct;
        public TextView mTextViewPrice;
        public ImageView mImageViewProduct;
        public TextView mTextViewQty;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // These ids must exist in layout_order_list, and linearLayoutProduct must be a
            // RelativeLayout for the cast.
            mTextViewProductID = (TextView) itemView.findViewById(R.id.textViewProdID);
            mTextViewName = (TextView) itemView.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) itemView.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            mImageViewProduct = (ImageView) itemView.findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (RelativeLayout) itemView.findViewById(R.id.linearLayoutProduct);
            mTextViewSize = (TextView) itemView.findViewById(R.id.textViewSize);
            mTextViewColor = (TextView) itemView.findViewById(R.id.textViewColor);


            // Set up the ViewHolder.

            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewProductID, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewSize, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewColor, "MavenPro-Regular.ttf");

        }
    }
}
