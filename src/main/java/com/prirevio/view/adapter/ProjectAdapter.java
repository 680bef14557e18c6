/*
 * Shows a designer's project entries as rows whose look comes from a background icon chosen by
 * project number. setProjectList swaps the held list for another one, while refresh, loadMore and
 * clear change the current list in place. Each of these ends with notifyDataSetChanged so the list
 * redraws.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.DesignerDetailEntity;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
	private Context mContext;
	public List<DesignerDetailEntity.DesignerDetail.ProjectList> arList;
	
	
	public ProjectAdapter(Context context,List<DesignerDetailEntity.DesignerDetail.ProjectList>  projectList) {
		this.mContext = context;
		this.arList = projectList;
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
		// The id equals the position, so it follows the row's place and not the project.
		return position;
	}
	/**
	 * Copies into the current list in place, so orderList must not be that same list or it is emptied
	 * first.
	 */
	public void refresh(List<DesignerDetailEntity.DesignerDetail.ProjectList> orderList) {
		arList.clear();
		arList.addAll(orderList);
		this.notifyDataSetChanged();
	}
	/**
	 * Keeps the given reference rather than copying it, so a later loadMore or clear also changes
	 * the list passed in here.
	 */
	public void setProjectList(List<DesignerDetailEntity.DesignerDetail.ProjectList> arLists) {
		this.arList=arLists;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the held list, which may be the caller's own list.
	 */
	public void loadMore(List<DesignerDetailEntity.DesignerDetail.ProjectList> aList) {
		arList.addAll(aList);
		this.notifyDataSetChanged();
	}
	public void clear(){
		arList.clear();
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project, null);
			holder.projectName = (TextView) convertView.findViewById(R.id.project_name);
			
			// The holder stored as the tag is read back in the else branch when the row is
			// recycled.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every branch below sets a background, so a recycled row never keeps the icon of a row it
		// showed earlier.
		DesignerDetailEntity.DesignerDetail.ProjectList p = arList.get(position);
		
		// getProjectNo() must not be null, since switching on a null string throws
		// NullPointerException. Values "1" to "9" map to icon_items_1 to icon_items_9; any other
		// value gets the layout's plain background.
		switch (p.getProjectNo()) {
		case "1":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_1);
			break;
		case "2":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_2);
			break;
		case "3":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_3);
			break;
		case "4":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_4);
			break;
		case "5":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_5);
			break;
		case "6":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_6);
			break;
		case "7":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_7);
			break;
		case "8":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_8);
			break;
		case "9":
		holder.projectName.setBackgroundResource(R.drawable.icon_items_9);
			break;
		default:
			holder.projectName.setBackgroundResource(R.drawable.bg_apply_pop);
			break;
		}
		
		return convertView;
	}
	
	
	class ViewHolder {
		TextView projectName;
	}



}
