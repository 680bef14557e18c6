/*
 * Backs the list of collected articles, each row showing an image, a title and an introduction.
 * Tapping a row opens the article detail screen with the article's URL and number and an
 * isCollection extra fixed at "1" for every row. The list methods edit the backing list in place
 * or swap it, then notify the view so rows are rebuilt through getView.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.CollectionArticle;
import com.prirevio.http.wrapper.MImageLoader;
import com.prirevio.view.activity.ArticleDetailActivity;

import java.util.List;

/**
 * 收藏文章适配器
 */
public class CollectionArticleAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and not copied, so refresh, loadMore and clear change the caller's list object as
	 * well.
	 */
	public List<CollectionArticle> arList;

	public CollectionArticleAdapter(Context con, List<CollectionArticle> arList) {
		this.mContext = con;
		this.arList = arList;
	    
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
		return position;
	}
	
	
	/**
	 * 刷新列表
	 * 
	 * @param orderList
	 */
	public void refresh(List<CollectionArticle> orderList) {
		// Clears before adding, so passing this same list as orderList empties it.
		arList.clear();
		arList.addAll(orderList);
		notifyDataSetChanged();
	}

	
	public void setArticleList(List<CollectionArticle> arLists) {
		// Swaps the reference rather than copying, so later in-place edits act on the new list.
		this.arList = arLists;
		notifyDataSetChanged();
	}
	

	/**
	 * 加载更多列表
	 * 
	 * @param aList
	 */
	public void loadMore(List<CollectionArticle> aList) {
		// Appends to the end; items already present are not filtered out.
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

		// Inflates only when nothing is recycled; the tag then carries the three looked-up views
		// to later binds.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_article, null);
			holder.articleImg=(ImageView) convertView.findViewById(R.id.ca_img);
			holder.articleName=(TextView) convertView.findViewById(R.id.ca_content);
			holder.articleStyle=(TextView) convertView.findViewById(R.id.ca_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click listener keeps this row's article rather than reading the list again
		// later.
		final CollectionArticle article = arList.get(position);
		MImageLoader.displayImage(article.getArticle_Img(), holder.articleImg);
		holder.articleName.setText(article.getTitle());
		holder.articleStyle.setText(article.getIntroduce());
		// Set again on every bind, so a recycled row opens the article it now shows, not the one
		// it held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,ArticleDetailActivity.class);
				// Sent as the string "1", not a boolean, under the key isCollection.
				intent.putExtra("isCollection", "1");
				intent.putExtra("url",article.getUrl() );
				intent.putExtra("articleNo",article.getArticleNo() );
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
	     
		TextView articleName,articleStyle;
		ImageView articleImg;
	     
	}
	


}
