package com.zenlerix.framework.layers;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Base for the home screen: a background and the menu buttons built from spritePath, kept in
 * uiLayer, plus the background loading of the category icons.
 */
public abstract class BaseHomeLayer extends BaseLayer {

	/**
	 * Filled in makeHomeLayer and read by index: 0 background, 1 shop, 2 unused, 3 favorites,
	 * 4 more games, 5 start. A null entry builds nothing; spriteX and spriteY give the positions.
	 */
	protected String[] spritePath;
	protected int[] spriteX, spriteY;

	/**
	 * Holds the buttons; hidden until the subclass shows it, e.g. when loading has ended.
	 */
	protected Layer uiLayer;
	protected Button moreGameBtn;

	/**
	 * Categories whose icons are loaded into BaseApplication.type_icons; completeLoad runs once
	 * endCount of them are done.
	 */
	protected String[] mCategoriesNames;
	protected int endCount;
	private int loadedCount = 0;

	public BaseHomeLayer() {
		super();
		uiLayer = Layer.make();
		uiLayer.setVisible(false);
		// Z order 10 keeps the buttons above the background, which is added at 0.
		addChild(uiLayer, 10);

		// Runs before the subclass's field initializers, so makeHomeLayer must not rely on them.
		makeHomeLayer();

		// Only the background may be left out; spritePath, spriteX and spriteY must still reach
		// index 5, or the lookups below throw.
		if (spritePath[0] != null) {
			Sprite bg = Sprite.make(Texture2D.make(spritePath[0]));
			bg.setAnchor(0, 0);
			bg.setPosition(spriteX[0], spriteY[0]);
			addChild(bg, 0);
		}
		makeButton(1, "onShopClicked");
		makeButton(3, "onFavoriteClicked");
		// Null when spritePath[4] is null, since makeButton then builds nothing.
		moreGameBtn = makeButton(4, "onMoreGameClicked");
		makeButton(5, "onStartClicked");
	}

	private Button makeButton(int index, String method) {
		if (spritePath[index] == null) {
			return null;
		}
		// The handler is named by a string, so renaming one of the abstract on...Clicked methods
		// breaks its button without a compile error.
		Button btn = Button.make(Sprite.make(Texture2D.make(spritePath[index])), null, null, null, this, method);
		btn.setPosition(spriteX[index], spriteY[index]);
		uiLayer.addChild(btn, 1);
		return btn;
	}

	/**
	 * Sets spritePath, spriteX and spriteY, and adds any extra controls to uiLayer.
	 */
	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onMoreGameClicked();

	public abstract void onShopClicked();

	/**
	 * Runs on the UI thread once endCount categories have their icons.
	 */
	public abstract void completeLoad();

	/**
	 * Loads one category's icons, ICON_PATH + "icon_" + name + "/icon_" + name + N + ".png", into
	 * BaseApplication.type_icons. Queue it with AsyncTaskFactory as both callbacks.
	 */
	public class GetIconTexThread implements AsyncTaskFactory.IProgressCallback,
			AsyncTaskFactory.IResultCallback {

		private String categoryName;

		/**
		 * @param index the category's place in mCategoriesNames; the icons are kept by name
		 */
		public GetIconTexThread(int index, String categoryName) {
			this.categoryName = categoryName;
		}

		@Override
		public void progressCallback(AsyncTaskFactory.AsyncResult result) {
			// Runs on a pool thread.
			ArrayList<Texture2D> texs = mTextureManagerUtil.getTexturesByFile(BaseApplication.ICON_PATH + "icon_"
					+ categoryName, "icon_" + categoryName);
			// The categories load in parallel on the pool, so the map is locked while written.
			synchronized (BaseApplication.type_icons) {
				BaseApplication.type_icons.put(categoryName, texs);
			}
		}

		@Override
		public void resultCallback(AsyncTaskFactory.AsyncResult result) {
			// Only resultCallback touches loadedCount, on the UI thread, so it needs no lock.
			// completeLoad runs once, when the count equals endCount; if endCount is 0 or larger
			// than the number of queued tasks, it never runs.
			loadedCount++;
			if (loadedCount == endCount) {
				completeLoad();
			}
		}
	}
}
