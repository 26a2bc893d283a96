/*
 * Adapter that supplies scroll-view buttons: item i pairs choose[i] and unChoose[i] as the
 * button's first two sprites, and pressing it calls the scroll view's callback with i. The count
 * comes from choose alone, so unChoose needs at least as many textures.
 */
package com.pelnedor.android_sundaefrozen.util;

import com.zenlerix.framework.widget.MKBaseAdapter;
import com.zenlerix.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class ChooseAdapter extends MKBaseAdapter 
{
	private ArrayList<Texture2D> choose = new ArrayList<Texture2D>();
	private ArrayList<Texture2D> unChoose = new ArrayList<Texture2D>();
	
	public ChooseAdapter(ArrayList<Texture2D> choose,ArrayList<Texture2D> unChoose) 
	{
		this.choose = choose;
		this.unChoose = unChoose;
	}

	public int getCount() 
	{
		return choose.size();
	}

	public long getItemId(int positon)
	{
		return positon;
	}

	public Button getView(int position, Button convertView, Node parent) 
	{
		// A non-null convertView is returned unchanged and is not rebound to the new position.
		if (convertView == null) 
		{
			Sprite s = Sprite.make(choose.get(position));
			Sprite cs = Sprite.make(unChoose.get(position));
			convertView = Button.make(s, cs, null, null,
					new TargetSelector(mMKScrollView, MKScrollView.CALL_BACK_METHOD,
							new Object[] { position }));
		}
		return convertView;
	}
}
