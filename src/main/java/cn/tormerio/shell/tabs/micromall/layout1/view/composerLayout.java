/*
 * Builds a floating radial menu inside this RelativeLayout: a main button with a toggle icon, and
 * a panel of sub-buttons that fan out on an arc. init must run first, because it creates the
 * buttons, the MenuAnimator and the click wiring that collapse and setSubItemClickListener rely
 * on. Main-button taps go to MenuClickListener, which drives the animator and flips isOpen.
 * Sub-button taps collapse the menu and then reach the caller's listener, once
 * setSubItemClickListener is called after init.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.shell.zhangshangmeibohui.R;

@SuppressLint("ViewConstructor")
/**
 * 类composerLayout表示效果
 */
public class composerLayout extends RelativeLayout {
	
	private RelativeLayout mainButton;
	/**
	 * 子按钮 
	 */
	private  RelativeLayout[] subButtons;
	/**
	 * TextView
	 */
	TextView toggleIcon;
	/**
	 * 是否已建立
	 */
	private boolean built = false;

	/**
	 * 是否打开
	 */
	boolean isOpen = false;
	/**
	 * MenuAnimator
	 */
	MenuAnimator menuAnimator;
	/**
	 * 持续时间
	 */
	int animDuration = 300;	
	
	private Context context;
	/**
	 * 右上
	 */
	public static byte POS_RIGHT_TOP = 1;
	/**
	 * 中上
	 */
	public static byte POS_CENTER_TOP = 2;
	/**
	 * 左上
	 */
	public static byte POS_LEFT_TOP = 3;
	/**
	 * 左中
	 */
	public static byte POS_LEFT_CENTER = 4;
	/**
	 * 左下
	 */
	public static byte POS_LEFT_BOTTOM = 5;
	/**
	 * 中下
	 */
	public static byte POS_CENTER_BOTTOM = 6;
	/**
	 * 右下
	 */
	public static byte POS_RIGHT_BOTTOM = 7;
	/**
	 * 右中
	 */
	public static byte POS_RIGHT_CENTER = 8;

	public composerLayout(Context context) {
		super(context);
		this.context = context;
	}

	public composerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public composerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 收缩
	 */
	public final void collapse() {
		// Runs the same steps as the collapse branch of MenuClickListener, but sets isOpen to
		// false outright instead of toggling it, so calling it on a closed menu leaves the menu
		// closed.
		menuAnimator.collapse();
		toggleIcon.startAnimation(MenuAnimator.createRotateAnimation(-360,  0, animDuration));
		Handler handler = new Handler();
		handler.postDelayed(new SetCloseIconDelayedRunnable(this), animDuration);
		isOpen = false;		
	}
	/**
	 * 为子按钮设置点击监听器，点击后先收缩菜单
	 */
	public final void setSubItemClickListener(OnClickListener listener) {
		// Before init subButtons is null and nothing is wired, so this only takes effect after
		// init; each call replaces the previous listener on every sub-button.
		if(subButtons!=null){
			for (int subButtonIndex=0; subButtonIndex<subButtons.length; subButtonIndex++) {
				if(subButtons[subButtonIndex]!=null){
					subButtons[subButtonIndex].setOnClickListener(new MenuItemClickListener(this, listener));
				}			
			}
		}
	}
	/**
	 * 建立菜单
	 * 
	 * @param iconIds 子按钮图标
	 * @param position 菜单位置
	 * @param radius 展开半径
	 */
	public final void init(int[] iconIds, byte position, int radius) {
		animDuration = 300;

		int align1;
		int align2;
		
		// Turns the position code into two alignment rules shared by the main button, the panel
		// and each sub-button. The TOP codes pin to the parent's bottom edge, where MenuAnimator
		// opens upward, and the BOTTOM codes pin to the top. An unknown code falls back to bottom
		// plus horizontal centre.
		if (position == POS_RIGHT_TOP) {
			align1 = RelativeLayout.ALIGN_PARENT_RIGHT;
			align2 = RelativeLayout.ALIGN_PARENT_BOTTOM; 
		} else if (position == composerLayout.POS_CENTER_TOP) {
			align1 = RelativeLayout.CENTER_HORIZONTAL;
			align2 = RelativeLayout.ALIGN_PARENT_BOTTOM; 
		} else if (position == POS_LEFT_TOP) {
			align1 = RelativeLayout.ALIGN_PARENT_LEFT;
			align2 = RelativeLayout.ALIGN_PARENT_BOTTOM; 
		} else if (position == POS_LEFT_CENTER) {
			align1 = RelativeLayout.ALIGN_PARENT_LEFT;
			align2 = RelativeLayout.CENTER_VERTICAL; 
		} else if (position == POS_LEFT_BOTTOM) {
			align1 = RelativeLayout.ALIGN_PARENT_LEFT;
			align2 = RelativeLayout.ALIGN_PARENT_TOP; 
		} else if (position == POS_CENTER_BOTTOM) {
			align1 = RelativeLayout.CENTER_HORIZONTAL;
			align2 = RelativeLayout.ALIGN_PARENT_TOP; 
		} else if (position == POS_RIGHT_BOTTOM) {
			align1 = RelativeLayout.ALIGN_PARENT_RIGHT;
			align2 = RelativeLayout.ALIGN_PARENT_TOP; 
		} else if (position == POS_RIGHT_CENTER) {
			align1 = RelativeLayout.ALIGN_PARENT_RIGHT;
			align2 = RelativeLayout.CENTER_VERTICAL; 
		} else {
			align1 = RelativeLayout.ALIGN_PARENT_BOTTOM;
			align2 = RelativeLayout.CENTER_HORIZONTAL;
		}
		
		LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        // Only the first icon is decoded, to size the layout, so iconIds needs at least one entry;
        // getLayoutParams above also needs params to already exist.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconIds[0]);
        
        // Grows a fixed width that is too small for the arc and leaves MATCH_PARENT and
        // WRAP_CONTENT alone. Centre positions spread to both sides: with a 100 px icon and radius
        // 200 the minimum is (100+200+20)*2 = 640, so a width of 500 becomes 640.
        if (position == POS_CENTER_TOP || position == POS_CENTER_BOTTOM) {
        	if (layoutParams.width != LayoutParams.MATCH_PARENT && layoutParams.width != LayoutParams.WRAP_CONTENT &&
    				layoutParams.width < ((icon.getWidth()+radius+radius * 0.1)*2)) {
    			layoutParams.width = (int)((icon.getWidth()+radius * 1.1)*2);
    		}
        } else {
        	if (layoutParams.width != LayoutParams.MATCH_PARENT && layoutParams.width != LayoutParams.WRAP_CONTENT &&
    				layoutParams.width < (icon.getWidth()+radius+radius * 0.1)) {
    			layoutParams.width = (int)(icon.getWidth()+radius * 1.1);
    		}
        }
		
        // Makes the same check for height, doubling it only for the side-centre positions, whose
        // arc runs up and down.
        if (position == POS_LEFT_CENTER || position == POS_RIGHT_CENTER) {
        	if (layoutParams.height != LayoutParams.MATCH_PARENT && layoutParams.height != LayoutParams.WRAP_CONTENT &&
    				layoutParams.height < ((icon.getHeight()+radius+radius * 0.1)*2)) {
    			layoutParams.height = (int)((icon.getHeight()+radius * 1.1)*2);
    		}
        } else {
        	if (layoutParams.height != LayoutParams.MATCH_PARENT && layoutParams.height != LayoutParams.WRAP_CONTENT &&
    				layoutParams.height < (icon.getHeight()+radius+radius * 0.1)) {
    			layoutParams.height = (int)(icon.getHeight()+radius * 1.1);
    		}
        }
		
		setLayoutParams(layoutParams);
		RelativeLayout subButtonsPanel = new RelativeLayout(context);
		
		/**
		 * 设置主按钮
		 */
		mainButton = new RelativeLayout(context);
		
		/**
		 * 建立子按钮
		 */
		subButtons = new RelativeLayout[iconIds.length];
		for(int subButtonIndex=0; subButtonIndex<iconIds.length; subButtonIndex++){
			
			/**
			 * 设置显示图标
			 */
			ImageView iconView = new ImageView(context);
			iconView.setImageResource(iconIds[subButtonIndex]);
			LayoutParams imageViewLayoutParams = new LayoutParams(DisplayUtil.dipToPx(context, 30), DisplayUtil.dipToPx(context, 30));
			// This margin is 10 raw pixels, not dp, unlike the sizes around it.
			imageViewLayoutParams.bottomMargin = 10;
			imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			subButtons[subButtonIndex] = new RelativeLayout(context);
			
			subButtons[subButtonIndex].setBackgroundResource(R.drawable.sc_floating_menu_small);
			
			// The first four sub-buttons get the ids micromall_member, micromall_order,
			// micromall_shoping_car and micromall_products in that order, which a click listener
			// can tell apart through getId. Buttons from the fifth on keep View.NO_ID.
			switch (subButtonIndex) {
			//会员
			case 0:
				subButtons[subButtonIndex].setId(R.id.micromall_member);
				break;
				//订单
			case 1:
				subButtons[subButtonIndex].setId(R.id.micromall_order);
				break;
				//购物车
			case 2:
				subButtons[subButtonIndex].setId(R.id.micromall_shoping_car);
				break;
				//全部商品
			case 3:
				subButtons[subButtonIndex].setId(R.id.micromall_products);
				break;
			default:
				break;
			}
			
			subButtons[subButtonIndex].addView(iconView, imageViewLayoutParams);
			//子按钮位置
			LayoutParams subButtonParams = new LayoutParams(DisplayUtil.dipToPx(context, 55), DisplayUtil.dipToPx(context, 55));
			subButtonParams.alignWithParent = true;
			subButtonParams.addRule(align1, RelativeLayout.TRUE);
			subButtonParams.addRule(align2, RelativeLayout.TRUE);

			subButtons[subButtonIndex].setLayoutParams(subButtonParams);
			// Every sub-button starts hidden at the main button's aligned spot; MenuAnimator
			// measures its arc offsets from this laid-out left/top.
			subButtons[subButtonIndex].setVisibility(INVISIBLE);
			
			subButtonsPanel.addView(subButtons[subButtonIndex]);		
		}
		
		LayoutParams subButtonPanelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		subButtonPanelParams.alignWithParent = true;
		subButtonPanelParams.addRule(align1, RelativeLayout.TRUE);
		subButtonPanelParams.addRule(align2, RelativeLayout.TRUE);

		subButtonsPanel.setLayoutParams(subButtonPanelParams);
		
		/**
		 * 设置判断父布局
		 */
		RelativeLayout.LayoutParams mainButtonPanelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams mainButtonParams = new LayoutParams(DisplayUtil.dipToPx(context, 55), DisplayUtil.dipToPx(context, 55));
		mainButtonPanelParams.alignWithParent = true;
		mainButtonPanelParams.addRule(align1, RelativeLayout.TRUE);
		mainButtonPanelParams.addRule(align2, RelativeLayout.TRUE);
		mainButtonParams.alignWithParent = true;
		mainButtonParams.addRule(align1, RelativeLayout.TRUE);
		mainButtonParams.addRule(align2, RelativeLayout.TRUE);
		
		mainButton.setLayoutParams(mainButtonParams);
		mainButton.setBackgroundResource(R.drawable.sc_floating_menu_base);

		toggleIcon = new TextView(context);
		toggleIcon.setBackgroundResource(R.drawable.sc_floating_menu_close);
		
		LayoutParams toggleIconParams = new LayoutParams(DisplayUtil.dipToPx(context, 25), DisplayUtil.dipToPx(context, 25));
		toggleIconParams.alignWithParent = true;
		toggleIconParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
		toggleIconParams.topMargin = DisplayUtil.dipToPx(context, 13);
		
		mainButton.addView(toggleIcon, toggleIconParams);
		
		// Created only after every sub-button is in the panel, because MenuAnimator records the
		// child count and their animators when it is built.
		menuAnimator = new MenuAnimator(subButtonsPanel, position, radius);
		
		mainButton.setOnClickListener(new MenuClickListener(this));

		toggleIcon.startAnimation(MenuAnimator.createRotateAnimation(0,  360, 200));
		
		// The panel is added first so the main button draws on top of the stacked sub-buttons.
		this.addView(subButtonsPanel);
		this.addView(mainButton);
		
		built = true;		
	}

	
}
