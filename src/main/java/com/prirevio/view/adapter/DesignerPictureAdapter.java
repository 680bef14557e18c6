/*
 * Backs a designer's list of picture sets. Each row shows a cover thumbnail, the community, the
 * house type, the area in square metres, the style, the collection count and a designer amount. It
 * only binds data: rows get no click handlers, and the adapter has no refresh, load-more or clear
 * methods.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.DesignerDetailEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 案列适配器
 */
public class DesignerPictureAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public. getCount and getView read it on every call, so changes made through this reference
	 * show after notifyDataSetChanged.
	 */
	public List<DesignerDetailEntity.PictureSetList> arList;

	public DesignerPictureAdapter(Context con, List<DesignerDetailEntity.PictureSetList> arList) {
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
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates only without a recycled row; the holder then carries the looked-up views into
		// later binds.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_project, null);
			holder.largeImg=(SimpleDraweeView) convertView.findViewById(R.id.example_largeImg);
			holder.exCollect=(ImageView) convertView.findViewById(R.id.example_collect);
			
			holder.community=(TextView) convertView.findViewById(R.id.community);
			holder.hName=(TextView) convertView.findViewById(R.id.houseType);
			holder.square=(TextView) convertView.findViewById(R.id.squar);
			holder.styleName=(TextView) convertView.findViewById(R.id.styleName);
			holder.exCount=(TextView) convertView.findViewById(R.id.example_count);
			holder.designerAmount=(TextView) convertView.findViewById(R.id.designer_amount);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final DesignerDetailEntity.PictureSetList p = arList.get(position);
		
		// The thumbnail string is parsed into a URI, and the drawee loads the cover from it.
		holder.largeImg.setImageURI(Uri.parse(p.getThumcoverImg()));
		holder.community.setText(p.getCommunity());
		holder.hName.setText(p.getHouseName());
		// The square value is followed by m², so 120 shows as "120m²".
		holder.square.setText(p.getSquare()+"m²");
		holder.styleName.setText(p.getStyleName());
		// The collection count is shown exactly as the text the entity returns.
		holder.exCount.setText(p.getCollection());
		holder.designerAmount.setText(p.getDesignerAmount());
		
		
		
		return convertView;
	}

	/**
	 * Kept in the row's tag so each inflated row looks up its eight child views only once.
	 */
	final class ViewHolder {
	     
		TextView community,hName,square,styleName,exCount,designerAmount;
		ImageView exCollect;
		SimpleDraweeView largeImg;
	}


}
