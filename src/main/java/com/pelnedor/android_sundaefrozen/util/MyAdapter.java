/*
 * Adapter whose buttons each show one texture from texList with a shelf image drawn behind it;
 * pressing a button calls the scroll view's callback with its position.
 */
package com.pelnedor.android_sundaefrozen.util;

import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKTypeBtnAdapter {

	public MyAdapter(ArrayList<Texture2D> texList) {
		super(texList);
	}

	// 在按钮下方加架子背景
	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {

			Sprite s = Sprite.make(texList.get(position));
			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, MKScrollView.CALL_BACK_METHOD,
							new Object[] { position }));
			Sprite bg=Sprite.make(Texture2D.make("images/makes/sundae/ui02_slush_cupshelf.png"));
			bg.setAnchor(0.3478f, 0.0965f);
			// Offset relative to the button: a 100-wide button puts the shelf at x 57, y 5, with
			// the anchor above.
			bg.setPosition(convertView.getWidth()/2+7,5);
			// Negative z-order draws the shelf behind the button sprite.
			convertView.addChild(bg, -1);
		}
		return convertView;
	}
}
