/*
 * Process-wide mutable statics; user starts as a new User rather than null.
 */
package com.prirevio.utils.config;

import com.prirevio.http.response.entity.User;

public class AppConfig {

	public static String photoPath;
	public static String courseId;
	public static long spareTime;
	public static User user = new User();
}
