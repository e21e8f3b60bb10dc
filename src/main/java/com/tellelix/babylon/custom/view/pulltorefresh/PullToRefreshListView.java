/*
 * Wraps an SlVpListView as the refreshable view of PullToRefreshBase, with pull‑down refresh and
 * scroll‑triggered loading at the bottom. This class is the list's own scroll listener: it starts
 * loading when a scroll ends further down than it began near the list end, then forwards every
 * event to an optional outside listener. A footer LoadingLayout, created when scroll loading is
 * enabled, shows the REFRESHING, RESET and NO_MORE_DATA states. The state of that footer also
 * decides whether more loading is allowed.
 */
package com.tellelix.babylon.custom.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.tellelix.babylon.custom.view.SlVpListView;

/**
 * 封装了可刷新ListView的布局，继承自PullToRefreshBase，滑动到列表底部时可自动加载更多。
 */
public class PullToRefreshListView extends
		PullToRefreshBase<ListView> implements AbsListView.OnScrollListener
{
	/**
	 * Set in createRefreshableView; every visibility check reads its adapter and child views.
	 */
	private SlVpListView mListView;
	/**
	 * Created when scroll loading is first enabled; hasMoreData reads its state, and NO_MORE_DATA
	 * stops further scroll loading.
	 */
	private LoadingLayout mLoadMoreFooterLayout;
	/**
	 * Static, so values set through setLoadData are shared by every instance of this class.
	 */
	private static int mPageSize = 0;
	private static boolean mIsMoreLoad = false;

	public PullToRefreshListView(Context context)
	{
		this(context, null);
		this.setUpDown();
		Log.i("pullxxx", "1");
	}

	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		this.setUpDown();
		Log.i("pullxxx", "2");
	}

	/**
	 * After the base constructor runs, pull‑up loading is turned off; the shorter constructors
	 * chain here.
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		this.setUpDown();
		this.setPullLoadEnabled(false);
		Log.i("pullxxx", "3");
	}

	/**
	 * Registers this class as the list's scroll listener, so scrolling reaches
	 * onScrollStateChanged; outside code uses setOnScrollListener, which keeps its listener
	 * separately.
	 */
	@Override
	protected ListView createRefreshableView(Context context,
			AttributeSet attrs)
	{
		SlVpListView listView = new SlVpListView(context);
		mListView = listView;
		mListView.setOnScrollListener(this);
		return listView;
	}

	/**
	 * While a pull refresh runs, pull‑up loading is disabled, and while loading runs, pull refresh
	 * is disabled, so the two are not active at the same time.
	 */
	public void setUpDown()
	{
		if (this.isPullRefreshing()) this.setPullLoadEnabled(false);
		if (this.isPullLoading()) this.setPullRefreshEnabled(false);
	}

	public static void setLoadData(boolean isMoreLoad, int pageSize)
	{
		mIsMoreLoad = isMoreLoad;
		mPageSize = pageSize;
	}

	/**
	 * Only false has an effect, marking both the scroll footer and the base footer NO_MORE_DATA;
	 * passing true leaves them unchanged, while onPullUpRefreshComplete sets the scroll footer
	 * back to RESET.
	 */
	public void setHasMoreData(boolean hasMoreData)
	{
		if (!hasMoreData)
		{
			if (mLoadMoreFooterLayout != null)
			{
				mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
			LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
			if (footerLoadingLayout != null)
			{
				footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
			}
		}
	}

	// 滑动监听
	private AbsListView.OnScrollListener mScrollListener;

	/**
	 * The list's listener stays this class, which forwards both scroll callbacks to l after its
	 * own handling.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener l)
	{
		mScrollListener = l;
	}

	@Override
	protected boolean isReadyForPullUp()
	{
		return isLastItemVisible();
	}

	@Override
	protected boolean isReadyForPullDown()
	{
		return isFirstItemVisible();
	}

	@Override
	protected void startLoading()
	{
		// After the base class starts loading, the scroll footer, if one exists, shows REFRESHING.
		super.startLoading();
		if (mLoadMoreFooterLayout != null)
		{
			mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	}

	@Override
	public void onPullUpRefreshComplete()
	{
		super.onPullUpRefreshComplete();
		if (mLoadMoreFooterLayout != null)
		{
			mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
		}
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled)
	{
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled)
		{
			// The footer is created once and added as a non‑selectable list footer only while it
			// has no parent, so enabling twice does not add it twice; disabling only hides it.
			if (mLoadMoreFooterLayout == null)
			{
				mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
			}
			if (mLoadMoreFooterLayout.getParent() == null)
			{
				mListView.addFooterView(mLoadMoreFooterLayout, null, false);
			}
			mLoadMoreFooterLayout.show(true);
		} else
		{
			if (mLoadMoreFooterLayout != null)
			{
				mLoadMoreFooterLayout.show(false);
			}
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout()
	{
		// Returns the scroll footer while scroll loading is on, otherwise the base footer.
		return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super
				.getFooterLoadingLayout();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// isDown can only become true on IDLE, so although FLING passes the state check below,
		// loading actually starts only when scrolling stops.
		boolean isDown = false;
		switch (scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
			// lvIndex holds the last visible position from when the touch or fling began.
			// Stopping at or past it counts as scrolling down.
			if (view.getLastVisiblePosition() >= lvIndex)
			{
				isDown = true;
			} else
			{
				isDown = false;
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指拖动
			// Records the last visible position when a drag or fling begins, for comparison at
			// IDLE.
			lvIndex = view.getLastVisiblePosition();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动
			lvIndex = view.getLastVisiblePosition();
			break;
		}
		// For example, a drag that starts with position 12 last visible and stops with 15 last
		// visible gives isDown true; loading then also needs scroll loading enabled, more data
		// left, and the end of the list near.
		if (isDown // 判定滚动方向，只有向下滚动才进行加载
				&& isScrollLoadEnabled() // 是否开启底部刷新
				&& hasMoreData() // 判定是否还有数据加载，没有数据则不开启刷新线程。
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
				&& isReadyForPullUp())
		{
			startLoading();
		}

		if (mScrollListener != null)
		{
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		if (mScrollListener != null)
		{
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	protected LoadingLayout createHeaderLoadingLayout(Context context,
			AttributeSet attrs)
	{
		return new RotateLoadingLayout(context);
	}

	private boolean hasMoreData()
	{
		// With no footer yet, more data is assumed.
		return ((mLoadMoreFooterLayout == null) || (mLoadMoreFooterLayout
				.getState() != ILoadingLayout.State.NO_MORE_DATA));
	}

	private boolean isFirstItemVisible()
	{
		final Adapter adapter = mListView.getAdapter();
		// An empty or missing adapter counts as being at the top; otherwise position 0 must be
		// first and its top edge must not be above the list.
		if (null == adapter || adapter.isEmpty())
		{
			return true;
		} else
		{
			View firstVisibleChild = mListView.getChildCount() > 0 ? mListView
					.getChildAt(0) : null;
			if (firstVisibleChild != null)
			{
				return mListView.getFirstVisiblePosition() == 0 && firstVisibleChild.getTop() >= 0;
			}
		}
		return true;
	}

	private boolean isLastItemVisible()
	{
		final Adapter adapter = mListView.getAdapter();
		if (null == adapter || adapter.isEmpty())
		{
			return true;
		} else
		{
			// With 50 items the last position is 49, so the check below passes once position 39 or
			// later is the last one visible; getAbove() being true returns false before that.
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = mListView.getLastVisiblePosition();
			System.out
					.println("_______________________________________________________");

			if (getAbove())
			{
				return false;
			}

			if (lastVisiblePosition >= lastItemPosition
					- (Integer.parseInt("10")) * 1)
			{
				final int childIndex = lastVisiblePosition
						- mListView.getFirstVisiblePosition();
				// childIndex 可能超过子View数量，取较小值避免越界
				final int childCount = mListView.getChildCount();
				final int index = Math.min(childIndex, childCount);
				final View lastVisibleChild = mListView.getChildAt(index);
				if (lastVisibleChild != null)
				{
					// Returns true only when half the child's bottom coordinate does not exceed
					// the list's bottom.
					if((lastVisibleChild.getBottom())/2 > mListView.getBottom())
						return false;
					else
						return true;
				} else
				{
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Written when a drag or fling begins, read when scrolling goes idle; starts at 0.
	 */
	int lvIndex = 0;
}
