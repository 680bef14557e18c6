/*
 * Backs the main article list. Each row shows an article's title, introduction, creation time,
 * collection count and image, plus a heart icon whose look follows the article's collection flag.
 * Tapping the heart sends a collect request carrying the article number and the stored user's
 * token, or opens the login screen when there is no token. A reply with code "1" flips the icon,
 * the shown count and the in-memory flag together, so the next bind of that row matches without a
 * reload. The list methods either edit the backing list in place or swap it, then ask the view to
 * redraw.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.ArticleEntity;
import com.prirevio.http.response.entity.User;
import com.prirevio.http.wrapper.MImageLoader;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.activity.LoginActivity;

import java.util.List;

/**
 * 文章适配器
 */
public class ArticleAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and not copied: refresh, loadMore and clear change this same list object, so the
	 * caller's list changes too, while setArticleList points the adapter at a different list.
	 */
	public List<ArticleEntity> arList;
	private boolean isCollected=false;
	/**
	 * Overwritten on every getView call. Click handlers read this field when tapped, so they use
	 * the user from the most recent bind, not the one loaded when their own row was bound.
	 */
	private User user;
	/**
	 * One helper, created in the constructor, sends the collect request for every row.
	 */
	private XUtilsGetData xUtilsGetData;

	public ArticleAdapter(Context con, List<ArticleEntity> arList) {
		this.mContext = con;
		this.arList = arList;
		xUtilsGetData=new XUtilsGetData();
		
	}

	@Override
	public int getCount() {
		return arList.size();
	}

	@Override
	public Object getItem(int position) {
		return arList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when rows before it are inserted or
		// removed.
		return position;
	}
	
	
	/**
	 * 刷新列表
	 * 
	 * @param orderList
	 */
	public void refresh(List<ArticleEntity> orderList) {
		// Clears before adding, so passing the adapter's own list as orderList leaves the list
		// empty.
		arList.clear();
		arList.addAll(orderList);
		notifyDataSetChanged();
	}

	
	public void setArticleList(List<ArticleEntity> arLists) {
		// Keeps the given reference, so later refresh, loadMore and clear calls edit that
		// caller-owned list.
		this.arList = arLists;
		notifyDataSetChanged();
	}
	

	/**
	 * 加载更多列表
	 * 
	 * @param aList
	 */
	public void loadMore(List<ArticleEntity> aList) {
		// Appends after the existing rows, with no check for duplicates.
		arList.addAll(aList);
		notifyDataSetChanged();
	}
  
	/**
	 * 清除列表
	 */
	public void clear() {
		arList.clear();
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates only when no recycled row is offered and keeps the child views in the row's
		// tag, so each inflated row does its findViewById lookups once.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article, null);
			holder.arTitle=(TextView) convertView.findViewById(R.id.article_title);
			holder.arImg=(ImageView) convertView.findViewById(R.id.article_imgView);
			holder.arContent=(TextView) convertView.findViewById(R.id.article_content);
			holder.arTime=(TextView) convertView.findViewById(R.id.article_time);
			holder.artCount=(TextView) convertView.findViewById(R.id.article_count);
			holder.arCountImg=(ImageView) convertView.findViewById(R.id.heart_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// "0" shows the outline icon and "1" the filled one; any other value also shows the filled
		// icon but leaves isCollected as it was.
		final ArticleEntity articleEntity = arList.get(position);
		 //喜欢图标的点击    
		if(articleEntity.getIsCollection().equals("0")){
			isCollected=false;
			holder.arCountImg.setBackgroundResource(R.drawable.button_collect_nor);
		}else if(articleEntity.getIsCollection().equals("1")){
			isCollected=true;
			holder.arCountImg.setBackgroundResource(R.drawable.button_collect_sel);
		}else{
			holder.arCountImg.setBackgroundResource(R.drawable.button_collect_sel);
		}
		// Reloaded on every bind, so a login made after earlier rows were drawn is picked up at
		// the next bind.
		user=LoginUtils.loadUser();
		
	// A new listener replaces the old one on each bind, so a recycled row's heart acts on the
	// article it now shows.
	holder.arCountImg.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			
			// A null or empty token counts as logged out and leads to the login screen instead of
			// a request.
			if(user.getToken()!=null&&!user.getToken().equals("")){
				String token=user.getToken();
				// The URL template is filled with the article number first and then the token.
				xUtilsGetData.xUtilsHttpToken(mContext,
						String.format(URLConstant.articleCollect, 
								articleEntity.getArticleNo(),token),
						new XUtilsGetData.CallBackHttp() {	
							@Override
							public void onStop() {
							}
							
							@Override
							public void onStart() {	
							}
							
							@Override
							public void handleData(String result) {
								JSONObject jsonObject=JSON.parseObject(result);
								Log.e("adapter jsonObject", jsonObject.toString());
								// The icon and count change only when the server answers code "1";
								// they follow this row's article, whose flag and count are then changed.
								if(jsonObject.getString("code").equals("1")){  
										if(articleEntity.getIsCollection().equals("1")){
									      holder.arCountImg.setBackgroundResource(R.drawable.button_collect_nor);
										}else{
										  holder.arCountImg.setBackgroundResource(R.drawable.button_collect_sel);
										}
										// The count changes before the flag flips, because the
										// sign comes from the old flag. With count "5" and flag
										// "0", a successful tap gives count "6" and flag "1", and
										// the next one gives "5" and "0". The count must be a
										// decimal integer string, or parseInt throws.
										articleEntity.setCollection(String.valueOf(Integer.parseInt(articleEntity.getCollection()) + (articleEntity.getIsCollection().equals("1") ? -1 : 1)));
										holder.artCount.setText(articleEntity.getCollection());
										articleEntity.setIsCollection(articleEntity.getIsCollection().equals("1") ? "0" : "1");
								    }
							    }
						}, true);
				
			}else{
				Intent intent=new Intent(mContext,LoginActivity.class);
				mContext.startActivity(intent);
			}
		}
	});
				
		holder.arTitle.setText(articleEntity.getTitle());
		holder.arContent.setText(articleEntity.getIntroduce());
		holder.arTime.setText(articleEntity.getCreateDon());
		holder.artCount.setText(articleEntity.getCollection());
		MImageLoader.displayImage(articleEntity.getArticle_Img(), holder.arImg);
	
		return convertView;
	}

	/**
	 * Caches the six child views that getView fills, so recycled rows skip the lookups.
	 */
	class ViewHolder {
	     
		TextView arTitle,arContent,arTime,artCount;
		ImageView arImg,arCountImg;
	     
	}
	


}
