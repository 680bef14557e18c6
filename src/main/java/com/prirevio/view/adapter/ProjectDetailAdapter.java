/*
 * Lists the projects of an order as text rows, one name per row. setProjectList replaces the held
 * list, while refresh, loadMore and clear change it in place. Each of these then asks the list to
 * redraw.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.order.OrderDetail;

import java.util.List;

public class ProjectDetailAdapter extends BaseAdapter {
	private Context mContext;
	public List<OrderDetail.Project> arList;

	public ProjectDetailAdapter(Context context, List<OrderDetail.Project> projectList) {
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
		return position;
	}

	/**
	 * Clears first and then copies, so passing the held list itself leaves the adapter empty.
	 */
	public void refresh(List<OrderDetail.Project> orderList) {
		arList.clear();
		arList.addAll(orderList);
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps the given list by reference; later edits made through this adapter change that list.
	 */
	public void setProjectList(List<OrderDetail.Project> arLists) {
		this.arList = arLists;
		this.notifyDataSetChanged();
	}

	public void loadMore(List<OrderDetail.Project> aList) {
		arList.addAll(aList);
		this.notifyDataSetChanged();
	}

	public void clear() {
		arList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Uses the same item_project layout as ProjectAdapter, but this adapter sets text
			// instead of a background.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project, null);
			holder.projectName = (TextView) convertView.findViewById(R.id.project_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetail.Project p = arList.get(position);
		
		// The name is set again on every bind, so a recycled row shows its current project.
		holder.projectName.setText(p.getName());

		return convertView;
	}

	class ViewHolder {
		TextView projectName;
	}

}
