/*
 * Wraps one Android View, which the subclass builds in createView during construction, and turns
 * design-unit sizes, margins and padding into values it stores and applies. Each of those setters
 * keeps the raw value, passes it through DisplayUtil.scaleByDesign (most setters keep negatives
 * unscaled), and falls back to the raw value when the result is zero. Size and margin setters then
 * rebuild the view's layout params, but only while the view has a RelativeLayout, LinearLayout or
 * FrameLayout parent. Focus changes are forwarded to an optional FocusChangeListener and can drive
 * a small scale-up and scale-down animation. Rules from addRule are only recorded and handed out
 * through getRules.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.component.FocusChangeListener;
import com.zentera.vehiclenetwork.ui.component.LayoutItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWidget implements View.OnFocusChangeListener,
        Animation.AnimationListener,LayoutItem{
    /**
     * Logical parent set through setParent; separate from the Android parent that getParentView
     * reads.
     */
    protected LayoutItem parent;
    protected View view;
    /**
     * Set true when the enlarge animation starts, and back to false in onAnimationEnd of either
     * animation.
     */
    protected boolean animating;
    protected boolean hasFocus;
    /**
     * When true, onFocusChange brings the view to the front and runs animateFocus.
     */
    protected boolean bringToFrontOnFocus;

    protected FocusChangeListener focusChangeListener;

    /**
     * Raw design-unit values exactly as passed to the setters, before scaling.
     */
    private int leftDp;
    private int rightDp;
    private int topDp;
    private int bottomDp;
    private int paddingLeftDp;
    private int paddingRightDp;
    private int paddingTopDp;
    private int paddingBottomDp;

    /**
     * Scaled margins that buildLayoutParams writes into the params; 0 until a setter changes them.
     */
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    /**
     * Scaled padding last handed to View.setPadding.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Filled by addRule and addWidthRule; getRules returns this same list, so callers see and can
     * change it.
     */
    private List<Size> layoutRules;
    /**
     * Gravity values recorded by setGravity2, each with anchor -1.
     */
    private List<Size> gravityRules;
    /**
     * Stays -1 until setBounds or setSize stores a design width or height.
     */
    private int widthDp = -1;
    private int heightDp = -1;
    private Context context;

    /**
     * Created lazily by animateFocus and reused on every later focus change.
     */
    ScaleAnimation shrinkAnimation;
    ScaleAnimation enlargeAnimation;
    /**
     * Size handed to the layout params; -1 until set, which Android reads as MATCH_PARENT.
     */
    private int width=-1;
    private int height=-1;
    /**
     * context is assigned before createView runs, so a subclass's createView can call getContext;
     * subclass fields are not yet initialised at that point, so createView must not rely on them.
     */
    public BaseWidget(Context ctx){
        super();
        layoutRules=new ArrayList<Size>();
        gravityRules=new ArrayList<Size>();
        this.context=ctx;
        this.view=createView();
        // Routes every focus change of the view into onFocusChange below.
        this.view.setOnFocusChangeListener(this);
    }

    /**
     * Called from the constructor; the View it returns becomes the view field and is what getView
     * hands out.
     */
    protected abstract View createView();

    /**
     * Adds a layout rule; negative rules are ignored.
     * @param rule The layout rule.
     * @param anchor The anchor value, -1 for none.
     */
    public void addRule(int rule, int anchor) {
        if (rule >= 0) {
            layoutRules.add(new Size(rule,anchor));
        }
    }

    public void setBackgroundColor2(int color) {
        getView().setBackgroundColor(color);
    }

    public void setBackground(Drawable d) {
        getView().setBackgroundDrawable(d);
    }

    public void setBackgroundResource2(int d) {
        getView().setBackgroundResource(d);
    }

    public void setGravity2(int gravity) {
        // The gravity is recorded before it is applied, so a view type not matched below keeps it
        // only in gravityRules.
        gravityRules.add(new Size(gravity,-1));
        // Only the first matching type's setGravity is called; for any other view the call changes
        // nothing visible.
        if (getView() instanceof LinearLayout) {
            ((LinearLayout) getView()).setGravity(gravity);
        } else if (getView() instanceof Button) {
            ((Button) getView()).setGravity(gravity);
        } else if (getView() instanceof TextView) {
            ((TextView) getView()).setGravity(gravity);
        } else if (getView() instanceof EditText) {
            ((EditText) getView()).setGravity(gravity);
        }else if(getView() instanceof GridView){
            ((GridView)getView()).setGravity(gravity);
        }
    }
    public void setVisibility2(int visibility){
        getView().setVisibility(visibility);
    }

    /**
     * Same as setBounds with left and top of 0, so it also resets the left and top margins.
     */
    public void setSize(int width, int height) {
        setBounds(0, 0, width, height);
    }

    /**
     * Sets layout parameters.
     */
    private void applyLayoutParams() {
        // A detached view, or one whose parent buildLayoutParams does not handle, gets nothing.
        // The computed fields keep the values, but only a later setter call applies them.
        ViewParent viewParent = getView().getParent();
        if (viewParent != null) {
            ViewGroup parentView = (ViewGroup) viewParent;
            ViewGroup.MarginLayoutParams params = buildLayoutParams(parentView);
            if (params != null) getView().setLayoutParams(params);
        }
    }
    /**
     * Returns null for any parent other than RelativeLayout, LinearLayout or FrameLayout or their
     * subclasses, e.g. a plain ViewGroup like ContainerWidget's; applyLayoutParams then leaves the
     * view's params alone.
     */
    private ViewGroup.MarginLayoutParams buildLayoutParams(ViewGroup parent) {
        ViewGroup.MarginLayoutParams params = null;
        if (parent instanceof RelativeLayout) {
            // Existing params are cast to the parent's params type and reused with only the size
            // replaced, so fields set elsewhere, such as relative rules or weight, survive.
            params = (android.widget.RelativeLayout.LayoutParams) getView().getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
        } else if (parent instanceof LinearLayout) {
            params = (android.widget.LinearLayout.LayoutParams) getView().getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
        } else if (parent instanceof FrameLayout) {
            params = (android.widget.FrameLayout.LayoutParams) getView().getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
        } else {
            return null;
        }
        // All four margins are always written, so a margin never given through a setter goes in as
        // 0.
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;
        return params;
    }

    public void setId2(int id) {
        getView().setId(id);
    }

    public void setPadding2(int left, int right, int top, int bottom) {
        this.paddingLeftDp=left;
        this.paddingRightDp=right;
        this.paddingTopDp=top;
        this.paddingBottomDp=bottom;
        // Negative values skip scaling and pass straight through, e.g. -1 stays -1.
        paddingLeft=paddingLeftDp<0?paddingLeftDp : DisplayUtil.scaleByDesign(getContext(), paddingLeftDp);
        paddingRight=paddingRightDp<0?paddingRightDp : DisplayUtil.scaleByDesign(getContext(), paddingRightDp);
        paddingTop=paddingTopDp<0?paddingTopDp : DisplayUtil.scaleByDesign(getContext(), paddingTopDp);
        paddingBottom=paddingBottomDp<0?paddingBottomDp : DisplayUtil.scaleByDesign(getContext(), paddingBottomDp);
        // If scaling turns a non-zero value into 0, the raw value is used instead, e.g. left 1
        // scaling to 0 gives padding 1.
        if(left!=0 && paddingLeft==0) paddingLeft=left;
        if(right!=0 && paddingRight==0) paddingRight=right;
        if(top!=0 && paddingTop==0) paddingTop=top;
        if(bottom!=0 && paddingBottom==0) paddingBottom=bottom;
        // setPadding2 takes left, right, top, bottom; this call reorders them to Android's left,
        // top, right, bottom.
        getView().setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
    }

    public void setPaddingAll(int padding) {
        setPadding2(padding, padding, padding, padding);
    }

    /**
     * Sets the left and top margins and the size; the right and bottom margins keep their current
     * values.
     */
    public void setBounds(int left, int top, int width, int height) {
        this.leftDp=left;
        this.topDp=top;
        this.widthDp=width;
        this.heightDp=height;
        // Negative sizes skip scaling, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) reach the layout
        // params unchanged.
        this.width=widthDp<0?widthDp : DisplayUtil.scaleByDesign(getContext(), widthDp);
        this.height=heightDp<0?heightDp : DisplayUtil.scaleByDesign(getContext(), heightDp);
        this.topMargin=DisplayUtil.scaleByDesign(getContext(), topDp);//不做处理可能为负数
        this.leftMargin=DisplayUtil.scaleByDesign(getContext(),leftDp);
        if(left!=0 && leftMargin==0) leftMargin=left;//缩放结果为0时直接使用原值
        if(top!=0 && topMargin==0) topMargin=top;
        // Width and height get the same zero fallback, e.g. a width of 1 that scales to 0 stays 1.
        if(width!=0 && this.width==0) this.width=width;
        if(height!=0 && this.height==0) this.height=height;
        // Applied once after all four values are set, and only if the view already has a supported
        // parent.
        applyLayoutParams();
    }

    public void setLeftMargin(int leftMargin) {
        this.leftDp=leftMargin;
        // Unlike setBounds, a negative margin here is kept raw; each margin setter rebuilds the
        // layout params on its own.
        this.leftMargin=leftDp<0?leftDp : DisplayUtil.scaleByDesign(getContext(), leftDp);
        if(leftMargin!=0 && this.leftMargin==0) this.leftMargin=leftMargin;
        applyLayoutParams();
    }
    public void setTopMargin(int topMargin) {
        this.topDp=topMargin;
        this.topMargin=topDp<0?topDp: DisplayUtil.scaleByDesign(getContext(), topDp);
        if(topMargin!=0 && this.topMargin==0) this.topMargin=topMargin;
        applyLayoutParams();
    }
    /**
     * Right and bottom margins change only through this setter and setRightMargin; setBounds never
     * touches them.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomDp=bottomMargin;
        this.bottomMargin=bottomDp<0?bottomDp : DisplayUtil.scaleByDesign(getContext(), bottomDp);
        if(bottomMargin!=0 && this.bottomMargin==0) this.bottomMargin=bottomMargin;
        applyLayoutParams();
    }
    public void setRightMargin(int rightMargin) {
        this.rightDp=rightMargin;
        this.rightMargin=rightDp<0?rightDp :DisplayUtil.scaleByDesign(getContext(), rightDp);
        if(rightMargin!=0 && this.rightMargin==0) this.rightMargin=rightMargin;
        applyLayoutParams();
    }

    public View getView() {
        return view;
    }

    @Override
    public void setOnClickListener2(final ClickListener listener) {
        if (listener == null) {
            getView().setOnClickListener(null);
        } else {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick2(BaseWidget.this);
                }
            };
            getView().setOnClickListener(clickListener);
        }
    }
    public void setOnTouchListener2(View.OnTouchListener listener) {
        getView().setOnTouchListener(listener);
    }
    @Override
    public void addWidthRule(int rule) {
        // Stored with anchor -1; a negative rule is dropped, as in addRule.
        addRule(rule, -1);
    }
    @Override
    public void setParent(LayoutItem parent) {
        this.parent = parent;
    }
    public void setAnimation2(Animation animation){
        getView().setAnimation(animation);
    }
    @Override
    public void setTag2(Object tag) {
        getView().setTag(tag);
    }
    /**
     * Reads the Android parent, null while the view is detached; unrelated to the parent field.
     */
    @Override
    public ViewGroup getParentView() {
        return (ViewGroup) getView().getParent();
    }
    public void setClickable2(boolean clickable) {
        getView().setClickable(clickable);
    }

    public int getId2() {
        return getView().getId();
    }
    /**
     * Both animations are cancelled first, so a new focus state replaces one that is still
     * running.
     */
    public void animateFocus(boolean on) {
        if (shrinkAnimation != null) {
            shrinkAnimation.cancel();
        }
        if (enlargeAnimation != null) {
            enlargeAnimation.cancel();
        }

        if (on) {
            if (enlargeAnimation == null) {
                // Scales from 100% to 105% around the view's centre.
                enlargeAnimation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                enlargeAnimation.setAnimationListener(this);
            }
            // Fill-after keeps the last frame, so the view stays enlarged until the shrink
            // animation runs.
            enlargeAnimation.setFillAfter(true);
            enlargeAnimation.setDuration(200);
            this.getView().startAnimation(enlargeAnimation);
            // Only the enlarge path sets animating; the shrink path leaves it until onAnimationEnd
            // clears it.
            animating = true;
        } else {
            if (shrinkAnimation == null) {
                shrinkAnimation = new ScaleAnimation(1.05f, 1f, 1.05f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                shrinkAnimation.setAnimationListener(this);
            }
            shrinkAnimation.setFillAfter(true);
            shrinkAnimation.setDuration(200);
            this.getView().startAnimation(shrinkAnimation);
        }
    }

    /**
     * Shared by both animations, since each registers this widget as its listener.
     */
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}

    /**
     * The listener runs before hasFocus is updated, so it still sees the previous value in that
     * field.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(this, hasFocus);
        }

        this.hasFocus = hasFocus;
        // Without bringToFrontOnFocus, a focus change only updates hasFocus and notifies the
        // listener.
        if (bringToFrontOnFocus) {
            getView().bringToFront();
            animateFocus(hasFocus);
        }
    }

    public List<Size> getRules() {
        return layoutRules;
    }

    /**
     * These getters return the scaled values the setters derived; width and height are -1 until
     * setBounds or setSize.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getLeftMargin() {
        return leftMargin;
    }

    @Override
    public int getRightMargin() {
        return rightMargin;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * The constructor's context, available already inside createView.
     */
    public Context getContext() {
        return context;
    }
}
