/*
 * A slide-up pop-up menu of buttons with text labels, drawn on a nine-patch background. Callers
 * set the anchor, position and sizes, call addMenuItem once per entry, then call createMenu to
 * build the background and attach the buttons and labels, and only then showMenu or closeMenu.
 * Items are stacked upward from the bottom margin, and the menu height is derived from the item
 * count. Every texture is created into the shared cache list, which dispose hands back to the
 * texture manager.
 */
package com.zenlerix.framework.layers;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MenuLayer extends BaseLayer {

	protected NinePatchSprite bg;
	private float menuWidth = BaseApplication.BASE_WIDTH;
	private float menuHeight = 50;
	private float itemWidth = 400;
	private float itemHeight = 50;
	private float itemSpace = 15;
	private float margin = 20;
	private float textSize = 30;

	private float anchorX = 0, anchorY = 1, positionX = 0, positionY = 0; // bgPosition
	private WYColor3B textColor = new WYColor3B(0, 0, 0);
	/**
	 * Parallel lists: the label at index i belongs to the button at index i, and createMenu
	 * depends on that pairing.
	 */
	private ArrayList<Button> items = new ArrayList<Button>();
	private ArrayList<Label> labels = new ArrayList<Label>();
	/**
	 * Every createTexture call in this class is given this list, and dispose recycles it.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();

	public MenuLayer() {
		initMenu();
	}

	public MenuLayer(WYColor4B color) {
		super(color);
		initMenu();
	}

	/**
	 * 初始化menu
	 */
	public void initMenu() {
		// The menu stays hidden until showMenu, so an empty layer never shows.
		setVisible(false);
	}

	/**
	 * 显示弹出菜单
	 */
	public void showMenu() {
		setVisible(true);
		// Animates bg from its current spot to a y equal to its own height, so the panel slides up
		// into view. It needs createMenu to have run first, because bg is otherwise null.
		MoveTo popMenu = (MoveTo) MoveTo.make(0.2f, bg.getPositionX(),
				bg.getPositionY(), bg.getPositionX(), bg.getHeight())
				.autoRelease();
		bg.runAction(popMenu);
	}

	/**
	 * 关闭弹出菜单
	 */
	public void closeMenu() {

		MoveTo menuBack = (MoveTo) MoveTo.make(0.2f, bg.getPositionX(),
				bg.getPositionY(), bg.getPositionX(), 0).autoRelease();
		// CallFunc looks close up by name, so renaming close breaks the hide that follows the
		// slide-down.
		CallFunc call = CallFunc.make(this, "close");
		bg.runAction((Action) Sequence.make(menuBack, call).autoRelease());
	}

	public void close() {
		setVisible(false);
	}

	/**
	 * 设置bg锚点
	 */
	public void setBGAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	/**
	 * 设置bg位置
	 */
	public void setBGPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	/**
	 * 获取items列表
	 */
	public ArrayList<Button> getItems() {
		return items != null ? items : null;
	}

	/**
	 * 创建menu
	 */
	public void createMenu() {

		// Anchor and position must be set before this call; they are read only here.
		bg = NinePatchSprite.make(TextureManagerUtil.getInstance().createTexture(MKDialogFactory.getInstance().bgPath, cache),WYRect.make(130, 20, 10, 10));
		bg.setAnchor(anchorX, anchorY);
		bg.setPosition(positionX, positionY);
		// The stored height is recomputed here, so a value from setMenuHeight is overwritten.
		menuHeight = calculateMenuHeight();
		bg.setContentSize(menuWidth, menuHeight);

		addChild(bg, 1);
		int s = items.size();
		// Buttons sit on z 1 and labels on z 2, so each label draws above its button.
		for (int i = 0; i < s; i++) {
			bg.addChild(items.get(i), 1);
			bg.addChild(labels.get(i), 2);
		}
	}

	/**
	 * 添加button和label
	 */
	public void addMenuItem(String itemName, Node target, String selector) {

		NinePatchSprite btnSprite = NinePatchSprite.make(TextureManagerUtil.getInstance()
				.createTexture(MKDialogFactory.getInstance().btnPath, cache),WYRect.make(60, 20, 10, 10));

		// itemWidth, itemHeight and menuWidth are read when the item is added, so their setters
		// only affect items added later.
		btnSprite.setContentSize(itemWidth, itemHeight);
		Button itemBtn = Button.make(btnSprite, null, null, null, target,
				selector);
		itemBtn.setAnchor(0.5f, 0);
		// The button must be in items before its position is computed, because calculateItemPoint
		// uses its index; a missing button gives index -1.
		addItem(itemBtn);
		itemBtn.setPosition(calculateItemPoint(itemBtn));

		Label label = Label.make(itemName, textSize);
		label.setColor(textColor);
		label.setAnchor(0.5f, 0.5f);
		// Buttons are anchored at their bottom centre, so adding half of itemHeight puts the label
		// at the button's vertical middle.
		label.setPosition(calculateItemPoint(itemBtn).x, calculateItemPoint(itemBtn).y + itemHeight / 2);
		labels.add(label);
	}

	/**
	 * 添加item
	 */
	public void addMenuItem(String itemName, TargetSelector selector) {

		NinePatchSprite btnSprite = NinePatchSprite.make(TextureManagerUtil.getInstance().createTexture(MKDialogFactory.getInstance().btnPath,cache),
				WYRect.make(130, 20, 10, 10));
		btnSprite.setContentSize(itemWidth, itemHeight);

		Button itemBtn = Button.make(btnSprite, null, null, null, selector);
		itemBtn.setAnchor(0.5f, 0);
		addItem(itemBtn);
		itemBtn.setPosition(calculateItemPoint(itemBtn));

		Label label = Label.make(itemName, textSize);
		label.setColor(textColor);
		label.setAnchor(0.5f, 0.5f);
		label.setPosition(calculateItemPoint(itemBtn).x, calculateItemPoint(itemBtn).y + itemHeight / 2);
		labels.add(label);
	}

	/**
	 * 计算item位置
	 */
	private WYPoint calculateItemPoint(Button btn) {
		int index = items.indexOf(btn);
		float x = menuWidth / 2f;
		// With the defaults, item 0 sits at y = 20 and item 1 at 50 + 15 + 20 = 85.
		float y = index * itemHeight + index * itemSpace + margin;

		return WYPoint.make(x, y);
	}

	/**
	 * 计算menu高度
	 */
	private float calculateMenuHeight() {
		int s = items.size();
		if (s == 0) {
			menuHeight = 50;
		} else {
			menuHeight = 0;
			// Three items give 3*50 + 2*15 + 2*20 = 220. No items give a fixed 50.
			menuHeight = itemHeight * s + itemSpace * (s - 1) + margin * 2;
		}
		return menuHeight;
	}

	/**
	 * 添加button到items列表
	 */
	private void addItem(Button btn) {
		// A button already in the list is not added twice, which keeps its index stable.
		if (!items.contains(btn))
			items.add(btn);
	}

	public float getMenuWidth() {
		return menuWidth;
	}

	public void setMenuWidth(float menuWidth) {
		this.menuWidth = menuWidth;
	}

	public float getMenuHeight() {
		return menuHeight;
	}

	public void setMenuHeight(float menuHeight) {
		this.menuHeight = menuHeight;
	}

	public float getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(float itemWidth) {
		this.itemWidth = itemWidth;
	}

	public float getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(float itemHeight) {
		this.itemHeight = itemHeight;
	}

	public float getItemSpace() {
		return itemSpace;
	}

	public void setItemSpace(float itemSpace) {
		this.itemSpace = itemSpace;
	}

	public float getMargin() {
		return margin;
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public WYColor3B getTextColor() {
		return textColor;
	}

	public void setTextColor(WYColor3B textColor) {
		this.textColor = textColor;
	}

	public void dispose() {

		// Recycles every texture collected in cache by the createTexture calls above.
		mTextureManagerUtil.recycle(cache, true);
	}

}
