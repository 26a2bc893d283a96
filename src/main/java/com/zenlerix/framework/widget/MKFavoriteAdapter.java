/*
 * Adapter that shows a list of textures as buttons on a shared background. Each button can carry a
 * close button that calls the layer's btn_delete(int) with its position. Close buttons are visible
 * only in edit mode. setEdit only changes the flag, so a view shows the new state the next time
 * getView runs for it.
 */
package com.zenlerix.framework.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MKFavoriteAdapter extends MKBaseAdapter {

	protected String bgPath;
	protected ArrayList<Texture2D> texs;

	protected String closeId;

	protected BaseLayer layer;
	protected boolean landscape;

	protected final int TAG_EDIT = 1;

	public MKFavoriteAdapter(BaseLayer layer, ArrayList<Texture2D> list,
			String close, String bgPath) {
		this.texs = list;
		this.closeId = close;
		this.layer = layer;
		// Orientation is read once, at construction. With no bgPath given, landscape items are 200
		// wide by 120 high and portrait items 120 by 200. A caller-supplied bgPath keeps the base
		// 100 by 100 size.
		landscape = ((Activity) Director.getInstance().getContext())
				.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (bgPath == null) {
			if (landscape) {
				setItem_width(200);
				setItem_height(120);
				this.bgPath = "bg_btn_land.png";

			} else {
				setItem_width(120);
				setItem_height(200);
				this.bgPath = "bg_btn.png";
			}
		} else {

			this.bgPath = bgPath;
		}
	}

	@Override
	public int getCount() {
		return texs.size();
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// Children are built only for a new button; a passed-in convertView is returned as it is,
		// apart from the close button's visibility.
		if (convertView == null) {
			convertView = Button.make(Sprite.make(Texture2D.make(bgPath)),
					null, null, null, new TargetSelector(mMKScrollView,
							MKScrollView.CALL_BACK_METHOD,

							new Object[] { Integer.valueOf(position) }));

			Texture2D tex = texs.get(position);
			MKSprite sprite = new MKSprite(tex);

			sprite.setPosition(convertView.getWidth() / 2,
					convertView.getHeight() / 2);

			convertView.addChild(sprite);
			if (closeId != null) {

				Button close = Button.make(Sprite.make(Texture2D
						.make(closeId)), null, null, null,
						new TargetSelector(layer,
								"btn_delete(int)",
								new Object[] { position }));
				close.setAnchor(0, 0);
				close.setPosition(convertView.getWidth() - close.getWidth(),
						convertView.getHeight() - close.getHeight());
				close.setTag(TAG_EDIT);
				convertView.addChild(close);

			}

		}
		// The close button is found by its tag and rewrapped from its native pointer so its
		// visibility can be set.
		if (convertView.getChild(TAG_EDIT) != null) {
			Button close_ = Button.from_2(convertView.getChild(TAG_EDIT)
					.getPointer());
			close_.setVisible(isEdit);
		}
		return convertView;
	}

	protected boolean isEdit = false;

	/**
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * @param isEdit
	 *            the isEdit to set
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}


 

}
