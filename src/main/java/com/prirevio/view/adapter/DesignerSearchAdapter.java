/*
 * Feeds a list view with designer search results, one row per entry showing a portrait loaded from
 * the entry's picture URI and the member name. The adapter keeps the caller's list by reference
 * and edits it in place, so refresh and clear change that shared list and then tell the view to
 * redraw.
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
import com.prirevio.http.response.entity.DesignerSearchEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DesignerSearchAdapter extends BaseAdapter {
	
	private Context mContext;
	public List<DesignerSearchEntity> designerList;
	
	public DesignerSearchAdapter(Context context,List<DesignerSearchEntity> list) {
		this.mContext = context;
		this.designerList = list;
	}
	
	/**
	 * The held list is emptied before dList is copied in, so dList must be a different list object
	 * or nothing is shown.
	 */
	public void refresh(List<DesignerSearchEntity> dList) {
		designerList.clear();
		designerList.addAll(dList);
		this.notifyDataSetChanged();
	}
	public void clear() {
		designerList.clear();
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return designerList.size();
	}

	@Override
	public Object getItem(int position) {
		return designerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id names a different designer after refresh
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_designer_search, null);
			holder.personImg = (SimpleDraweeView) convertView.findViewById(R.id.designer_s_img);
			holder.name = (TextView) convertView.findViewById(R.id.designer_s_name);
			// Tagging the holder lets the else branch recover the same child views when the list
			// hands this row back as convertView, so findViewById runs once per inflated row.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		DesignerSearchEntity entity = designerList.get(position);
		// Uri.parse throws on a null string, so getPicture() must not return null.
		holder.personImg.setImageURI(Uri.parse(entity.getPicture()));
		holder.name.setText(entity.getMemberName());
		
		return convertView;
	}
	class ViewHolder {
		SimpleDraweeView personImg;
		TextView name;
	}

}
