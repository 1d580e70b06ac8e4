/*
 * Supplies product cells to a grid from a list of Product_detail. getView builds a new cell on
 * every call and fills in the product name and category. It formats the price and, when one is
 * present, a struck-through MRP. Picasso then loads the product image from a URL joined from
 * Constants.BASE_URL, the seller's email and the first image name. getItem returns the list
 * element, and getItemId returns the position itself.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.Models.Product_detail;
import com.zenvitra.R;
import com.zenvitra.Singleton.Constants;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CustomGridViewAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Product_detail> listPojo;

    public CustomGridViewAdapter(Context context, ArrayList<Product_detail> listPojo) {
        this.context = context;
        this.listPojo = listPojo;
    }

    @Override
    public int getCount() {
        return listPojo.size();
    }

    @Override
    public Object getItem(int i) {
        return listPojo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // getItem returns Object, so the cast restores the element type.
        Product_detail listData = (Product_detail) getItem(i);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh layout is inflated with no parent on each call and replaces the view argument,
        // so no state from an earlier cell carries over.
        view = mInflater.inflate(R.layout.layout_gridview, null);
        MyViewHolder mViewHolder = new MyViewHolder();

        mViewHolder.product_title = (TextView) view.findViewById(R.id.product_title);
        mViewHolder.product_title.setText(listData.getProduct_name());

        mViewHolder.brand = (TextView) view.findViewById(R.id.brand);
        mViewHolder.brand.setText(listData.getCategory_name());

        mViewHolder.price = (TextView) view.findViewById(R.id.price);
        // The price string is parsed as a float. A non-numeric string throws NumberFormatException
        // and a null one throws NullPointerException. The pattern keeps no decimals, so 1299.75
        // prints as "1,300".
        float price = Float.parseFloat(listData.getPrice());
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(price);
        mViewHolder.price.setText("Rs " +yourFormattedString);

        mViewHolder.mrp = (TextView) view.findViewById(R.id.mrp);

        // MRP appears only when present and non-empty; GONE otherwise so the cell leaves no blank
        // line. Like the price, it may have a fractional part.
        if (listData.getMrp() != null && !listData.getMrp().equals(""))
        {
            float mrp = Float.parseFloat(listData.getMrp());
            DecimalFormat formatter1 = new DecimalFormat("#,###,###");
            String yourFormattedString1 = formatter1.format(mrp);

            mViewHolder.mrp.setVisibility(View.VISIBLE);
            mViewHolder.mrp.setText("Rs " +yourFormattedString1);
            // OR-ing adds the strike-through flag without clearing the other paint flags already
            // on the text.
            mViewHolder.mrp.setPaintFlags(mViewHolder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            mViewHolder.mrp.setVisibility(View.GONE);
        }

        mViewHolder.img = (ImageView) view.findViewById(R.id.grid_image);

        // The image loads asynchronously. For a seller email s and an image name f, the request
        // goes to BASE_URL + s + "/" + f.
        Picasso.with(context).load(Constants.BASE_URL+listData.getSeller_email()+"/"+listData.getImage1()).into(mViewHolder.img);

        return view;
    }
    /**
     * A plain holder for the cell's widgets. It lives only for one getView call and is not stored
     * on the view.
     */
    class MyViewHolder {
        private TextView brand;
        private TextView product_title;
        TextView price;
        TextView mrp;
        ImageView img;
    }
}
