/*
 * Places the children of a container on an arc around their laid-out spot and slides them out and
 * back with ViewPropertyAnimator. The constructor records the child count and one animator per
 * child, and turns the position code into a sweep angle and an x/y sign pair. expand and collapse
 * then fetch animators by child index, so the container's children should not change after
 * construction. The shared expanded flag lets the listener that collapse attaches skip hiding a
 * child when expand ran again before the slide-back ended.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击item上的按钮后，判断在左上、左中、左下、右上、右中、右下、中上、中下，进行角度和子按钮排序的动画.
 */
public final class MenuAnimator {
	/**
	 * 右上
	 */
	public static byte POS_RIGHT_TOP = 0x01;
	/**
	 * 中上
	 */
	public static byte POS_CENTER_TOP = 0x02;
	/**
	 * 左上
	 */
	public static byte POS_LEFT_TOP = 0x03;
	/**
	 * 左中
	 */
	public static byte POS_LEFT_CENTER = 0x04;
	/**
	 * 左下
	 */
	public static byte POS_LEFT_BOTTOM = 0x05;
	/**
	 * 中下
	 */
	public static byte POS_CENTER_BOTTOM = 0x06;
	/**
	 * 右下
	 */
	public static byte POS_RIGHT_BOTTOM = 0x07;
	/**
	 * 右中
	 */
	public static byte POS_RIGHT_CENTER = 0x08;

	private int position;
	private ViewGroup container;
	private List animators;
	/**
	 * Sweep in degrees that the children spread over: corner positions use 90, edge-centre
	 * positions use 180, and an unknown position code keeps 180 with both signs at +1.
	 */
	private double angle = 180;
	/**
	 * Sign multipliers for the arc offsets; -1 moves a child left on x or up on y, since Android's
	 * y axis grows downward.
	 */
	private byte xSign = 1;
	private byte ySign = 1;
	private final int childCount;
	boolean expanded = false;
	public final int radius;

	/**
	 * 创建旋转动画
	 * 
	 * @param fromDegrees 起始角度
	 * @param toDegrees 结束角度
	 * @param durationMillis 持续时间（毫秒）
	 * @return 绕自身中心旋转并保持结束状态的动画
	 */
	public static Animation createRotateAnimation(float fromDegrees,  float toDegrees, int durationMillis) {
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		return rotate;
	}
	/**
	 * @param container ViewGroup
	 * @param position int
	 * @param radius int 弧度的半径
	 */
	public MenuAnimator(ViewGroup container, int position, int radius) {
		
		animators = new ArrayList();
		
		this.position = position;
		this.container = container;
		childCount = this.container.getChildCount();
		this.radius = radius;
		
		for (int layoutIndex = 0; layoutIndex < childCount; layoutIndex++) {       
			animators.add(this.container.getChildAt(layoutIndex).animate());
		}
		
		if (position == POS_RIGHT_TOP) {
			angle = 90;
			xSign = -1;
			ySign = -1;
		} else if (position == POS_CENTER_TOP) {
			angle = 180;
			xSign = -1;
			ySign = -1;
		} else if (position == POS_LEFT_TOP) {
			angle = 90;
			xSign = 1;
			ySign = -1;
		} else if (position == POS_LEFT_CENTER) {
			angle = 180;
			xSign = 1;
			ySign = -1;
		} else if (position == POS_LEFT_BOTTOM) {
			angle = 90;
			xSign = 1;
			ySign = 1;
		} else if (position == POS_CENTER_BOTTOM) {
			
			angle = 180;
			xSign = -1;
			ySign = 1;
		} else if (position == POS_RIGHT_BOTTOM) {
			angle = 90;
			xSign = -1;
			ySign = 1;
		} else if (position == POS_RIGHT_CENTER) {
			angle = 180;
			xSign = -1;
			ySign = -1;
		}
	}	

	/**
	 * 具体的动画过程
	 */
	public final void expand() {
		expanded = true;	
		for (int layoutIndex =0;layoutIndex <container.getChildCount(); layoutIndex++) {     
			
			RelativeLayout child = (RelativeLayout)container.getChildAt(layoutIndex);

			// Children are spaced evenly from 0 to angle inclusive. With 4 children and a 90
			// degree sweep, angleAvg is 30, so child 2 sits at 60 degrees; with radius 100 in a
			// corner position, x1 = cos 60 * 100 = 50 and y1 = sin 60 * 100 ≈ 86.6.
			double angleAvg = angle / (childCount - 1);
			
			double x1;
			double y1;
			
			// For the side-centre positions the arc is turned so it sweeps from top to bottom: sin
			// feeds x and cos feeds y, which gives child 0 a purely vertical offset of radius.
			if (position == POS_LEFT_CENTER || position == POS_RIGHT_CENTER) {
				x1 = Math.sin(layoutIndex * angleAvg * Math.PI / 180F) * radius;
				y1 = Math.cos(layoutIndex * angleAvg * Math.PI / 180F) * radius;
			} else {
				y1 = Math.sin(layoutIndex * angleAvg * Math.PI / 180F) * radius;
				x1 = Math.cos(layoutIndex * angleAvg * Math.PI / 180F) * radius;
			}				
			
			ViewPropertyAnimator anim =(ViewPropertyAnimator) animators.get(layoutIndex);
			// Removes the hide-on-end listener that a previous collapse set, so the slide-out
			// starts with no listener.
			anim.setListener(null);

			// collapse leaves children INVISIBLE, so each child is shown again before it moves.
			child.setVisibility(View.VISIBLE);

			// x and y are absolute targets measured from the child's layout left/top, so repeated
			// expands go to the same spot and do not add up.
			anim.x((float)(child.getLeft() + x1 * xSign)).y((float) (child.getTop() + y1 * ySign));
		}		
	}

	/**
	 * 采用回调函数
	 */
	public final void collapse() {
		expanded = false;

		for (int layoutIndex=0;layoutIndex <container.getChildCount();layoutIndex++) {		
			RelativeLayout child =(RelativeLayout)container.getChildAt(layoutIndex);      
			ViewPropertyAnimator anim = (ViewPropertyAnimator)animators.get(layoutIndex);
			anim.setListener(null);
			// Moving x/y back to getLeft/getTop undoes the translation and returns the child to
			// its laid-out spot.
			anim.x(child.getLeft()).y(child.getTop());
			// Set after the x/y calls, so it hides the child when this slide-back ends, unless
			// expanded has turned true again by then.
			anim.setListener(new HideOnEndListener(this, child));
		}	
	}	
}
