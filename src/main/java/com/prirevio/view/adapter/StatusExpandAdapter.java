/*
 * Adapts a list of GroupOrders to an expandable list. Each group row shows the designer, the order
 * type and picture, plus a phone icon that asks before dialing. Each group's log list
 * (ChildOrders) supplies its child rows. Child row 0 is drawn as the order's card, with action
 * buttons chosen by the group's service order status; later children are plain timeline entries
 * with every action button hidden. Button handlers either start activities with extras or call the
 * server through the shared XUtilsGetData and then toast, broadcast "cancelOrder" or post an
 * OrderEvent. The list given to the constructor is kept as is and changed in place by clear and
 * refresh.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.URLConstant;
import com.prirevio.event.OrderEvent;
import com.prirevio.http.response.entity.order.ChildOrders;
import com.prirevio.http.response.entity.order.GroupOrders;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.TimeUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.activity.CommentDesignerActivity;
import com.prirevio.view.activity.OrderDetailActivity;
import com.prirevio.view.activity.OrderPayActivity;
import com.prirevio.view.activity.RefundActivity;
import com.prirevio.view.widget.BaseToast;
import com.prirevio.view.widget.ChoiceDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StatusExpandAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<GroupOrders> groupList;
	private LayoutInflater inflater = null;

	/**
	 * One request helper serves the cancel, refund and confirm-pay calls of every row.
	 */
	private XUtilsGetData xUtilsGetData = new XUtilsGetData();

	/**
	 * group_list is stored by reference, not copied, so the caller and the adapter see the same
	 * contents.
	 */
	public StatusExpandAdapter(Context _context, List<GroupOrders> group_list) {
		mContext = _context;
		groupList = group_list;
		inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear() {
		groupList.clear();
		notifyDataSetChanged();
	}

	/**
	 * orList must be a different list from groupList: clearing first would otherwise empty it
	 * before addAll copies anything.
	 */
	public void refresh(List<GroupOrders> orList) {

		groupList.clear();
		groupList.addAll(orList);
		notifyDataSetChanged();

	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null log list counts as having no children, so it can still be shown and
		// expanded.
		return groupList.get(groupPosition).getLogList() == null ? 0
				: groupList.get(groupPosition).getLogList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes a non-null log list; the list view only asks for positions below
		// getChildrenCount, which is zero in the null case.
		return groupList.get(groupPosition).getLogList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false: ids change whenever
		// refresh reorders the data.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new holder is filled on every call and never stored as a tag, so each bind looks up
		// the views again.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_status_item, null);
		}
		holder.groupName = (TextView) convertView
				.findViewById(R.id.designer_name);

		holder.designerImg = (ImageView) convertView
				.findViewById(R.id.imageView1);

		holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
		holder.typeNo = (TextView) convertView.findViewById(R.id.type_no);
		holder.designerPhone = (ImageView) convertView
				.findViewById(R.id.call_designer_img);

		holder.groupName.setText(groupList.get(groupPosition)
				.getDesignerName());

		holder.typeName.setText(groupList.get(groupPosition).getTypeName());
		// The picture string is parsed as a Uri and handed to the ImageView as is.
		holder.designerImg.setImageURI(Uri.parse(groupList.get(groupPosition)
				.getPicture()));

		// A new listener is set on each bind, so a reused row dials the phone number of the group
		// it currently shows.
		holder.designerPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChoiceDialog dialog = new ChoiceDialog(mContext,
						new ChoiceDialog.OnChoiceListener() {

							@Override
							public void onRight() {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_DIAL);
								// ACTION_DIAL opens the dialer with the number filled in; the user
								// still has to place the call.
								intent.setData(Uri.parse("tel:" + groupList.get(groupPosition).getTelephone() ));
								mContext.startActivity(intent);
							}

							@Override
							public void onLeft() {

							}
						});
				// Only the right button acts; onLeft is empty, so the left button just closes the
				// dialog.
				dialog.setLeft("取消");
				dialog.setRight("确定");
				dialog.setMessage("拨打设计师电话?");
				dialog.setTitle("提示");
				dialog.show();

			}
		});

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder viewHolder;
		final ChildOrders entity = (ChildOrders) getChild(groupPosition,
				childPosition);
		// A reused row brings back the holder that was stored as its tag when it was last bound.
		if (convertView != null) {
			viewHolder = (ChildViewHolder) convertView.getTag();
		} else {
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.child_status_item, null);
			viewHolder.twoStatusTime = (TextView) convertView
					.findViewById(R.id.two_complete_time);
			viewHolder.dealStatus = (TextView) convertView
					.findViewById(R.id.dealStatus);
			viewHolder.dealContent = (TextView) convertView
					.findViewById(R.id.dealContent);

			viewHolder.circleImg = (ImageView) convertView
					.findViewById(R.id.imageView1);

			viewHolder.childLay = (LinearLayout) convertView
					.findViewById(R.id.child_lay);

			viewHolder.hourTime = (TextView) convertView
					.findViewById(R.id.hour_time);
			viewHolder.cancelBtn = (Button) convertView
					.findViewById(R.id.look_house_btn);
			viewHolder.payBtn = (Button) convertView.findViewById(R.id.pay_btn);
			viewHolder.confirmPayBtn = (Button) convertView
					.findViewById(R.id.confirm_pay_btn);
			viewHolder.commentBtn = (Button) convertView
					.findViewById(R.id.comment_btn);

			viewHolder.refundBtn = (Button) convertView
					.findViewById(R.id.refund_money_btn);
			viewHolder.orderDetailBtn = (Button) convertView
					.findViewById(R.id.order_detail_btn);

		}

		if (childPosition == 0) {
			// Groups whose type is "预约看房" get no order-detail button on their card; every other
			// type shows it.
			if (groupList.get(groupPosition).getTypeName().equals("预约看房")) {
				viewHolder.orderDetailBtn.setVisibility(View.GONE);
			} else {
				viewHolder.orderDetailBtn.setVisibility(View.VISIBLE);
			}
			viewHolder.childLay.setBackgroundResource(R.drawable.bg_article);
			viewHolder.circleImg.setBackgroundResource(R.drawable.icon_hint_nor);
			viewHolder.dealStatus.setTextColor(mContext.getResources().getColor(
					R.color.tab_text_color));
			// Hidden first, so a reused row keeps no buttons of the order it held before.
			viewHolder.cancelBtn.setVisibility(View.GONE);
			viewHolder.payBtn.setVisibility(View.GONE);
			viewHolder.confirmPayBtn.setVisibility(View.GONE);
			viewHolder.refundBtn.setVisibility(View.GONE);
			viewHolder.commentBtn.setVisibility(View.GONE);

			// 按订单状态显示操作按钮
			switch (groupList.get(groupPosition).getServiceOrderStatusNo()) {
			// Example: status "20" leaves the pay and cancel buttons visible. Status "23" shows
			// confirm-pay and refund. Status "25" shows only comment. Unknown codes keep all of
			// them hidden, apart from refund, which was hidden earlier.
			case "0":
				viewHolder.cancelBtn.setVisibility(View.GONE);
				break;
			case "10":
				viewHolder.cancelBtn.setVisibility(View.VISIBLE);
				break;

			case "20":
				viewHolder.payBtn.setVisibility(View.VISIBLE);
				viewHolder.cancelBtn.setVisibility(View.VISIBLE);
				break;

			case "21":
				viewHolder.refundBtn.setVisibility(View.VISIBLE);
				break;

			case "22":
				viewHolder.refundBtn.setVisibility(View.VISIBLE);
				break;
			case "23":
				viewHolder.commentBtn.setVisibility(View.GONE);
				viewHolder.cancelBtn.setVisibility(View.GONE);
				viewHolder.payBtn.setVisibility(View.GONE);
				viewHolder.confirmPayBtn.setVisibility(View.VISIBLE);
				viewHolder.refundBtn.setVisibility(View.VISIBLE);
				break;
			case "25":
				viewHolder.commentBtn.setVisibility(View.VISIBLE);
				break;

			default:
				viewHolder.cancelBtn.setVisibility(View.GONE);
				viewHolder.commentBtn.setVisibility(View.GONE);
				viewHolder.payBtn.setVisibility(View.GONE);
				viewHolder.confirmPayBtn.setVisibility(View.GONE);
				break;
			}

		} else {
			// Rows after the first are timeline entries, so every action button is turned off
			// along with the card styling.
			viewHolder.orderDetailBtn.setVisibility(View.GONE);

			viewHolder.childLay.setBackgroundResource(R.drawable.bg_child_order);
			viewHolder.circleImg
					.setBackgroundResource(R.drawable.icon_timespan_grey);
			viewHolder.dealStatus.setTextColor(mContext.getResources().getColor(
					R.color.designer_black));
			viewHolder.cancelBtn.setVisibility(View.GONE);
			
			viewHolder.refundBtn.setVisibility(View.GONE);
			viewHolder.commentBtn.setVisibility(View.GONE);
			viewHolder.payBtn.setVisibility(View.GONE);
			viewHolder.confirmPayBtn.setVisibility(View.GONE);
		}
		// These values are read once per bind and captured as finals by the listeners below. The
		// token comes from the stored login user at bind time, not at click time.
		final String serviceOrderNo = entity.getServiceOrderNo();
		final String token = LoginUtils.loadUser().getToken();
		final String picImg = groupList.get(groupPosition).getPicture();
		final String name = groupList.get(groupPosition).getDesignerName();
		viewHolder.orderDetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				mContext.startActivity(intent);

			}
		});

		// 点击订单取消按钮，取消订单
		viewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling sends status "0" to the server for this order.
				final String orderStatusNo = "0";
				xUtilsGetData.xUtilsHttpToken(mContext, String.format(URLConstant.updateOrderStatus,
						serviceOrderNo, orderStatusNo, token), new XUtilsGetData.CallBackHttp() {

					@Override
					public void onStart() {

					}

					@Override
					public void handleData(String result) {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
						// Only a response code of "1" counts as success; any other code shows
						// nothing to the user.
						if (jsonObject.getString("code").equals("1")) {
							BaseToast.showShort(jsonObject
									.getString("message"));

							// The broadcast carries num 0 for "预约看房" groups and 1 for "设计订单"
							// groups. Groups of any other type get the toast but no broadcast.
							if (groupList.get(groupPosition).getTypeName()
									.equals("预约看房")) {
								Log.e("预约看房", "进入预约看房");
								Intent intent = new Intent();
								intent.putExtra("num", 0);
								intent.setAction("cancelOrder");
								mContext.sendBroadcast(intent);

							}
							if (groupList.get(groupPosition).getTypeName()
									.equals("设计订单")) {
								Log.e("设计订单", "进入设计订单");
								Intent intent = new Intent();
								intent.putExtra("num", 1);
								intent.setAction("cancelOrder");
								mContext.sendBroadcast(intent);
							}

						}
					}

					@Override
					public void onStop() {

					}
				}, true);
			}
		});

		// 评价按钮
		viewHolder.commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CommentDesignerActivity.class);
				intent.putExtra("serviceOrderNo", serviceOrderNo);
				intent.putExtra("personImg", picImg);
				intent.putExtra("personName",name);
				mContext.startActivity(intent);
			}
		});

		// 申请退款
		viewHolder.refundBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks the server to create a refund. The refund screen is filled from the
				// data.ServiceOrder object in the reply, not from the local group.
				xUtilsGetData.xUtilsHttpToken(mContext, String.format(URLConstant.CreateRefund,
						serviceOrderNo, token), new XUtilsGetData.CallBackHttp() {

					@Override
					public void onStart() {

					}

					@Override
					public void handleData(String result) {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
						if (jsonObject.getString("code").equals("1")) {
							String no = jsonObject.getJSONObject("data")
									.getJSONObject("ServiceOrder")
									.getString("no");

							String name = jsonObject.getJSONObject("data")
									.getJSONObject("ServiceOrder")
									.getString("designerName");

							String sellAmount = jsonObject
									.getJSONObject("data")
									.getJSONObject("ServiceOrder")
									.getString("sellAmount");

							Intent intent = new Intent(mContext,
									RefundActivity.class);
							intent.putExtra("serviceOrderNo", no);
							intent.putExtra("sellAmount", sellAmount);
							intent.putExtra("personName", name);
							mContext.startActivity(intent);
						}
					}

					@Override
					public void onStop() {

					}
				}, true);
			}
		});

		// 确认付款
		viewHolder.confirmPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming payment sets status "25". On the next refresh that status makes the
				// card show the comment button.
				final String orderStatusNo = "25";
				xUtilsGetData.xUtilsHttpToken(mContext, String.format(URLConstant.updateOrderStatus,
						serviceOrderNo, orderStatusNo, token), new XUtilsGetData.CallBackHttp() {

					@Override
					public void onStart() {

					}

					@Override
					public void handleData(String result) {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
						if (jsonObject.getString("code").equals("1")) {
							BaseToast.showShort(jsonObject
									.getString("message"));

							// A successful update posts OrderEvent(0) so that subscribers can
							// reload the order list.
							Log.e("设计订单", "进入设计订单");
							//通知刷新
							EventBus.getDefault().post(new OrderEvent(0));
						}
					}

					@Override
					public void onStop() {

					}
				}, true);
			}
		});

		// 支付
		viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderPayActivity.class);
				// The order number comes from the child entity, while the price and designer name
				// come from the group.
				intent.putExtra("orderNo", entity.getServiceOrderNo());
				intent.putExtra("orderPrice", groupList.get(groupPosition)
						.getSellAmount());
				intent.putExtra("orderName", groupList.get(groupPosition)
						.getDesignerName());
				mContext.startActivity(intent);
			}
		});

		// 进入订单详情
		viewHolder.orderDetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The whole GroupOrders object is passed as a Serializable extra under "orders".
				GroupOrders orders = groupList.get(groupPosition);
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("orders", orders);
				intent.putExtras(mBundle);
				mContext.startActivity(intent);
			}
		});

		// The same creation time is shown twice: as a date by getMdDate, and as hour and minute by
		// getHMDate.
		viewHolder.twoStatusTime.setText(TimeUtils
				.getMdDate(entity.getCreatedon()));
		viewHolder.dealStatus.setText(entity.getDealStatus());
		viewHolder.dealContent.setText(entity.getDealContent());
		viewHolder.hourTime.setText(TimeUtils.getHMDate(entity.getCreatedon()));
		// The tag is set on every bind, and a newly inflated row needs it so that a later reuse
		// can find its holder.
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; all interaction goes through the row's buttons.
		return false;
	}

	private class GroupViewHolder {
		TextView groupName;
		ImageView designerImg;
		TextView typeName;
		TextView typeNo;
		ImageView designerPhone;
	}

	/**
	 * Holds every view a child row needs, so a reused row skips the findViewById lookups.
	 */
	private class ChildViewHolder {
		public TextView twoStatusTime;
		public TextView dealStatus;
		public TextView dealContent;
		ImageView circleImg;
		LinearLayout childLay;
		TextView hourTime;

		Button cancelBtn;
		Button payBtn;
		Button confirmPayBtn;
		Button commentBtn;

		Button refundBtn;
		Button orderDetailBtn;
	}

}
