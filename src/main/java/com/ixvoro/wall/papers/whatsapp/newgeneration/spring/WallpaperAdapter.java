/*
 * Lists the bundled wallpapers for the grid as resource ids of the "aa" thumbnail drawables.
 * FullscreenActivity maps a chosen id back to its full image by dropping the first character of
 * its name.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class WallpaperAdapter extends BaseAdapter {

	private Context context;
	public Integer[] imageIds;

	public WallpaperAdapter(Context context) {
		int maxNum = 0;
		int i =1;
		try {
			// count the indexes that have both an "a" and an "aa" drawable
			for(; i < 1000; i++) {
				int imageId = context.getResources().getIdentifier("a"+i, "drawable", context.getPackageName());
				int thumbnailId = context.getResources().getIdentifier("aa"+i, "drawable", context.getPackageName());
				if(imageId>0 && thumbnailId>0)
					maxNum++;
			}
		}catch (Exception e){

		}
		// Slots are filled with aa1 through aaN, where N is the count found above, so the pairs
		// are expected to be numbered from 1 to N.
		imageIds = new Integer[maxNum];
		for (i = 0; i < maxNum; i++) {
			imageIds[i] = context.getResources().getIdentifier("aa" +(i+1), "drawable", context.getPackageName());
		}
		this.context = context;
	}

	public int getCount() {
		return imageIds.length;
	}

	public Object getItem(int position) {
		return imageIds[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(imageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each cell is a fixed 120 by 180 pixels, and a new ImageView is built for every position.
		imageView.setLayoutParams(new AbsListView.LayoutParams(120, 180));
		return imageView;
	}

}
