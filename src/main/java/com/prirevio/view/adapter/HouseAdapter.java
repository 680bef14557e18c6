/*
 * Shows houses in a list view, each row holding a thumbnail decoded at about screen width by 200dp
 * and a line of remarks. loadMore appends to the caller's list and asks for a redraw. getView
 * reuses rows through a tagged holder and attaches a fresh Fresco controller on every bind.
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
import com.prirevio.http.response.entity.House;
import com.prirevio.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class HouseAdapter extends BaseAdapter {
	private Context mContext;
	public List<House> houseList;
	/**
	 * picWidth and picHeight are the decode target for thumbnails, worked out once in the
	 * constructor from the screen width and ScreenUtils.dpToPx(200f).
	 */
	private int picWidth = 0;
	private int picHeight = 0;

	public HouseAdapter(Context context, List<House> houseList) {
		this.houseList = houseList;
		this.mContext = context;
		// 获取宽高
		picWidth = ScreenUtils.getScreenWidth(context);
		picHeight = ScreenUtils.dpToPx(context, 200f);

	}

	/**
	 * The adapter holds the caller's list itself, so appending here also grows the caller's copy.
	 */
	public void loadMore(List<House> eList) {
		houseList.addAll(eList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return houseList.size();
	}

	@Override
	public Object getItem(int position) {
		return houseList.get(position);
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
					R.layout.item_house, null);
			holder.largeImg = (SimpleDraweeView) convertView
					.findViewById(R.id.example_largeImg);
			holder.houseRemark = (TextView) convertView
					.findViewById(R.id.house_remark);

			// The tag lets a recycled row return its cached views in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		House house = houseList.get(position);

		holder.largeImg.setImageURI(Uri.parse(house.getThumimg()));
		// 按屏幕宽高缩放加载图片
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(house.getThumimg()))
				.setResizeOptions(new ResizeOptions(picWidth, picHeight))
				.build();
		// Handing in the old controller lets the drawee of a recycled row be reused. The request's
		// resize options keep the decoded bitmap near picWidth by picHeight.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco
				.newDraweeControllerBuilder()
				.setOldController(holder.largeImg.getController())
				.setImageRequest(imageRequest).build();
		holder.largeImg.setController(controller);

		// Uses the value returned by getREMARKS() as it is.
		holder.houseRemark.setText(house.getREMARKS());

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView largeImg;
		TextView houseRemark;
	}

}
