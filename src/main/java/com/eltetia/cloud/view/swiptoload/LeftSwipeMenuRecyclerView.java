/*
 * Lets each row of a RecyclerView slide left to reveal menu views kept as the last children of its
 * item layout. onTouchEvent picks the row on ACTION_DOWN, scrolls that row's layout with the
 * finger on moves, and on release starts a Scroller animation that snaps it fully open or closed.
 * computeScroll drives that animation and settles mMenuState. Swiping runs only after
 * setRightMenuCount gets a positive count and, when setMenuItemViewType was given types, only for
 * rows of those view types. Row and menu taps go to the OnItemActionListener, and row clicks are
 * suppressed while onScrollStateChanged reports the list being dragged.
 */
package com.eltetia.cloud.view.swiptoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

//左滑菜单
public class LeftSwipeMenuRecyclerView extends RecyclerView {

    /**
     * Animates the chosen row's horizontal scroll after release or on close; computeScroll applies
     * its positions to the row.
     */
    private Scroller mScroller;
    /**
     * Touch point the next move delta is measured from.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Adapter position of the row picked on the last ACTION_DOWN made while the menu was closed;
     * this is the position reported to the listener.
     */
    private int mPosition;
    /**
     * Item view of that row and the view that actually scrolls; it is kept while a menu is open,
     * so the next press can close that same row.
     */
    private ViewGroup mItemLayout;
    /**
     * Summed width in pixels of the row's menu views, measured on ACTION_DOWN; the row's scrollX
     * is kept between 0 and this value.
     */
    private int mMaxLength;

    /**
     * The WILL_ states last while a release snap runs; computeScroll turns them into CLOSED or
     * OPEN when the Scroller finishes.
     */
    private static int MENU_WILL_CLOSED = 1;
    private static int MENU_CLOSED = 0;
    private static int MENU_OPEN = 2;
    private static int MENU_WILL_OPEN = 3;
    private int mMenuState;

    /**
     * Set when a move is mostly horizontal and cleared on release, so an UP that ends a swipe is
     * not taken as a click.
     */
    private boolean isItemMoving;
    /**
     * Mirrors whether RecyclerView reports SCROLL_STATE_DRAGGING, so lifting the finger after a
     * list drag fires no item click.
     */
    private boolean isDragging;

    /**
     * Swipe handling runs only when both this and isMenuItem are true; isMenuItem is recomputed
     * for each newly picked row.
     */
    private boolean hasRightMenu = false;
    private boolean isMenuItem = false;
    private int rightMenuCount = 0;
    private OnItemActionListener mListener;
    /**
     * Marks that a release snap was started, so computeScroll promotes the WILL_ state only once,
     * when the Scroller finishes.
     */
    private boolean isStartScroll;
    /**
     * View types of rows that get the menu; null or empty means every row.
     */
    private int[] menuItemViewType;

    public LeftSwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Linear interpolation moves the row at constant speed over the fixed 200 ms snap used
        // below.
        mScroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // A new row is chosen only when no menu is open or animating; otherwise the touch stays on
        // the row whose menu is showing.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && mMenuState == MENU_CLOSED) {
            View childView = findChildViewUnder(x, y);
            // Returning false for a press on no row refuses the whole gesture.
            if(childView == null)
                return false;
            ViewHolder vh = this.getChildViewHolder(childView);
            mPosition = vh.getAdapterPosition();
            mItemLayout = (ViewGroup) vh.itemView;
            isMenuItem = isMenuItem();
        }

        if(hasRightMenu && isMenuItem) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // With a menu open, the press animates the row back by the full menu width and
                    // returns false so the gesture goes no further; during a running snap the
                    // press is simply refused.
                    if (mMenuState != MENU_CLOSED) {
                        if (mMenuState == MENU_OPEN) {
                            mScroller.startScroll(mItemLayout.getScrollX(), 0, -mMaxLength, 0, 200);
                            invalidate();
                            // The state becomes CLOSED at once here, while computeScroll still
                            // moves the row until the animation ends.
                            mMenuState = MENU_CLOSED;
                        }
                        return false;
                    } else {
                        // Menus are the last rightMenuCount children of the item layout; with 5
                        // children and a count of 2, children 3 and 4 are used and their widths
                        // add up to mMaxLength.
                        mMaxLength = 0;
                        for (int i = 0; i < rightMenuCount; i++) {
                            View view = mItemLayout.getChildAt(mItemLayout.getChildCount() - rightMenuCount + i);
                            mMaxLength += view.getWidth();
                            // The tag holds the menu index, 0 for the leftmost menu view, which
                            // the click passes on.
                            view.setTag(i);
                            view.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A menu tap snaps the row shut without animation before
                                    // reporting the menu index and the row position.
                                    mItemLayout.scrollTo(0, 0);
                                    mMenuState = MENU_CLOSED;
                                    mListener.OnItemMenuClick((int) (v.getTag()), mPosition);
                                }

                            });
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mItemLayout == null)
                        return super.onTouchEvent(ev);
                    // The delta is previous minus current, so a leftward finger move gives a
                    // positive delta and raises scrollX to reveal the menu.
                    int deltaX = mLastX - x;
                    int deltaY = mLastY - y;
                    int scrollX = mItemLayout.getScrollX();
                    // Only mostly horizontal moves scroll the row; other moves are left to the
                    // list.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        isItemMoving = true;
                        // Scrolling is clamped to 0..mMaxLength: with scrollX 100, delta 80 and
                        // mMaxLength 160 the sum is 180, so the row is pinned at 160 and the move
                        // is not passed to the list.
                        if (scrollX + deltaX <= 0) {
                            mItemLayout.scrollTo(0, 0);
                            return false;
                        } else if (scrollX + deltaX >= mMaxLength) {
                            mItemLayout.scrollTo(mMaxLength, 0);
                            return false;
                        }
                        mItemLayout.scrollBy(deltaX, 0);
                    }
                    else if (Math.abs(deltaX) > 30) {
                        // A mostly vertical move whose horizontal part exceeds 30 px is consumed
                        // without calling the list, so the list does not scroll for it.
                        return true;
                    }
                    // Once the row has started moving, later moves are consumed here, and the list
                    // does not scroll vertically during a swipe.
                    if (isItemMoving) {
                        mLastX = x;
                        mLastY = y;
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A click fires only on UP, if the row was not swiped and the list was not dragged.
                    if (ev.getAction() == MotionEvent.ACTION_UP && !isItemMoving && !isDragging) {
                        if (mListener != null)
                            mListener.OnItemClick(mPosition);
                    }
                    if (mItemLayout == null)
                        return super.onTouchEvent(ev);
                    isItemMoving = false;
                    int dx = 0;
                    int scrollX = mItemLayout.getScrollX();

                    // The snap point is half the menu width: with mMaxLength 160, scrollX 90 is at
                    // least 80, so dx is 70 and the menu opens; scrollX 50 gives dx -50 and the
                    // row closes.
                    if (scrollX >= mMaxLength / 2) {
                        dx = mMaxLength - scrollX;
                        mMenuState = MENU_WILL_OPEN;
                    } else if (scrollX < mMaxLength / 2) {
                        dx = -scrollX;
                        mMenuState = MENU_WILL_CLOSED;
                    }

                    // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
                    mScroller.startScroll(scrollX, 0, dx, 0, 200);
                    // Tells computeScroll to settle the WILL_ state once this animation has
                    // finished.
                    isStartScroll = true;
                    // 必须执行invalidate()，会执行computeScroll()
                    invalidate();
                    break;
                }
            }
            // Reached only by DOWN, UP, CANCEL and moves that do not return early. It stores the point the
            // next delta is measured from.
            mLastX = x;
            mLastY = y;
            return super.onTouchEvent(ev);
        }
        else {
            // Rows without a menu report a click on UP only when the list was not dragged, using
            // the position from the last DOWN that picked a row.
            if (ev.getAction() == MotionEvent.ACTION_UP && !isDragging) {
                if (mListener != null)
                    mListener.OnItemClick(mPosition);
            }
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public void computeScroll() {
        if(hasRightMenu && isMenuItem) {
            // computeScrollOffset is true while the animation runs; each frame moves the row and
            // invalidates to get another call.
            if (mScroller.computeScrollOffset()) {
                mItemLayout.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                invalidate();
            } else if (isStartScroll) {
                isStartScroll = false;
                if (mMenuState == MENU_WILL_CLOSED) {
                    mMenuState = MENU_CLOSED;
                }
                if (mMenuState == MENU_WILL_OPEN) {
                    mMenuState = MENU_OPEN;
                }
            }
        }
        else {
            // Rows without a menu keep the list's own scroll handling.
            super.computeScroll();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if(state == SCROLL_STATE_DRAGGING) {
            isDragging = true;
        }
        else {
            isDragging = false;
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        mListener = listener;
    }


    /**
     * A count of zero or less leaves the current count and hasRightMenu unchanged.
     */
    public void setRightMenuCount(int count) {
        if(count > 0) {
            rightMenuCount = count;
            hasRightMenu = true;
        }
    }

    public void setMenuItemViewType(int[] viewType) {
        menuItemViewType = viewType;
    }

    /**
     * Compares the adapter's view type at mPosition with each configured type and stops at the
     * first match.
     */
    private boolean isMenuItem() {
        if(menuItemViewType == null || menuItemViewType.length <= 0)
            return true;
        boolean result = false;
        for (int i = 0; i < menuItemViewType.length; i++) {
            if(getAdapter().getItemViewType(mPosition) == menuItemViewType[i]) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean hasRightMenu() {
        return hasRightMenu;
    }

    /**
     * Turns swiping off or on without changing rightMenuCount.
     */
    public void setHasRightMenu(boolean has) {
        hasRightMenu = has;
    }



}
