/*
 * Adapter for shop items: each position gets a button with a normal and a disabled image from two
 * parallel path arrays. A button is enabled only when InAppBilling reports that package as
 * available. The count comes from the normal array, so the disabled array needs at least as many
 * entries.
 */
package com.zenlerix.framework.widget;

import com.zenlerix.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MKShopAdapter extends MKBaseAdapter {

	public String[] normal_texList_path;
	public String[] disable_texList_path;

	public MKShopAdapter(String[] normal_texList_path,
			String[] disable_texList_path) {

		this.normal_texList_path = normal_texList_path;
		this.disable_texList_path = disable_texList_path;

	}

	@Override
	public int getCount() {

		return normal_texList_path.length;
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public Button getView(final int position, Button convertView, Node parent) {

		// Availability is read only when the button is built; a reused convertView keeps its
		// earlier enabled state.
		if (convertView == null) {
			convertView = Button.make(
					Sprite.make(Texture2D.make(normal_texList_path[position])),
					null,
					Sprite.make(Texture2D.make(disable_texList_path[position])),
					null, new TargetSelector(mMKScrollView,
							MKScrollView.CALL_BACK_METHOD,
							new Object[] { Integer.valueOf(position) }));
			boolean boo = InAppBilling.getInstance().isPackageAvailable(
					position) ? true : false;
			convertView.setEnabled(boo);
		}
		return convertView;

	}

}
