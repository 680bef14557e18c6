/*
 * Backs the designer list. Each row shows a portrait, the member name, counts for works, views and
 * consultations, a signature, and a strip of up to three picture-set thumbnails. The strip and the
 * designer detail area have separate tap handlers: one opens a picture-set detail screen and the
 * other the designer screen. refresh and loadMore edit the backing list in place and notify the
 * view so rows are rebuilt.
 */
package com.prirevio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirevio.R;
import com.prirevio.http.response.entity.DesignerEntity;
import com.prirevio.http.response.entity.ExampleDetail;
import com.prirevio.http.wrapper.MImageLoader;
import com.prirevio.view.activity.DesignerDetailActivity;
import com.prirevio.view.activity.ExampleDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 设计师适配器
 */
public class DesignerAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Public and not copied, so refresh and loadMore change the caller's list object as well.
	 */
	public List<DesignerEntity> designerList;
	/**
	 * Holds the picture sets of whichever row getView is binding now; it is overwritten on each
	 * call.
	 */
	List<DesignerEntity.PictureSList> picList;
	
	private onPicLayItemClickListener mListener=null;

	public DesignerAdapter(Context con, List<DesignerEntity> designerList) {
		this.mContext = con;
		this.designerList = designerList;

	}
	
	
	/**
	 * Clears before adding, so passing this same list as dList leaves it empty.
	 */
	public void refresh(List<DesignerEntity> dList){
		designerList.clear();
		designerList.addAll(dList);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the end, with no check for designers already listed.
	 */
	public void loadMore(List<DesignerEntity> deList){
		designerList.addAll(deList);
		notifyDataSetChanged();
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
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when nothing is recycled; the holder keeps the eleven looked-up views for
		// later binds.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate( 
					R.layout.item_designer, null);
			holder.personImg=(SimpleDraweeView) convertView.findViewById(R.id.designer_personImg);
			holder.name=(TextView) convertView.findViewById(R.id.designer_name);
			holder.zuoPing=(TextView) convertView.findViewById(R.id.designer_zp);
			holder.liuLan=(TextView) convertView.findViewById(R.id.designer_ll);
			holder.ziXun=(TextView) convertView.findViewById(R.id.designer_zx);
			holder.remark=(TextView) convertView.findViewById(R.id.designer_content);
			holder.designerImg1=(ImageView) convertView.findViewById(R.id.designer_img1);
			holder.designerImg2=(ImageView) convertView.findViewById(R.id.designer_img2);
			holder.designerImg3=(ImageView) convertView.findViewById(R.id.designer_img3);
			holder.detailLay=(LinearLayout) convertView.findViewById(R.id.designer_detail_lay);
			holder.picLay=(LinearLayout) convertView.findViewById(R.id.designer_pic_lay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DesignerEntity entity = designerList.get(position);
		
		
		// The portrait string is parsed into a URI for the drawee to load.
		holder.personImg.setImageURI(Uri.parse(entity.getPicture()));
		holder.name.setText(entity.getMemberName());
		
		// Must not be null, since isEmpty is called on it right below.
		picList=entity.getPictureSetList();
		// Which images show depends only on the list size. Two entries fill images 1 and 2 and
		// hide 3; three fill all three. Any other count puts each entry in image 1 in turn,
		// leaving the last one, and hides 2 and 3. An empty list hides the picture strip, so a
		// reused row shows and opens none of the sets it held before.
		holder.picLay.setVisibility(picList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		// Each pass replaces the strip's click listener, so only the last entry's number and flag
		// remain. With three sets, tapping the strip opens the set at index 2.
		for(int j=0;j<picList.size();j++){
			if(picList.size()==2){
			MImageLoader.displayImage(picList.get(0).getThumcoverImg(), holder.designerImg1);
			MImageLoader.displayImage(picList.get(1).getThumcoverImg(), holder.designerImg2);
			holder.designerImg2.setVisibility(View.VISIBLE);
			holder.designerImg3.setVisibility(View.INVISIBLE);
			}else if(picList.size()==3){
			MImageLoader.displayImage(picList.get(0).getThumcoverImg(), holder.designerImg1);
			MImageLoader.displayImage(picList.get(1).getThumcoverImg(), holder.designerImg2);
			MImageLoader.displayImage(picList.get(2).getThumcoverImg(), holder.designerImg3);
			holder.designerImg1.setVisibility(View.VISIBLE);
			holder.designerImg2.setVisibility(View.VISIBLE);
			holder.designerImg3.setVisibility(View.VISIBLE);
			}else{
			MImageLoader.displayImage(picList.get(j).getThumcoverImg(), holder.designerImg1);
			holder.designerImg2.setVisibility(View.INVISIBLE);
			holder.designerImg3.setVisibility(View.INVISIBLE);
			}
			// Copied into finals so the listener keeps this entry's values instead of reading the
			// list when tapped.
			final String no=picList.get(j).getNo();
			final String isSelection=picList.get(j).getCollection();
			holder.picLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext, ExampleDetailActivity.class);
					intent.putExtra("no", no);
					// The entry's collection value is sent under the key isSelection.
					intent.putExtra("isSelection", isSelection);
					mContext.startActivity(intent);
				}
		    });
		}
        
		holder.liuLan.setText(entity.getBrowseNumber());
		holder.ziXun.setText(entity.getConsult());
		holder.remark.setText(entity.getSignature());
		holder.zuoPing.setText(entity.getPictureSetTotal());
		
		// Rebound each time, so a recycled row's detail area opens the designer it now shows. The
		// member id goes under designerNo.
		holder.detailLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, DesignerDetailActivity.class);
				intent.putExtra("designerNo", entity.getMemberId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;

	}

	
	class ViewHolder {
	     
		ImageView designerImg1,designerImg2,designerImg3;
		TextView name,zuoPing,liuLan,ziXun,remark;
		SimpleDraweeView personImg;
		LinearLayout detailLay,picLay;
	     
	}
	
	/**
	 * Callback type for a tap on a picture set, giving the tapped view, the set's entity and its
	 * position.
	 */
	public interface onPicLayItemClickListener{
		public void onLayItemClick(View view,ExampleDetail.PictureSetEntity petEntity,int position);
	}
	
	public void setOnPicLayItemClickListener(onPicLayItemClickListener listener){
		this.mListener=listener;
	}
	


}
