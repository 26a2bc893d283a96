/*
 * Title screen for the game. While a full-screen loading image covers the screen, the constructor
 * queues one icon-loading task per decoration category. The completeLoad override then waits two
 * seconds before loadingEnd removes that image and reveals the buttons. Start either shows an ad
 * first and continues in mopubDone, or builds an OperateLayer scene at once; both paths build that
 * scene the same way. More-games plays a three-frame button animation before opening
 * MoreGamesActivity, the sound button toggles a volume stored in preferences and
 * Application.voice, and favorites opens a FavoriteLayer that hands control back through getBack.
 */
package com.pelnedor.android_sundaefrozen.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.android.ads.BannerAds;
import com.common.android.utils.Utils;
import com.pelnedor.android_sundaefrozen.Application;
import com.pelnedor.android_sundaefrozen.HomeActivity;
import com.pelnedor.android_sundaefrozen.R;
import com.pelnedor.android_sundaefrozen.ad.MopubDoneInterface;
import com.pelnedor.android_sundaefrozen.ad.MopubLoadingLayer;
import com.pelnedor.android_sundaefrozen.util.GetBack;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseHomeLayer;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements GetBack, MopubDoneInterface{

	private static String PATH = "images/ui/";
	private Button voiceButton;
	private SharedPreferences preferences;
	/**
	 * Every texture this layer creates through mTextureManagerUtil is registered in this list.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Selector built in makeHomeLayer that calls changeImage(float); onMoreGameClicked schedules
	 * it and changeImage unschedules it after the last frame.
	 */
	private TargetSelector ts;
	/**
	 * Index of the more-games button image currently shown, from 0 to 3; changeImage resets it to
	 * 0 when the animation ends.
	 */
	private int moreGameFrame = 0;
	/**
	 * Lets resume show the delayed ad once; onStartClicked sets it back to true so the ad can
	 * appear again after returning from a game.
	 */
	public boolean isFirst = true;

	private MKSprite loading;
    public static boolean isStart = false;
    private Sound start;
	
	public HomeLayer() {

		super();
		moreGameBtn.setAnchor(1, 1);

		// The order and count of these names decide how many loading tasks start, and endCount is
		// set to the same count.
		mCategoriesNames = new String[] { "backgrounds", "candy", "faces",
				"fruit", "kabob", "sticks", "straw", "sundaecup", "toppers" };
		Application.type_icons = new HashMap<String, ArrayList<Texture2D>>(
				mCategoriesNames.length);

		endCount = mCategoriesNames.length;
		((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			public void run() {

				for (int i = 0; i < mCategoriesNames.length; i++) {
					final String name = mCategoriesNames[i];
					GetIconTexThread git = new GetIconTexThread(i, name);
					AsyncTaskFactory.getNewInstance().addSyncTask(git, git);
				}
			}
		});
		
		// Placed at the screen centre, 240 by 400 on a 480 by 800 layout, at z 100 so it covers
		// everything until loadingEnd removes it.
		loading = new MKSprite(mTextureManagerUtil.createTexture("images/ui/loading_480X800.png", cacheList));
		loading.setPosition(240, 400);
		addChild(loading, 100);
        start = mAudio.newSound("sounds/start.mp3");
	}

	@Override
	public void resume(boolean isOnCreate) {
		BannerAds.getInstance(context).remove();
		// On the first creation nothing is shown here; the ad comes only on a later resume, and
		// only when ads are enabled, the ad layer is not showing and Application.IS_SHOW_ADS is
		// false.
		if (!isOnCreate && InAppBilling.isShowADs() 
				&& !MopubLoadingLayer.isShowedLayer && !Application.IS_SHOW_ADS) {
			if(isFirst) {
				// The ad is shown from the 0.05 second action's onStop, and only then is isFirst
				// cleared.
				DelayTime delay = DelayTime.make(0.05f);
				delay.setCallback(new Action.Callback() {
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					@Override
					public void onStop(int arg0) {
						isFirst = false;
						HomeActivity.showAds(true, null);
					}
					@Override
					public void onStart(int arg0) {						
					}
				});
				runAction(delay);
			}
		}
		// Clears the cup, flavour and eat-container choices left in Application by a previous game
		// before the base resume runs.
		Application.SLUSHCUP = 0;
		Application.eatSpriteContainer = null;
		Application.which = 0;
		Application.SUNDAECUP = 0;
		Application.MILKSHAKESFLAVOR = 0;
		super.resume(isOnCreate);
	}

	@Override
	public void onMoreGameClicked() {

		// Without a network an OK dialog is shown and the animation and activity launch are
		// skipped.
		if(!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			labelOk = (Label) Label.make(context.getString(R.string.define),
					40).autoRelease();
			d.addButton(btnOk, labelOk, null);
			d.show(true);
		} else {
			// Calls changeImage every 0.2 s; after three calls, about 0.6 s, the button is back on
			// frame 0 and MoreGamesActivity opens.
			schedule(ts, 0.2f);
		}
	}

	@Override
	public void makeHomeLayer() {

		 // These six entries line up by index with spriteX and spriteY; the entries at indices 1
		 // and 2 are null.
		 spritePath = new String[]{
				PATH + "bg_start480.png", 
				null, 
				null,
				PATH + "btn_favorite.png",
				PATH + "moregame0.png",
				PATH + "btn_start.png"};
		
		 spriteX = new int[]{0, 0, 0, 380, 480, 240};
		 spriteY = new int[]{0, 0, 0, 180, 800, 180};

		preferences = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		
		String voicePath = "";
		// Only volumes of exactly 1.0 or 0.0 choose a button image.
		if (Application.voice == 1.0f) {
			voicePath = "images/ui/btn_sound_on.png";
		} else if (Application.voice == 0.0f) {
			voicePath = "images/ui/btn_sound_off.png";
		}
		voiceButton = Button.make(Sprite.make(mTextureManagerUtil.createTexture(voicePath, cacheList))
				, null, null, null, this, "voiceClick");		
		voiceButton.setPosition(100, 180);
		uiLayer.addChild(voiceButton, 2);
		
		ts = new TargetSelector(this, "changeImage(float)", 
				new Object[] {1.0});
	}

	/**
	 * Flips the volume between 1.0 and 0.0 and applies it in three places: the "voice" preference,
	 * Application.voice and the background music. It then swaps the button image to match.
	 */
	public void voiceClick() {
		if (Application.voice == 1.0f) {
			preferences.edit().putFloat("voice", 0.0f).commit();
			Application.voice = 0.0f;
			HomeActivity.bgMusic.setVolume(0.0f);
			voiceButton.setTexture(mTextureManagerUtil.createTexture("images/ui/btn_sound_off.png", cacheList)
				, null, null, null);
		} else if (Application.voice == 0.0f) {
			preferences.edit().putFloat("voice", 1.0f).commit();
			Application.voice = 1.0f;
			HomeActivity.bgMusic.setVolume(1.0f);
			voiceButton.setTexture(mTextureManagerUtil.createTexture("images/ui/btn_sound_on.png", cacheList)
				, null, null, null);
		} 
	}

	public void changeImage(float dt) {
		
		// Frames go 1, 2, 3; when frame 3 is reached, the button returns to moregame0.png and the
		// activity starts.
		moreGameFrame ++;
		moreGameBtn.setTexture(mTextureManagerUtil.createTexture(PATH + "moregame" + moreGameFrame + ".png", cacheList),
				null, null, null);
		if(moreGameFrame == 3) {
			unschedule(ts);
			moreGameFrame = 0;
			moreGameBtn.setTexture(mTextureManagerUtil.createTexture(PATH + "moregame" + moreGameFrame + ".png", cacheList),
					null, null, null);
			Intent intent = new Intent(context, MoreGamesActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void onStartClicked() {
        isStart = true;
        // Resetting isFirst lets resume show its delayed ad again when this screen comes back.
        isFirst = true;
        HomeActivity.playSound(start, Application.voice);
        // Uses the same three conditions as resume; showAds gets this layer so that mopubDone
        // continues to the game afterwards.
        if(InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer 
        		&& !Application.IS_SHOW_ADS) {
        	HomeActivity.showAds(true, this);
        } else {
        	OperateLayer ol = new OperateLayer();
    		// The layer needs a reference to the scene that wraps it, so setGameScene is called
    		// before the scene change.
    		GameScene gs = new GameScene(ol);
    		ol.setGameScene(gs);
    		BaseActivity.changeScene(gs);
        }
	}

	/**
	 * Pops the ad scene, then waits 0.2 s before changing to the new game scene, which is built
	 * the same way as in onStartClicked.
	 */
	public void mopubDone() {
		HomeActivity.popScene();
		DelayTime delayTime = DelayTime.make(0.2f);
		delayTime.setCallback(new Action.Callback() {
			public void onUpdate(int arg0, float arg1) {
				
			}
			public void onStop(int arg0) {
				OperateLayer ol = new OperateLayer();
		        GameScene gs = new GameScene(ol);
		        ol.setGameScene(gs);
		        BaseActivity.changeScene(gs);
			}
			public void onStart(int arg0) {
				
			}
		});
		runAction(delayTime);
	}
	@Override
	public void onFavoriteClicked() {
		// The UI is disabled while the favorites layer is open; that layer re-enables it through
		// getBack.
		FavoriteLayer favoriteLayer = new FavoriteLayer(this);
		addChild(favoriteLayer, 100);
		uiLayer.setEnabled(false);
	}

	@Override
	public void onShopClicked() {
	}
	
	public void loadingEnd() {
		this.removeChild(loading, true);
		uiLayer.setVisible(true);
	}
	
	@Override
	public void completeLoad() {
		// Keeps the loading image up for two more seconds after loading completes before
		// loadingEnd runs.
		runAction(Sequence.make(DelayTime.make(2)
				, CallFunc.make(new TargetSelector(this, "loadingEnd", null))));
	}

	@Override
	public void getBack() {
		uiLayer.setEnabled(true);
	}
}
