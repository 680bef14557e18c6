/*
 * Base screen that takes a photo with the camera or picks one from the gallery, optionally crops
 * it, then stores its path in AppConfig.photoPath and calls afterSavePhoto on the subclass. A
 * click starts the camera or gallery activity, and onActivityResult routes each reply by request
 * code: 9001 gallery, 9002 camera, 9003 crop. With cropping on, both sources go to the system crop
 * action, whose returned bitmap is written as a PNG in the picture folder before saving. With
 * cropping off, the camera file or the gallery path is saved directly.
 */
package com.prirevio.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.prirevio.R;
import com.prirevio.utils.FileUtil;
import com.prirevio.utils.ImageTools;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.utils.config.AppConfig;
import com.prirevio.view.widget.BaseToast;

import java.io.File;

/**
 * 选择图片页面 1、带有打开照相机，从相册选择图片两个选项 2、选择图片成功后，对图片进行裁剪。
 */
public abstract class PickPhotoActivity extends Activity implements
		View.OnClickListener {

	protected Context ctx;
	private Activity act;

	/**
	 * The crop request always uses these fixed 160 by 160 values, whatever width and height the
	 * intent supplied.
	 */
	private final int cropWidth = 160;
	private final int cropHeight = 160;
	/**
	 * Read from the "doCrop" extra in onCreate; when absent it stays true.
	 */
	private boolean doCrop = true;
	protected int width;
	protected int height;
	protected int DEFAULT_WIDTH = 480;
	protected int DEFAULT_HEIGHT = 480;
	protected String picPath;
	/**
	 * Set once per activity instance, so getTempImageName returns the same name every time within
	 * that instance.
	 */
	protected long time = System.currentTimeMillis();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pick_photo);
		ctx = this;
		Intent intent = this.getIntent();
		doCrop = intent.getBooleanExtra("doCrop", true);
		width = intent.getIntExtra("width", DEFAULT_WIDTH);
		height = intent.getIntExtra("height", DEFAULT_HEIGHT);
		// Creates the picture folder up front, because the camera and the crop save both write
		// into it.
		File picturePath = new File(FileUtil.getPicPath());
		if (!picturePath.exists()) {
			picturePath.mkdirs();
		}

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		dpi = (int) (metric.densityDpi * density);
		screenWidth = metric.widthPixels;
		// Prints getScale() doubled. For example, a dpi value of 480 and a screen width of 1080
		// give 4 × 480 / 1080 ≈ 1.78, times 100 is 177, printed as 354.
		System.out.println(getScale() * 2);
		initView();
	}

	private int getScale() {
		Double val = 4 * ((double) dpi / screenWidth);

		val *= 100d;
		return val.intValue();
	}

	private int dpi, screenWidth;

	/**
	 * 初始化组建
	 */
	private void initView() {
		this.findViewById(R.id.pick_photo_from_camera).setOnClickListener(this);
		this.findViewById(R.id.pick_photo_from_gallery).setOnClickListener(this);
		this.findViewById(R.id.cancel).setOnClickListener(this);
		act = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9001:
				// A gallery path that cannot be resolved stops here with a toast; no crop or save
				// follows.
				picPath = getPathFromURI(data.getData().toString());
				if (picPath == null) {
					BaseToast.showShort("获取图片失败");
				} else if (doCrop) {
					doCropPhoto(new File(picPath), cropWidth, cropHeight);
				} else {
					savePicture();
				}
				break;
			case 9002:
				// picPath was set in takePickture before the camera opened, and the camera wrote
				// its image to that file through EXTRA_OUTPUT.
				if (doCrop) {
					doCropPhoto(new File(picPath), cropWidth, cropHeight);
				} else {
					savePicture();
				}
				break;
			case 9003:
				String tmpName = getTempImageName();
				// The crop intent asks for return-data, so the cropped bitmap comes back in the
				// "data" extra rather than as a file.
				Bitmap img = data.getParcelableExtra("data");
				ImageTools.savePhotoToSDCard(img, FileUtil.getPicPath(), tmpName);
				// Uses the same name the camera used, so for a camera photo the saved crop
				// replaces the original file at that path.
				picPath = FileUtil.getPicPath() + tmpName;
				savePicture();
				break;
			}
		}
	}

	/**
	 * 保存图片
	 */
	private void savePicture() {
		// Any exception from afterSavePhoto is printed and shown as a failure toast, and the
		// activity stays open.
		try {
			AppConfig.photoPath = picPath;
			afterSavePhoto();

		} catch (Exception e) {
			e.printStackTrace();
			BaseToast.showShort("获取图片失败");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pick_photo_from_camera) {
			takePickture();

		} else if (v.getId() == R.id.pick_photo_from_gallery) {
			getPicktureFromGallery();

		} else {
			finish();
		}
	}

	/**
	 * 从相册获得图片
	 */
	private void getPicktureFromGallery() {
		// 激活系统图库，选择一张图片
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setType("image/*");
		startActivityForResult(openAlbumIntent, 9001);
	}

	/**
	 * 拍照获得图片
	 */
	private void takePickture() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target path is fixed before the camera starts, because case 9002 reads picPath back
		// when the result arrives.
		picPath = FileUtil.getPicPath() + getTempImageName();
		Uri imageUri = Uri.fromFile(new File(picPath));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		if (doCrop) {
			openCameraIntent.putExtra("return-data", true);
		}
		startActivityForResult(openCameraIntent, 9002);
	}

	/**
	 * 获取临时图片的文件名
	 * 
	 * @return 文件名
	 */
	protected String getTempImageName() {
		return "IMG_" + time + ".png";
	}

	/**
	 * 根据传入的uri，获取绝对路径
	 * 
	 * @param uriString
	 * @return
	 */
	public String getPathFromURI(String uriString) {
		// Resolves a content URI to a file path through the MediaStore DATA column of the first
		// row, or returns null when there is no such column or row.
		Uri uri = Uri.parse(uriString);

		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor to the activity to manage, which is why it is not closed
		// here.
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		return actualimagecursor.getString(actual_image_column_index);
	}

	/**
	 * 调整图片到一定像素
	 * 
	 * @param path
	 * @return
	 */
	public Bitmap decodeBitmap(String path, int width, int height) {
		// Two passes: the first reads only the image bounds, and the second decodes with a sample
		// size derived from them. For example, a 1920 × 1080 file with width and height 480 gives
		// max(1920/480 = 4, 1080/480 = 2) = 4.
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
		if (null == bmp) {
			System.out.println("bitmap为空");
		}
		float realWidth = op.outWidth;
		float realHeight = op.outHeight;
		System.out.println("真实图片高度：" + realHeight + "宽度:" + realWidth);
		int scale = Math.max((int) (realWidth / width),
				(int) (realHeight / height)); // 计算缩放比
		// Images no larger than the target get a sample size of 1 and decode at full size.
		if (scale <= 1) {
			scale = 1;
		}
		op.inSampleSize = scale;
		op.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(path, op);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		System.out.println("缩略图高度：" + h + "宽度:" + w);
		return bmp;
	}

	/**
	 * 切割图片
	 * 
	 * @param f
	 * @param outWith
	 * @param outHeight
	 */
	private void doCropPhoto(File f, int outWith, int outHeight) {
		try {
			Intent intent = getCropImageIntent(Uri.fromFile(f), outWith,
					outHeight);
			if (act != null) {
				act.startActivityForResult(intent, 9003);
			} else {
				act.startActivityForResult(intent, 9003);
			}
		} catch (Exception e) {
			BaseToast.showShort("获取图片失败");
		}
	}

	/**
	 * 打开切割页面
	 * 
	 * @param photoUri
	 * @param cropWidth
	 * @param cropHeight
	 * @return
	 */
	private Intent getCropImageIntent(Uri photoUri, int cropWidth,
			int cropHeight) {
		// aspectX and aspectY set to the same values as the output size give a square crop at 160
		// by 160.
		Intent intent = new Intent("com.android.camera.action.CROP")
				.setDataAndType(photoUri, "image/*").putExtra("crop", "true")
				.putExtra("return-data", true);
		intent.putExtra("aspectX", cropWidth);
		intent.putExtra("aspectY", cropHeight);
		intent.putExtra("outputX", cropWidth);
		intent.putExtra("outputY", cropHeight);
		return intent;
	}

	/**
	 * 保存图片后
	 */
	protected abstract void afterSavePhoto();
	private XUtilsGetData xUtilsGetData = new XUtilsGetData();
}
