/*
 * Shows the saved cart as a bill and computes its totals. The cart is a Gson-serialized list of
 * ProductType kept in a per-seller SharedPreferences file. onCreate finds the views and first
 * shows the item count and total cached in default preferences. getSelectedProducts then rebuilds
 * the list, recomputes price and GST, updates the labels and writes the new totals back. The
 * bottom bar opens PaymentActivity, the trash icon clears the cart after confirmation, and back
 * navigation returns to the POS screen recorded under the "from" preference.
 */
package com.zenvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.Adapter.BillAdapter;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;

import java.util.ArrayList;

public class BillActivity extends AppCompatActivity {
	
	private ImageView mBackButton,mImageViewArrow,mImageViewTrash,mImageViewProgress;
	private TextView mTextViewMainTitle,mTextViewNext,mTextViewTotal,mTextViewTotalPrice,mTextViewWait;
	private TextView mTextViewCGST,mTextViewSGST,mTextViewFinalAmt;
	private View mIncludeBottom;
	private LinearLayout mLinearLayoutShowProgress;
	private ProgressBar mProgressbarProducts;
	private ViewSwitcher mViewSwitcherProductList;
	/**
	 * screenIndex first holds the launch extra, but goBack overwrites it from preferences before
	 * use.
	 */
	private int screenIndex,mProdID;
	private String sellerEmail;
	RecyclerView.Adapter recyclerViewAdapter;
	RecyclerView.LayoutManager recylerViewLayoutManager;
	private RecyclerView mRecyclerView;
	private int totalQty;
	private SharedPreferences mPref;
	/**
	 * GST running sums. totalGST adds the tax of every product. newCalculatedCGST and
	 * newCalculatedSGST add only the tax on products whose price excludes GST, and only those two
	 * feed the payable amount.
	 */
	private float totalGST=0;
	private float incTotalGST=0;
	private float cgst=0,sgst=0;
	private float calculatedCGST=0,calculatedSGST=0;
	private float newCalculatedCGST=0, newCalculatedSGST=0;
	private float totalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		
		screenIndex=getIntent().getIntExtra("from",0);

		UIReferences();
		UIEventListeners();
		setCustomFonts();
		// Must follow UIReferences, which sets sellerEmail, the recycler view, its layout manager
		// and the label views this method uses.
		getSelectedProducts();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		goBack();
	}

	private void goBack() {

		// The default is POS. Any value other than POS or POS_SCAN starts nothing.
		screenIndex=mPref.getInt("from", Constants.ScreenIndex.POS.getScreenIndex());

		if(screenIndex==Constants.ScreenIndex.POS.getScreenIndex())
		{
			Intent intent= new Intent(BillActivity.this,POSActivity.class);
			startActivity(intent);
			finish();
		}
		else if(screenIndex==Constants.ScreenIndex.POS_SCAN.getScreenIndex())
		{
			Intent intent= new Intent(BillActivity.this,POSByScannerActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void getSelectedProducts(){

		Gson gson = new Gson();
		// Default when nothing is stored: the JSON of an empty list. An absent cart therefore
		// parses to an empty list, the block below is skipped, and the cached labels from
		// UIReferences stay.
		String json = gson.toJson(new ArrayList<ProductType>());
		String tempEmail=sellerEmail+"_billdata";
		// The preferences file and the key share one name, built from the seller email; askDialog
		// clears the same key.
		String serializedObject = getSharedPreferences(tempEmail, MODE_PRIVATE).getString(sellerEmail+"_billdata", json);
		ArrayList<ProductType> myObject = gson.fromJson(serializedObject, new TypeToken<ArrayList<ProductType>>(){}.getType());

		mRecyclerView.setLayoutManager(recylerViewLayoutManager);

		if(myObject!=null && myObject.size()>0){

			recyclerViewAdapter = new BillAdapter(BillActivity.this, myObject);
			mRecyclerView.setAdapter(recyclerViewAdapter);
			recyclerViewAdapter.notifyDataSetChanged();
			mRecyclerView.invalidate();

			totalQty=0;
			totalPrice=0;

			if(myObject!=null && myObject.size()>0){

				for(int i=0;i<myObject.size();i++){

					ProductType productType=myObject.get(i);
					int qty=productType.getQty();
					int price=productType.getPrice();
					int gst=productType.getGst();
					boolean isGSTIncluded=productType.isGSTIncluded();

					cgst=sgst=gst/2.0F;

					totalQty+=qty;
					int tempTotalPrice=price*qty;
					// gst is a whole percentage. Price 100, qty 2 and gst 18 give tempTotalPrice
					// 200 and tempTotalGST 3600, which adds 36.0 to totalGST.
					int tempTotalGST=gst*tempTotalPrice;

					totalPrice+=tempTotalPrice;
					totalGST+=tempTotalGST/100.0F;
					// Tax is added to the payable amount only when the price does not already
					// include it. In the example above, 18 goes to each of CGST and SGST, so
					// finalAmt is 236; with GST included the payable stays 200.
					if(!isGSTIncluded){
						newCalculatedCGST+=(tempTotalGST/100.0F)/2.0F;
						newCalculatedSGST+=(tempTotalGST/100.0F)/2.0F;
					}
					// The displayed CGST and SGST are each half of all GST, included or not. With
					// GST included the labels still read 18 each while the payable is 200.
					calculatedCGST=totalGST/2;
					calculatedSGST=totalGST/2;

					Log.i("price:: ", totalPrice+" "+totalGST+" "+newCalculatedCGST+" "+newCalculatedSGST);
				}
			}

			String gst=mPref.getString(sellerEmail+"_gst", "");

			mTextViewTotalPrice=(TextView)findViewById(R.id.textViewTotalPrice);

			mTextViewCGST.setText("CGST: "+calculatedCGST);
			mTextViewSGST.setText("SGST: "+calculatedSGST);
			float bothGst=newCalculatedCGST+newCalculatedSGST;
			float finalAmt=totalPrice+bothGst;
			mTextViewFinalAmt.setText("Payable: "+finalAmt);

			// The float prints with Java's default formatting, so 236 shows as 236.0.
			mTextViewTotalPrice.setText("TOTAL: \u20b9 "+finalAmt);

			// totalQty is zero here only if every product has quantity 0.
			if(totalQty!=0)
				mTextViewTotal.setText(totalQty+" Items = \u20b9 "+finalAmt);
			else
				mTextViewTotal.setText("No Items Added = \u20b9 0");

			// These cached values are what UIReferences shows on the next launch before the cart
			// is recomputed; _gst holds totalGST, whether tax is included or not.
			mPref.edit().putString(sellerEmail+"_itemcount",totalQty+"").apply();
			mPref.edit().putString(sellerEmail+"_totalprice", finalAmt + "").apply();
			mPref.edit().putString(sellerEmail+"_gst", totalGST + "").apply();

			Log.i("totalQty", totalQty+"");
		}
	}

	private void setCustomFonts(){
		
		AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTotal, "MavenPro-Regular.ttf");
		AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewTotalPrice, "MavenPro-Regular.ttf");
		AppManager.getInstance().setCustomFont(BillActivity.this, mTextViewMainTitle, "MavenPro-Medium.ttf");
		AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewCGST, "MavenPro-Regular.ttf");
		AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewSGST, "MavenPro-Regular.ttf");
		AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewFinalAmt, "MavenPro-Regular.ttf");
	}
	
	private void UIEventListeners(){
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				goBack();
			}
		});

		mImageViewTrash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				askDialog();
			}
		});

		mIncludeBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens payment and finishes this screen; the totals saved by getSelectedProducts
				// remain in preferences.
				Intent i= new Intent(BillActivity.this, PaymentActivity.class);
				startActivity(i);
				finish();
			}
		});
	}

	private void askDialog(){

		AlertDialog.Builder builder = new AlertDialog.Builder(BillActivity.this);
		builder.setMessage("Are you sure you want to clear cart?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Emptying the cached count and total makes UIReferences show the
								// no-items text next time.
								mPref.edit().putString(sellerEmail+"_itemcount", "").apply();
								mPref.edit().putString(sellerEmail+"_totalprice", "").apply();

								Gson gson = new Gson();
								String json = gson.toJson(new ArrayList<ProductType>());
								String tempEmail=sellerEmail+"_billdata";
								// Writing null removes the key, so the next read falls back to the
								// empty-list default in getSelectedProducts.
								getApplicationContext().getSharedPreferences(tempEmail, MODE_PRIVATE).edit().putString(sellerEmail+"_billdata", null).apply();

								goBack();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alertDialog = builder.create();
		alertDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow()
				.getAttributes();
		alertDialog.show();
	}

	private void UIReferences(){
		
		mPref = PreferenceManager.getDefaultSharedPreferences(this);
		sellerEmail=mPref.getString("email","");

		mIncludeBottom=findViewById(R.id.includeBottom);

		mTextViewTotal=(TextView)mIncludeBottom.findViewById(R.id.textViewTotal);
		mImageViewArrow=(ImageView)mIncludeBottom.findViewById(R.id.imageViewArrow);
		mImageViewTrash=(ImageView)mIncludeBottom.findViewById(R.id.imageViewTrash);
		mImageViewArrow.setVisibility(View.GONE);
		mImageViewTrash.setVisibility(View.VISIBLE);
		
		View incNavi = findViewById(R.id.includeNavigation);
		mBackButton = (ImageView)incNavi.findViewById(R.id.buttonBack);
		mTextViewNext = (TextView)incNavi.findViewById(R.id.textViewNext);
		mTextViewNext.setVisibility(View.INVISIBLE);
		mTextViewMainTitle = (TextView)incNavi.findViewById(R.id.textViewMainTitle);
		mTextViewMainTitle.setVisibility(View.VISIBLE);
		mTextViewMainTitle.setText("BILL");
		
		mRecyclerView=(RecyclerView)findViewById(R.id.recyclerview1);
		recylerViewLayoutManager = new LinearLayoutManager(this);
		mViewSwitcherProductList=(ViewSwitcher)findViewById(R.id.viewSwitcherProductList);
		mTextViewWait=(TextView)findViewById(R.id.textViewWait);
		mProgressbarProducts=(ProgressBar)findViewById(R.id.progressbarProducts);
		mLinearLayoutShowProgress=(LinearLayout)findViewById(R.id.linearLayoutShowProgress);
		mImageViewProgress=(ImageView)findViewById(R.id.imageViewProgress);

        String totItems=mPref.getString(sellerEmail+"_itemcount", "");
        String totPrice=mPref.getString(sellerEmail+"_totalprice", "");
		String gst=mPref.getString(sellerEmail+"_gst", "");

        // Both cached strings must be non-empty to show the count. Otherwise the no-items text is
        // shown, and the TOTAL label below shows an empty amount.
        if(totItems!=null && !totItems.isEmpty() && totPrice!=null && !totPrice.isEmpty()){
			mTextViewTotal.setText(totItems+" Items = \u20b9 "+totPrice);
        }else{
			mTextViewTotal.setText("No Items Added = \u20b9 0");
        }

		mTextViewTotalPrice=(TextView)findViewById(R.id.textViewTotalPrice);

		mTextViewTotalPrice.setText("TOTAL: \u20b9 "+totPrice);

		mTextViewCGST=(TextView)findViewById(R.id.textViewCGST);
		mTextViewSGST=(TextView)findViewById(R.id.textViewSGST);
		mTextViewFinalAmt=(TextView)findViewById(R.id.textViewFinalAmt);
	}
}
