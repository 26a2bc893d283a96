/*
 * Builds an abstract decoration screen with a category list, an icon grid, next and reset buttons,
 * and a container of placed sprites. The constructor first calls the subclass's
 * initNecessaryInfo() and then init(), so positions, texture paths, list items and the sprite
 * container must be set before the widgets are built. Clicking the list opens, closes or switches
 * the grid. Icons the cache lacks are loaded in the background and applied only if the same
 * category is still wanted. Grid clicks pass to the subclass, or to gotoShop() when the item is
 * not free.
 */
package com.zenlerix.framework.layers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.io.ThumbnailUtils;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.sprtite.extend.EatSpriteInfo;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.util.EatSpriteCompare;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKListView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Listens for grid item clicks itself, while the list view gets its own anonymous listener inside
 * init().
 */
public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick,
		AsyncTaskFactory.IProgressCallback, AsyncTaskFactory.IResultCallback {

	public static final String TEX_PATH = "images/";
	protected Button							btnNext;
	protected Button							btnReset;

	protected String							nextPath, resetPath;
	protected float								nextX, nextY, resetX, resetY;

	protected ArrayList<Texture2D>				lvItems		= new ArrayList<Texture2D>();
	protected float								lvX, lvY;

	protected MKListView						mListView;
	protected MKGridView						mGridView;

	protected MKTypeBtnAdapter					lvAdapter;
	protected MKSimpleAdapter					gvAdapter;

	protected String[]							mCategoriesNames;

	protected boolean							isGridViewVisible	= false;
	protected ArrayList<Texture2D>				currentTexs;
	/**
	 * Holds the category index whose grid is open, or -1 when the grid is closed, so clicking the
	 * same list item again closes it.
	 */
	protected int								currentTypePosition	= 0;
	/**
	 * Holds the category whose icons the grid adapter last received, which lets a reopen skip
	 * reloading. It starts at 0, so the first open of position 0 reuses whatever the adapter
	 * already holds.
	 */
	protected int								oldShowTypePosition	= 0;
	protected String							mCurrentCategoryName;
	/**
	 * Records the category a background load was started for, because the current name can change
	 * or be cleared before the load finishes.
	 */
	private String								loadingCategoryName;
	protected Category							mCurrentCategory;

	protected Layer								topLayer			= Layer.make();
	protected Layer								bottomLayer			= Layer.make();

	protected Sprite							eatSpriteContainer;
	protected ArrayList<EatSpriteInfo>			mEatSpriteInfos		= new ArrayList<EatSpriteInfo>();

	protected GameScene							gameScene;

	protected File								tempFile;
	private String								temp_path			= null;
	protected String							tempName			= "temp.jpg";

	public BaseDecorationLayer() {
		super();
		initNecessaryInfo();
		init();
	}

	public BaseDecorationLayer(WYColor4B color) {
		super(color);
		initNecessaryInfo();
		init();
	}

	/**
	 * 初始化NecessaryInfo
	 */
	abstract public void initNecessaryInfo();

	/**
	 * Needs eatSpriteContainer to be non-null, and needs mCategoriesNames to be non-empty when IAP
	 * is off, because both are read here without a check. gvAdapter is not created here and must
	 * be assigned before any grid opens.
	 */
	private void init() {

		tempFile = Director.getInstance().getContext().getCacheDir();
		tempFile = new File(tempFile.getPath() + File.separator + tempName);
		temp_path = tempFile.getPath();

		/**
		 * eatSpriteContainer init
		 */
		eatSpriteContainer.setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);

		/**
		 * btnNext
		 */
		btnNext = Button.make(Sprite.make(Texture2D.make(nextPath)), null, null, null, this, "next");
		btnReset = Button.make(Sprite.make(Texture2D.make(resetPath)), null, null, null, this, "btn_reset");
		btnNext.setPosition(nextX, nextY);
		btnNext.setAnchor(0.5f, 0);
		btnReset.setPosition(resetX, resetY);
		// Sets both buttons to the largest int touch priority.
		btnReset.setTouchPriority(Integer.MAX_VALUE);
		btnNext.setTouchPriority(Integer.MAX_VALUE);
		topLayer.addChild(btnNext, 0);
		topLayer.addChild(btnReset, 0);

		/**
		 * ListView
		 */
		lvAdapter = new MKTypeBtnAdapter(lvItems);
		mListView = new MKListView();
		mListView.setRelativeAnchorPoint(true);
		mListView.setAnchor(0, 1);
		mListView.setPosition(lvX, lvY);
		topLayer.addChild(mListView, 1);
		mListView.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			@Override
			public void onItemClick(int position, Button convertView) {
				// Clicking the open category closes its grid. Clicking another category while a
				// grid is open hides the grid first and shows the new one on a later scheduled
				// frame. With no grid open, the new one is shown at once.
				if (currentTypePosition == position && isGridViewVisible) {
					setShowGridView(position, mCategoriesNames[position], false);
				} else {
					if (isGridViewVisible) {
						// 先隐藏当前GridView，再显示新的类型
						scheduleOnce(new TargetSelector(BaseDecorationLayer.this, "setGridGone(float,int)",
								new Object[] { 0f, position }));
					} else {
						setShowGridView(position, mCategoriesNames[position], true);
					}
				}
				clickListView(position);
			}
		});

		/**
		 * GridView
		 */
		mGridView = new MKGridView();
		mGridView.setRelativeAnchorPoint(true);
		mGridView.setVertical(true);
		mGridView.setPosition(240, 400);
		mGridView.setVisible(false);
		topLayer.addChild(mGridView, 10);

		if (BaseApplication.IS_HAVE_IAP) {
			mCategoriesNames = InAppBilling.getCategoryNamesFromXML();
		}
		mCurrentCategory = InAppBilling.getCategory(mCategoriesNames[0]);

		// Child z-orders stack the sprite container (5) below bottomLayer (10), with topLayer (20)
		// above both.
		addChild(bottomLayer, 10);
		addChild(topLayer, 20);

		addChild(eatSpriteContainer, 5);
	}

	/**
	 * 截屏
	 */
	public void screenShot() {
		// Hides the buttons, list and grid so they stay out of the captured image, until
		// completeScreenShot restores them.
		topLayer.setVisible(false);
		Director.getInstance().makeScreenshot(temp_path);
	}

	/**
	 * 截屏完毕处理,图片
	 * @param path 图片路径
	 */
	@Override
	public void completeScreenShot(String path) {
		topLayer.setVisible(true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Reads the screenshot back from the cache file created in init(). It is decoded as
		// ARGB_8888 and scaled to the base width and height before going to the subclass.
		Bitmap bmp = BitmapFactory.decodeFile(temp_path, options);
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bmp, (int) BaseApplication.BASE_WIDTH,
				(int) BaseApplication.BASE_HEIGHT, false);
		screenShotToNext(thumbnail);
	}

	/**
	 * 截图后的处理
	 * @param bmp 图片
	 */
	abstract public void screenShotToNext(Bitmap bmp);

	/**
	 * listView点击后的处理
	 * @param position
	 */
	public abstract void clickListView(int position);

	/**
	 * 定时隐藏GridView
	 * @param float time
	 * @param int position
	 */
	public void setGridGone(float time, int position) {
		// Hides the grid now, then reschedules to reopen it with the new position. This works
		// because setShowGridView(false) does not touch oldShowTypePosition.
		setShowGridView(position, null, false);
		scheduleOnce(new TargetSelector(this, "setGridShow(float,int)", new Object[] { time, position }));
	}

	/**
	 * 定时显示GridView
	 * @param float time
	 * @param int position
	 */
	public void setGridShow(float time, int position) {
		String categoriesName = mCategoriesNames[position];
		setShowGridView(position, categoriesName, true);
	}

	/**
	 * 设置GridView显示
	 * @param position 滚动条上item选择的position
	 * @param categoriesName 对应滚动条上item选择的name
	 * @param isShow GridView是否显示
	 */
	public void setShowGridView(int position, String categoriesName, boolean isShow) {
		if (isShow) {
			currentTypePosition = position;
			mCurrentCategoryName = categoriesName;
			eatSpriteContainer.setEnabled(false);
			// When the category is the one the adapter already shows, only visibility changes.
			// Otherwise the category and its cached icons are looked up by name.
			if (oldShowTypePosition == position) {
				mGridView.setVisible(true);
				isGridViewVisible = true;
			} else {
				mCurrentCategory = InAppBilling.getCategory(mCurrentCategoryName);
				currentTexs = BaseApplication.type_icons.get(mCurrentCategoryName);
				if (currentTexs == null) {
					loadingCategoryName = mCurrentCategoryName;
					((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AsyncTaskFactory.getNewInstance().addSyncTask(BaseDecorationLayer.this, BaseDecorationLayer.this);
						}
					});
				} else {
					gvAdapter.changeContent(currentTexs, mCurrentCategory);
					mGridView.setVisible(true);
					isGridViewVisible = true;
					oldShowTypePosition = position;
				}
			}
		} else {
			mCurrentCategoryName = null;
			mGridView.setVisible(false);
			isGridViewVisible = false;
			// Resetting to -1 ensures the next list click on any item, including the same one,
			// takes the opening path.
			currentTypePosition = -1;
			eatSpriteContainer.setEnabled(true);
		}
	}

	/**
	 * gridView item click事件处理
	 */
	@Override
	public void onItemClick(int position, Button convertView) {

		mGridView.setVisible(false);
		isGridViewVisible = false;
		eatSpriteContainer.setEnabled(true);
		currentTypePosition = -1;

		if (mCurrentCategory != null) {
			if (mCurrentCategory.isFree(position)) {
				onGridViweItemClick(position, mCurrentCategoryName);
			} else {					// 当前为收费商品，进入IAP-Shop
				// Setting -1 stops the next open from reusing the adapter, so the category and
				// icons are fetched again after the shop.
				oldShowTypePosition = -1;
				gotoShop();
			}
		} else {
			onGridViweItemClick(position, mCurrentCategoryName);
		}

	}

	/**
	 * Grid When Click Item
	 * 
	 * @param position 点击GridView的Item 的 position
	 * @param categoryName 对应滚动条上item选择的name
	 */
	abstract public void onGridViweItemClick(int position, String categoryName);

	/**
	 * 监听子线程完成语句
	 * 处理完工作后在UI线程中执行函数
	 * @param result
	 */
	@Override
	public void resultCallback(AsyncTaskFactory.AsyncResult result) {
		// A grid closed or switched to another category while loading stays as it is; the icons
		// are cached for the next open.
		if (!loadingCategoryName.equals(mCurrentCategoryName))
			return;
		gvAdapter.changeContent(currentTexs, mCurrentCategory);
		mGridView.setVisible(true);
		isGridViewVisible = true;
		oldShowTypePosition = currentTypePosition;
	}

	/**
	 * 在子线程中执行函数
	 * 开辟子线程执行
	 */
	@Override
	public void progressCallback(AsyncTaskFactory.AsyncResult result) {
		// Runs off the UI thread, so it uses the name taken when the load was requested.
		currentTexs = setIconTexsByCategoryName(loadingCategoryName);
	}
	
	/**
	 * 跳转Shop，IAP
	 */
	abstract public void gotoShop();

	/**
	 * 加载类型Icon纹理
	 * @param categoryName
	 */
	public ArrayList<Texture2D> setIconTexsByCategoryName(String categoryName) {
		// For a category named "cake", this loads textures from ICON_PATH + "icon_cake" under the
		// key "icon_cake". It then caches them in BaseApplication.type_icons, so later opens find
		// them without loading.
		ArrayList<Texture2D> texs = mTextureManagerUtil.getTexturesByFile(BaseApplication.ICON_PATH + "icon_"
				+ categoryName, "icon_" + categoryName);
		BaseApplication.type_icons.put(categoryName, texs);
		return texs;
	}

	/**
	 * 保存图片精灵 到 list,里面存放图片、图片ZOrder
	 * @param eatSpriteInfo 精灵的信息
	 */
	public void saveEatSprite(EatSpriteInfo eatSpriteInfo) {
		// Adds the sprite only once. Its zOrder becomes its list index, so the first sprite gets
		// 0, the next 1, and so on.
		if (!mEatSpriteInfos.contains(eatSpriteInfo)) {
			mEatSpriteInfos.add(eatSpriteInfo);
		}
		eatSpriteInfo.setzOrder(mEatSpriteInfos.indexOf(eatSpriteInfo));
	}

	/**
	 * 设置图片精灵的ZOrder
	 * @param eatSpriteInfo 其中有现在的 index
	 */
	public void setEatSpriteZOrder(EatSpriteInfo eatSpriteInfo) {
		// Moves a sprite to the top. With four sprites at zOrders 0 to 3, moving the one at 1
		// gives it 3, and the sprites at indexes 2 and 3 drop to 1 and 2. The loop relies on each
		// list index matching that sprite's zOrder, and the sort then reorders the list with
		// EatSpriteCompare.
		int size = mEatSpriteInfos.size();
		int oldZOrder = eatSpriteInfo.getzOrder();
		eatSpriteInfo.setzOrder(size - 1);
		for (int i = oldZOrder + 1; i < size; i++) {
			EatSpriteInfo esi = mEatSpriteInfos.get(i);
			esi.setzOrder(esi.getzOrder() - 1);
		}
		Collections.sort(mEatSpriteInfos, EatSpriteCompare.getInstance());
	}

	/**
	 * next
	 */
	abstract public void next();

	/**
	 * btn_reset
	 */
	abstract public void btn_reset();

	public GameScene getGameScene() {
		return gameScene;
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public void btnOkClick_new(Object d) {
		// Pops the current scene after the base handling of the OK button.
		super.btnOkClick_new(d);
		BaseActivity.popScene();
	}
}
