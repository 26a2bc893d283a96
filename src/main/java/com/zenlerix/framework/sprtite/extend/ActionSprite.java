/*
 * Sprite with helpers that wrap an action to repeat it forever or a set number of times, then run
 * it. Each wrapper is autoreleased.
 */
package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class ActionSprite extends Sprite{

	public ActionSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
	}
	
	public ActionSprite(Texture2D tex) {
		super(tex);
	}
	
	public void runActionSeq(){
	}
	
	/**
	 * The action must be a FiniteTimeAction, or the cast throws ClassCastException.
	 */
	public void runActionForever(Action action){
		this.runAction((Action)RepeatForever.make((FiniteTimeAction) action).autoRelease());
	}
	
	public void runActionRepeat(Action action,int repeatTimes){
		this.runAction((Action)Repeat.make((FiniteTimeAction) action, repeatTimes).autoRelease());
		
	}

}
