/*
 * Adapter that shows each texture centered on a shared item background, with an optional lock
 * overlay at the button's origin whose visibility follows the Category. The item size comes from
 * the background texture. changeContent passes the old textures to TextureManagerUtil.recycle,
 * appends the new ones and notifies observers.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MKSimpleAdapter extends MKBaseAdapter {

	public ArrayList<Texture2D> texList;

	public Texture2D lock;

	public Texture2D itemBg;

	public Category mCategory;
	public final int TAG_LOCK = 1;

	public MKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock,
			Texture2D itemBg, Category mCategory) {

		// Copies the caller's list, so later changes to that list do not change this adapter's
		// items.
		this.texList = new ArrayList<Texture2D>();
		this.texList.addAll(texList);
		this.lock = lock;
		this.itemBg = itemBg;
		this.mCategory = mCategory;
		setItem_width(itemBg.getWidth());
		setItem_height(itemBg.getHeight());
		tmu = TextureManagerUtil.getInstance();
	}

	@Override
	public int getCount() {

		return texList.size();
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {

		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));

			Sprite bg = Sprite.make(itemBg);
			s.setPosition(bg.getWidth() / 2, bg.getHeight() / 2);

			convertView = Button.make(bg, null, null, null, new TargetSelector(
					mMKScrollView, MKScrollView.CALL_BACK_METHOD,
					new Object[] { Integer.valueOf(position) }));
			// Content at z 0 and the lock at z 1 keep the lock drawn above the picture.
			convertView.addChild(s, 0);
			if (lock != null) {

				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);

				s_lock.setTag(TAG_LOCK);
				convertView.addChild(s_lock, 1);
			}

		}
		// Runs for new and reused buttons: the lock shows for positions the Category reports as
		// not free. With no Category, the lock keeps whatever visibility it had.
		if (mCategory != null) {

			if (convertView.getChild(TAG_LOCK) != null) {

				Sprite lockSprite = Sprite.from_3(convertView.getChild(TAG_LOCK)
						.getPointer());
				if (!mCategory.isFree(position)) {
					lockSprite.setVisible(true);
				} else {
					lockSprite.setVisible(false);
				}
			}

		}

		return convertView;

	}

	// 内存处理工具
	public TextureManagerUtil tmu;

	public void changeContent(ArrayList<Texture2D> texs, Category mCategory) {
		tmu.recycle(texList, false);
		texList.addAll(texs);
		this.mCategory = mCategory;
		this.notifyDataSetChanged();
	}
}
