package com.zenlerix.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings shared by the whole framework, kept in public static fields. The game's Application
 * extends this class and sets its own values after super.onCreate().
 */
public class BaseApplication extends Application {

	/**
	 * Size of the game's layout coordinates; the Director maps the view onto it.
	 */
	public static float BASE_WIDTH = 480;
	public static float BASE_HEIGHT = 800;
	/**
	 * Screen size the artwork was made for; PopLayer scales pictures against it.
	 */
	public static float BEST_WIDTH = 720;
	public static float BEST_HEIGHT = 1280;

	/**
	 * Favorite thumbnails are cropped from the picture's centre to this size, 160 x 240.
	 */
	public static int THUMBNAIL_IMAGE_WIDTH = 160;
	public static int THUMBNAIL_IMAGE_HEIGHT = 240;

	/**
	 * Folder of the category icons; a category's icons lie in ICON_PATH + "icon_" + name.
	 */
	public static String ICON_PATH = "images/iconlists/";
	/**
	 * Folder the game saves its pictures in, set in onCreate; ends with a slash.
	 */
	public static String EXTERNAL_FOLDER_PATH;
	/**
	 * Category name to its icon textures, filled as the icons are loaded.
	 */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<String, ArrayList<Texture2D>>();

	/**
	 * Flags the framework reads; the game's Application sets the ones it needs. IS_SHOW_ADS set to
	 * true stops the interstitial ads that HomeActivity and the layers would show.
	 */
	public static boolean DEBUG_INFO = false;
	public static boolean IS_HAVE_IAP = false;
	public static boolean IS_SHOW_ADS = false;
	public static boolean NO_ADS = false;
	public static boolean IAP_TEST = false;
	/**
	 * Starts the exit dialog's message on a new line.
	 */
	public static boolean IS_LINE_FEED = false;
	public static boolean isLandSpace = false;

	/**
	 * PLATFORM and VERSION stay 0 until the game's Application sets them.
	 */
	public static int PLATFORM = 0;
	public static int VERSION = 0;
	/**
	 * Prefix of every store item id. InAppBilling.isOwned reads it, so it must be set before any
	 * ownership check.
	 */
	public static String appPackageName;

	@Override
	public void onCreate() {
		super.onCreate();
		// Falls back to internal storage when no external storage is mounted.
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		// mkdirs leaves an existing folder as it is, so this runs on every start.
		File folder = new File(dir, "favorites");
		folder.mkdirs();
		// For example <files>/favorites/. The trailing slash lets callers add a file name
		// directly.
		EXTERNAL_FOLDER_PATH = folder.getAbsolutePath() + "/";
	}
}
