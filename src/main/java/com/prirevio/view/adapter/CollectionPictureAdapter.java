/*
 * Backs the list of collected pictures. Each row shows a thumbnail cover through Fresco, the
 * community, the style name and the area in square metres. The constructor fixes a target size of
 * full screen width by 100 dp. Every bind asks the image pipeline for the thumbnail resized to
 * that size and reuses the row's previous controller. The list methods edit the backing list in
 * place or swap it, then notify the view.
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
import com.prirevio.http.response.entity.CollectionPicture;
import com.prirevio.tools.ToolsHelper;
import com.prirevio.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 案列适配器
 */
public class CollectionPictureAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and not copied, so in-place edits made here also show in the caller's list.
	 */
	public List<CollectionPicture> arList;
	DisplayImageOptions options = ToolsHelper.buildDefDisplayImageOptions();

	public CollectionPictureAdapter(Context con, List<CollectionPicture> arList) {
		this.mContext = con;
		this.arList = arList;
		// Width and height are computed once here, so a later screen rotation does not change the
		// decode size.
		picWidth=ScreenUtils.getScreenWidth(con);
		
		picHeight=ScreenUtils.dpToPx(con,100.0F);
	    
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
	public void refresh(List<CollectionPicture> orderList) {
		// Clears before adding, so passing this same list as orderList empties it.
		arList.clear();
		arList.addAll(orderList);
		notifyDataSetChanged();
	}

	
	public void setPictureList(List<CollectionPicture> arLists) {
		// Replaces the reference; later refresh, loadMore and clear calls act on the new list.
		this.arList = arLists;
		notifyDataSetChanged();
	}
	

	/**
	 * 加载更多列表
	 * 
	 * @param aList
	 */
	public void loadMore(List<CollectionPicture> aList) {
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

		// Inflates only without a recycled row and caches the four child views in its tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_picture, null);
			holder.picImg=(SimpleDraweeView) convertView.findViewById(R.id.picture_img);
			holder.picName=(TextView) convertView.findViewById(R.id.picture_name);
			holder.picStyle=(TextView) convertView.findViewById(R.id.picture_style);
			holder.picSquare=(TextView) convertView.findViewById(R.id.picture_square);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final CollectionPicture picture = arList.get(position);
		// The controller set below replaces the one this call creates, so the shown image comes
		// from the resized request.
		holder.picImg.setImageURI(Uri.parse(picture.getThumcoverImg()));
		
		// ResizeOptions asks the pipeline to decode at about picWidth by picHeight instead of at
		// the image's full size.
		ImageRequest request =
				 ImageRequestBuilder.newBuilderWithSource(Uri.parse(picture.getThumcoverImg()))
			                .setResizeOptions(new ResizeOptions(picWidth, picHeight))
			                .build();
		// Passing the row's old controller lets Fresco reuse it for the recycled row instead of
		// starting from a new one.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
			                .setOldController(holder.picImg.getController())
			                .setImageRequest(request)
			                .build();
		holder.picImg.setController(controller);
		
		holder.picName.setText(picture.getCommunity());
		holder.picStyle.setText(picture.getStyleName());
		// The area is the raw square value followed by m², so a square of 89 shows as "89m²".
		holder.picSquare.setText(picture.getSquare()+"m²");
		return convertView;
	}

	class ViewHolder {
	     
		TextView picName,picStyle,picSquare;
		SimpleDraweeView picImg;
	     
	}
	
	/**
	 * Declared after the constructor, but field initializers run before any constructor body, so
	 * these zeros are set first and then overwritten by the constructor's screen-based values.
	 */
	private  int picWidth=0;
	private  int picHeight=0;




}
