/*
 * Shared constants: request codes for activity results, plus server, local file and database path
 * settings.
 */
package com.prirevio.utils.config;

public class LibConstants {

	// 响应Activity
	public final static int DATE_PICKER_ID = 0; // 时间选择器

	/**
	 * The three photo request codes differ so a result handler can tell gallery, camera and crop
	 * results apart.
	 */
	public final static int PHOTO_PICKED_WITH_GALLERY = 9001;// 从图库相册中获取

	public final static int PHOTO_PICKED_WITH_CAMERA = 9002;// 从相机中获取

	public final static int CROPED_PHOTO = 9003;// 剪裁图片

	/**
	 * HTTP_HEAD is SERVER_ROOT with the API handler path appended; these fields are non-final and
	 * can be reassigned.
	 */
	public static String HTTP_HEAD = "http://203.0.113.10:8062/api/client.ashx";
	public static String SERVER_ROOT = "http://203.0.113.10:8062";

	public static String PICTURE_PATH = "picture";
	public static String FILE_SPLIT = "/";
	public static String PORTRAIT = "portrait.png";
	public static String TEMP_PATH = "temp";
	public static String APP_FILE_PATH = "jincaitong";
	public static String PICTURE = "picture";
	public static String DEFAULT_PIC_NAME = "image.jpg";
	public static String DB_PATH = "db";
	public static String DB_NAME = "jincaitong.db";
	public static String DB_CREATE_SQL_FILE = "sqls/create.sql";

}
