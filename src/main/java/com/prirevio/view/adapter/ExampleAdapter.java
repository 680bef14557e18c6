/*
 * Shows case listings in a list view. Each row has a cover image decoded at about screen width by
 * 200dp, a designer portrait that opens the designer detail screen, text from the entity including
 * a collection count, and a collect button. Tapping collect opens the login screen when no token
 * is held. Otherwise it sends a collect request through the shared XUtilsGetData and, on a success
 * code, updates the row's entity, count and icon together. loadMore appends to the caller's list
 * and clear empties it, each followed by a redraw.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ExArEntity;
import com.prirevio.http.response.entity.User;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.ScreenUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.LoginActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class ExampleAdapter extends BaseAdapter {
	private Context mContext;
	public List<ExArEntity> exArList;
	/**
	 * Set from LoginUtils only while the app reports a login, both here and on each getView. While
	 * it is null, the collect click treats the user as logged out.
	 */
	private User user;
	/**
	 * picWidth and picHeight are the decode target for covers: the screen width and the result of
	 * ScreenUtils.dpToPx for 200f. Both are fixed at construction.
	 */
	private int picWidth = 0;
	private int picHeight = 0;
	/**
	 * A single instance serves the collect request of every row.
	 */
	private XUtilsGetData xUtilsGetData = new XUtilsGetData();
	private boolean isCollected = false;

	public ExampleAdapter(Context context, List<ExArEntity> exArEntityList) {
		this.exArList = exArEntityList;
		this.mContext = context;
		// 获取宽高
		picWidth = ScreenUtils.getScreenWidth(context);
		picHeight = ScreenUtils.dpToPx(context, 200f);
		if (PrireVioApplication.isLogged()) {
			user = LoginUtils.loadUser();
		}

	}

	/**
	 * Appends in place, so the next page appears after the rows already shown, and the caller's
	 * list grows with it.
	 */
	public void loadMore(List<ExArEntity> eList) {
		exArList.addAll(eList);
		this.notifyDataSetChanged();
	}

	public void clear() {
		exArList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return exArList.size();
	}

	@Override
	public Object getItem(int position) {
		return exArList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_exarlist, null);
			holder.largeImg = (SimpleDraweeView) convertView
					.findViewById(R.id.example_largeImg);
			holder.personImg = (SimpleDraweeView) convertView
					.findViewById(R.id.example_personImg);
			holder.exCollect = (ImageView) convertView
					.findViewById(R.id.example_collect);
			holder.community = (TextView) convertView
					.findViewById(R.id.community);
			holder.hName = (TextView) convertView.findViewById(R.id.houseType);
			holder.square = (TextView) convertView.findViewById(R.id.squar);
			holder.styleName = (TextView) convertView
					.findViewById(R.id.styleName);
			holder.areaName = (TextView) convertView.findViewById(R.id.areaName);
			holder.exCount = (TextView) convertView.findViewById(R.id.example_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listeners below can capture it. Each bind sets new
		// listeners, so a recycled row acts on its current entity, not on an earlier one.
		final ExArEntity exArEntity = exArList.get(position);
		holder.community.setText(exArEntity.getCommunity());
		holder.hName.setText(exArEntity.gethName());
		// Appends the square-metre sign to the raw value, so "120" shows as "120m²".
		holder.square.setText(exArEntity.getSquare() + "m²");
		holder.styleName.setText(exArEntity.getStyleName());
		holder.areaName.setText(exArEntity.getAreaName());
		// The count must stay a string of digits, because the collect handler below parses it with
		// Integer.parseInt.
		holder.exCount.setText(exArEntity.getCollection());

		holder
				.largeImg
				.setImageURI(Uri
						.parse(exArEntity.getThumcoverImg()));
		// 按屏幕宽高缩放加载图片
		ImageRequest imageRequest = ImageRequestBuilder
				.newBuilderWithSource(
						Uri.parse(exArEntity.getThumcoverImg()))
				.setResizeOptions(
						new ResizeOptions(picWidth, picHeight)).build();
		// Passing the view's old controller lets Fresco reuse it when a recycled row is bound to a
		// new image. The resize options make the pipeline decode the cover near picWidth by
		// picHeight rather than at full size.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco
				.newDraweeControllerBuilder()
				.setOldController(holder.largeImg.getController())
				.setImageRequest(imageRequest).build();
		holder.largeImg.setController(controller);

		holder.personImg.setImageURI(Uri.parse(exArEntity.getPicture()));
		holder.personImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						DesignerDetailActivity.class);
				// The designer detail screen receives the member id under the "designerNo" key.
				intent.putExtra("designerNo", exArEntity.getMemberId());
				mContext.startActivity(intent);

			}
		});

		// "0" means not collected and "1" collected; any other value shows the selected icon and
		// leaves isCollected unchanged. getIsCollection() must not be null.
		if (exArEntity.getIsCollection().equals("0")) {
			isCollected = false;
			holder.exCollect
					.setBackgroundResource(R.drawable.button_collect_nor);
		} else if(exArEntity.getIsCollection().equals("1")){
			isCollected = true;
			holder.exCollect
			.setBackgroundResource(R.drawable.button_collect_sel);
		}
		else {
			holder.exCollect
			.setBackgroundResource(R.drawable.button_collect_sel);
		}
		
		// Reloading here picks up a login made after the adapter was built.
		if(PrireVioApplication.isLogged()) {
			user = LoginUtils.loadUser();
		}
		// 点击收藏按钮，实现收藏操作
		holder.exCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("adapter user", String.valueOf(user));
				// A null user, a null token and an empty token all lead to the login screen, and
				// no request is sent.
				if (user == null || user.getToken() == null || user.getToken().equals("")) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					
				} else {
					String token = user.getToken();
					// The request URL comes from formatting URLConstant.exampleCollect with the
					// case number first and the token second.
					xUtilsGetData
							.xUtilsHttpToken(
									mContext,
									String.format(
											URLConstant.exampleCollect,
											exArEntity.getNo(), token),
									new XUtilsGetData.CallBackHttp() {

										@Override
										public void onStop() {

										}

										@Override
										public void onStart() {

										}

										@Override
										public void handleData(String s) {

											// fastjson's getString returns null for a missing key,
											// so the response must carry a "code" field or the
											// equals call below throws.
											JSONObject jsonObject = JSON
													.parseObject(s);
											Log.e("adapter jsonObject",
													jsonObject.toString());
											// Only code "1" flips the icon and moves the count from
											// this row's case, whose flag and count follow them; any
											// other code leaves all unchanged.
											if (jsonObject.getString("code")
													.equals("1")) {
												if (exArEntity.getIsCollection().equals("1")) {
													holder.exCollect
															.setBackgroundResource(R.drawable.button_collect_nor);
												}else {
													holder.exCollect
													.setBackgroundResource(R.drawable.button_collect_sel);
												}
												// Reads the old flag: for example, a count of "5"
												// with flag "1" becomes "4", and with flag "0" it
												// becomes "6".
												exArEntity.setCollection(String.valueOf(Integer.parseInt(exArEntity.getCollection()) + (exArEntity.getIsCollection().equals("1") ? -1 : 1)));
												holder.exCount.setText(exArEntity.getCollection());
												// The flag flips last because the icon choice and
												// the count step above both depend on its old value.
												exArEntity.setIsCollection(exArEntity.getIsCollection().equals("1") ? "0" : "1");

											}

										}

									}, true);

				}

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views so that rebinding needs no further lookups.
	 */
	class ViewHolder {
		SimpleDraweeView largeImg;
		SimpleDraweeView personImg;
		ImageView exCollect;
		TextView community;
		TextView hName;
		TextView square;
		TextView styleName;
		TextView areaName;
		TextView exCount;
	}

}
