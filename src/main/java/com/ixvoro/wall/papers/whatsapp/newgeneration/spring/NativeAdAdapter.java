/*
 * Supplies one row per native ad for the promotion list that FullscreenActivity fills in its ad
 * callback. Each row shows the ad's icon, title and install count, and a tap on the row reports a
 * click to that ad.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.nativead.NativeAdDetails;

import java.util.List;

// Adapter for the native ad list 
public class NativeAdAdapter extends BaseAdapter{
	/**
	 * Read on every count and row request, so it must be non-null from construction on.
	 */
	public List<NativeAdDetails> adDetails;
	private Context context;

	public NativeAdAdapter(Context context,List<NativeAdDetails> adDetails) {
		this.adDetails = adDetails;
		this.context = context;
	}

	public int getCount() {
		return adDetails.size();
	}

	public Object getItem(int position) {
		return adDetails.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	
		// A recycled row is reused and only its contents are replaced. The cast requires the root
		// of promotion_app_list_item to be a LinearLayout.
		LinearLayout adListItem = (LinearLayout)convertView;
		
		if(adListItem == null) {
			LayoutInflater mInflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adListItem = (LinearLayout)mInflate.inflate(R.layout.promotion_app_list_item, null);
		}
		
		ImageView startappIcon = adListItem.findViewById(R.id.startapp_icon);
		TextView startappTitle = adListItem.findViewById(R.id.startapp_title);
		TextView startappDescription = adListItem.findViewById(R.id.startapp_description);

		startappIcon.setImageBitmap(adDetails.get(position).getImageBitmap()); // get icon bitmap
		startappIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		startappTitle.setText(adDetails.get(position).getTitle()); // get title
		startappDescription.setText(adDetails.get(position).getInstalls() + " installs."); // get install count
		
		// The ad is stored as the row's tag, so the click listener reports the click for the ad
		// currently shown in that row, even after the row has been recycled.
		adListItem.setTag(adDetails.get(position));
		adListItem.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				((NativeAdDetails )v.getTag()).sendClick(context);
			}
		});
		return adListItem;
	}
}
