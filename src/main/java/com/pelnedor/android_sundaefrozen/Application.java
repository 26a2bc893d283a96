/*
 * Application subclass that holds the game's shared static state and asset paths, and sets up
 * app-wide settings at process start. The static fields (texture list, volume, selected flavor,
 * cup and shape values) are read and written across screens, so their values persist between
 * scenes for the life of the process. onCreate sets the inherited platform and ad flags and styles
 * the shared dialog factory before any activity runs. isTablet classifies a device by its screen
 * size bucket.
 */
package com.pelnedor.android_sundaefrozen;

import android.app.Activity;
import android.content.res.Configuration;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

import java.util.ArrayList;

public class Application extends BaseApplication {

	public static final String IMAGE_UI_PATH = "images/ui/";
	public static final String SOUNDS_PATH = "sounds/";
	public static ArrayList<Texture2D> texList = new ArrayList<Texture2D>();
	public static String[] itemName;
	/**
	 * Volume in the range used by playMusic; HomeActivity replaces this default of 1.0 with the
	 * value saved in shared preferences before starting music.
	 */
	public static float voice = 1.0f;
	public static String SLUSHCOLOR = "strawberry";
	public static int SLUSHCUP = 0;
	
	public static Sprite eatSpriteContainer = null;
	public static String shapeName = "duck";
	public static int which = 0;
	public static int SUNDAECUP = 0;
	public static int MILKSHAKESFLAVOR = 0;

	/**
	 * Each constant is SOUNDS_PATH plus a file name, so BG resolves to "sounds/bg_winter.mp3";
	 * several names contain spaces and must match the asset files exactly.
	 */
	public static interface Sounds {
		String BG = SOUNDS_PATH + "bg_winter.mp3";
		String SELECT=SOUNDS_PATH+"select.mp3";
		String START = SOUNDS_PATH + "start.mp3";
		String NEXT = SOUNDS_PATH + "next_page.mp3";
		String PRE = SOUNDS_PATH + "previous_page.mp3";
		String ADDMILK = SOUNDS_PATH + "add water.mp3";
		String BBQ = SOUNDS_PATH + "barbeque.mp3";
		String BLENDER = SOUNDS_PATH + "blender.mp3";
		String CUT = SOUNDS_PATH + "cut.mp3";
		String ADD = SOUNDS_PATH + "add.mp3";
		String EAT = SOUNDS_PATH + "eat.mp3";
		String LID = SOUNDS_PATH + "open the lid.mp3";
		String ADDICE = SOUNDS_PATH + "addice.mp3";
		String ADDEGG = SOUNDS_PATH + "crack egg.mp3";
		String BUBBLE=SOUNDS_PATH+"select snow coneshape.mp3";
		String ADDPOWDER=SOUNDS_PATH+"add powder.mp3";
		String FRY=SOUNDS_PATH+"fry.mp3";
		String STIR=SOUNDS_PATH+"stir the batter.mp3";
		String ADDCHURRO=SOUNDS_PATH+"add churro.mp3";
		String WIPE=SOUNDS_PATH+"wipe the freezer.mp3";
		// for restart game
		String RESET=SOUNDS_PATH+"reset.mp3";
		String SCRAPE=SOUNDS_PATH+"scrape ice.mp3";
		String SCOOP=SOUNDS_PATH+"scoop.mp3";
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These assign inherited BaseApplication statics; IS_SHOW_ADS set false here is one of the
		// conditions HomeActivity.onResume checks before showing an ad.
		PLATFORM = 32;
		VERSION = 17;
		appPackageName = getPackageName();
		IS_HAVE_IAP = false;
		IS_SHOW_ADS = false;
		// The dialog factory is a singleton, so styling it once here applies to dialogs it builds
		// afterwards.
		MKDialogFactory.getInstance().setBgPath(Application.IMAGE_UI_PATH+"ui02_popup.png");
		MKDialogFactory.getInstance().setBtnPath(Application.IMAGE_UI_PATH+"ui02_btn_yes.png");
		MKDialogFactory.getInstance().setBntCanclePath(Application.IMAGE_UI_PATH+"ui02_btn_no.png");
		MKDialogFactory.getInstance().setOkPath(Application.IMAGE_UI_PATH+"ui02_btn_ok.png");
		MKDialogFactory.getInstance().setDialog_text_color(new WYColor3B(255, 255, 255));
		MKDialogFactory.getInstance().setDialog_text_width(380);
		MKDialogFactory.getInstance().setDialog_text_style("SWZ721KR.TTF");
		MKDialogFactory.getInstance().setDialog_text_size(30);
		MKDialogFactory.getInstance().set_label_contents(380, 160);
	}

	public static boolean isTablet(Activity act) {
		// Masking keeps only the size bits; since the size constants rise from small to
		// extra-large, LARGE and XLARGE devices return true while NORMAL and SMALL return false.
		return (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
