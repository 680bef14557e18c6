/*
 * Lists the pictures of a case detail, one row per picture. Each row shows the image at its own
 * aspect ratio, the room type name and the remarks. The list is held by reference and is never
 * changed here; getView recycles rows through a tagged holder.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.ExampleDetail;
import com.prirevio.tools.ToolsHelper;
import com.prirevio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ExampleDetAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExampleDetail.PictureList> pList;
	private float picWidth = 0f;
	DisplayImageOptions options = ToolsHelper.buildDefDisplayImageOptions();

	public ExampleDetAdapter(Context context, List<ExampleDetail.PictureList> pictureList) {
		this.pList = pictureList;
		this.mContext = context;
		// Screen width in pixels, stored as a float.
		picWidth = ScreenUtils.getScreenWidth(context);

	}

	@Override
	public int getCount() {
		return pList.size();
	}

	@Override
	public Object getItem(int position) {
		return pList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_exaple_detail, parent, false);
			holder.picImg = (SimpleDraweeView) convertView
					.findViewById(R.id.pic_img);
			holder.picRoomTypeName = (TextView) convertView
					.findViewById(R.id.pic_roomTypeName);
			holder.picRemark = (TextView) convertView
					.findViewById(R.id.pic_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExampleDetail.PictureList picture = pList.get(position);
		// Defaults to 1.0, a square image, when the scale string is null or empty. Otherwise
		// Float.valueOf parses it and throws NumberFormatException on text that is not a number.
		float pictureScale = 1.0f;
		if(picture.getPictureScale() != null && !"".equals(picture.getPictureScale())){
			pictureScale = Float.valueOf(picture.getPictureScale());
		}
		// The ratio is width over height, so "1.5" on a 900px-wide view gives a height of 600px.
		holder.picImg.setAspectRatio(pictureScale);
		holder.picImg.setImageURI(Uri.parse(picture.getImg()));

		holder.picRoomTypeName.setText(picture.getRoomTypeName());
		holder.picRemark.setText(picture.getRemarks());

		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView picImg;
		TextView picRoomTypeName;
		TextView picRemark;
	}

}
