/*
 * Backs the list of collected designers, each row showing a portrait loaded through a Fresco
 * drawee, the member name and the signature. Tapping a row opens the designer detail screen with
 * the member id. The list methods edit the backing list in place or swap it, then notify the view
 * so rows redraw.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.CollectionDesigner;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 收藏设计师适配器
 */
public class CollectionDesignerAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and not copied, so refresh, loadMore and clear change the caller's list object too.
	 */
	public List<CollectionDesigner> arList;

	public CollectionDesignerAdapter(Context con, List<CollectionDesigner> arList) {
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
	public void refresh(List<CollectionDesigner> orderList) {
		// Clears before adding, so passing this same list as orderList leaves it empty.
		arList.clear();
		arList.addAll(orderList);
		notifyDataSetChanged();
	}

	
	public void setDesignerList(List<CollectionDesigner> arLists) {
		// Replaces the reference, so later in-place edits act on the new list.
		this.arList = arLists;
		notifyDataSetChanged();
	}
	

	/**
	 * 加载更多列表
	 * 
	 * @param aList
	 */
	public void loadMore(List<CollectionDesigner> aList) {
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

		// A fresh row is inflated only when none is recycled; its views are cached in the tag for
		// reuse.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_designer, null);
			holder.designerImg=(SimpleDraweeView) convertView.findViewById(R.id.cd_img);
			holder.designerName=(TextView) convertView.findViewById(R.id.cd_name);
			holder.designerRemark=(TextView) convertView.findViewById(R.id.cd_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CollectionDesigner designer = arList.get(position);
		// The picture string is parsed into a URI, and the drawee loads the image from it.
		holder.designerImg.setImageURI(Uri.parse(designer.getPicture()));
		holder.designerName.setText(designer.getMemberName());
		holder.designerRemark.setText(designer.getSignature());
		// Rebound on each getView, so a recycled row opens the designer it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,DesignerDetailActivity.class);
				// The member id travels under the extra key designerNo.
				intent.putExtra("designerNo", designer.getMemberId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
	     
		TextView designerName,designerRemark;
		SimpleDraweeView designerImg;
	     
	}
	


}
