/*
 * Builds storage paths from one cached root, which is external storage when it is mounted and
 * otherwise the app's files directory, always ending in FILE_SPLIT. The picture, database, app and
 * temp paths each add a LibConstants folder name and a separator to that root. getPortraitName
 * adds the file-name part of the current user's picture to the temp path.
 */
package com.prirevio.utils;

import android.os.Environment;

import com.prirevio.PrireVioApplication;
import com.prirevio.utils.config.AppConfig;
import com.prirevio.utils.config.LibConstants;

import java.io.File;

/**
 * 文件操作的工具类
 * */
public class FileUtil {
	
	/**
	 * SDCard 路径
	 * */
	public static String rootPath = null;
	
	/**
	 * 获取SDCard路径
	 * */
	public static String getFileRootPath() {
		// The root is worked out once and cached in the public static rootPath, so a later mount
		// or unmount is not noticed, and assigning rootPath directly overrides it.
		if(rootPath != null){
			return rootPath;
		}
		//判断是否存在SDCard
		boolean hasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (hasSDCard){ // 优先保存到SD卡中  
        	rootPath = Environment.getExternalStorageDirectory().toString();
        	if(!rootPath.endsWith(LibConstants.FILE_SPLIT))
        	{
        		rootPath += LibConstants.FILE_SPLIT;
        	}
        }else{//保存到app的额安装目录中  
        	// With no mounted card the root is the app's own files directory.
        	rootPath = PrireVioApplication.getContext().getFilesDir() + LibConstants.FILE_SPLIT;
        }
        return rootPath;
	}
	
	/**
	 * 获取照片目录
	 * */
	public static String getPicPath(){
		return getFileRootPath() + LibConstants.PICTURE_PATH + LibConstants.FILE_SPLIT;
	}
	
	/**
	 * 文件是否存在
	 * */
	public static boolean isFileExists(String fileName){
		if(StringUtils.isEmpty(fileName))
		{
			return false;
		}
		File file = new File(fileName);
		return file.exists();
	}
	
	/**
	 * 获取头像的文件
	 * */
	public static String getPortraitName(){
		// Returns null when no user is set, so callers have to handle a null path.
		if(AppConfig.user == null)
		{
			return null;
		}
		return getTempPath() +  getFileName(AppConfig.user.getMemberPicture());
	}
	
	/**
	 * 获取数据库的目录
	 * */
	public static String getDbPath(){
		return getFileRootPath() + LibConstants.DB_PATH + LibConstants.FILE_SPLIT;
	}
	
	/**
	 * 获取数据库的文件名称
	 * */
	public static String getDbFilePath(){
		return getDbPath() + LibConstants.DB_NAME;
	}
	
	/**
	 * 获取应用的临时文件路径
	 * */
	public static String getTempPath(){
		// The temp path sits under the app path: root, APP_FILE_PATH, separator, TEMP_PATH,
		// separator.
		return getAppPath() + LibConstants.TEMP_PATH + LibConstants.FILE_SPLIT;
	}
	
	/**
	 * 获取应用的根目录
	 * */
	public static String getAppPath(){
		return getFileRootPath() + LibConstants.APP_FILE_PATH + LibConstants.FILE_SPLIT;
	}
	
	public static String getFileName(String fullName)
	{
		if(StringUtils.isEmpty(fullName))
		{
			return fullName;
		}
		// Null and empty names come back unchanged, and so does a name with no separator; index +
		// 1 skips a single character, which matches the separator only when FILE_SPLIT is one
		// character long.
		int index = fullName.lastIndexOf(LibConstants.FILE_SPLIT);
		if(index == -1)
		{
			return fullName;
		}
		return fullName.substring(index + 1,fullName.length());
	}

}
