/*
 * Shows prediction feeds in a list backed by a PredictionFeedAdapter, on top of
 * PredictionFeedListBaseFragment, which supplies mFeedLvAdapter, mRefreshLayout and
 * mFeedsListView. initAdapter builds the adapter, hands it to the refresh layout and wires a row
 * tap and a comment tap, both opening PredictionFeedDetailActivity with the feed as the "feed"
 * extra. Deletions remove the feed from the adapter's data source and redraw, and
 * getBindDataSource exposes that same list, so callers and the adapter work on one list.
 */
package com.galtarex.prediction;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionPostFeedActivity;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

public abstract class PredictionFeedListFragment<P extends FeedListPresenter> extends
		PredictionFeedListBaseFragment<P, PredictionFeedAdapter> {
	@Override
	protected int getFragmentLayout() {
		return ResFinder.getLayout("umeng_comm_feeds_frgm_layout");
	}

	@Override
	protected void deleteInvalidateFeed(FeedItem feed) {
		mFeedLvAdapter.getDataSource().remove(feed);
		mFeedLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Same removal as deleteInvalidateFeed, but it also sends a feed-delete broadcast for the item
	 * once the local list is updated.
	 */
	@Override
	protected void updateAfterDelete(FeedItem feed) {
		mFeedLvAdapter.getDataSource().remove(feed);
		mFeedLvAdapter.notifyDataSetChanged();
		BroadcastUtils.sendFeedDeleteBroadcast(getActivity(), feed);
	}

	@Override
	protected PredictionFeedAdapter createListViewAdapter() {
		return new PredictionFeedAdapter(getActivity());
	}

	@Override
	protected void initAdapter() {
		// The adapter and its comment listener are created only on the first call; later calls
		// reuse them but still reattach the adapter and set a new row listener.
		if (mFeedLvAdapter == null) {
			mFeedLvAdapter = createListViewAdapter();
			mFeedLvAdapter.setCommentClickListener(new Listeners.OnItemViewClickListener<FeedItem>() {
				@Override
				public void onItemClick(int position, FeedItem entity) {
					try {
						// A null feed shows an error dialog instead of opening details; otherwise
						// the detail screen opens with is_comment and is_scroll set to true.
						if (null==entity){
							AlertDialog alertDialog = new AlertDialog.Builder(PredictionFeedListFragment.this.getContext(), AlertDialog.THEME_HOLO_LIGHT).create();
							alertDialog.setMessage("获取帖子信息失败");
							alertDialog.show();
						}else{
							Intent intent = new Intent(getActivity(), PredictionFeedDetailActivity.class);
							intent.putExtra("feed", entity);
							intent.putExtra("is_comment",true);
							intent.putExtra("is_scroll",true);
							getActivity().startActivity(intent);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
		mRefreshLayout.setAdapter(mFeedLvAdapter);

		mFeedsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions count header views, so these are subtracted and a
						// negative result is clamped to 0: with one header, a tap at position 0
						// gives -1 and opens item 0.
						position = position
								- mFeedsListView.getHeaderViewsCount();
						FeedItem feed = mFeedLvAdapter
								.getItem(position < 0 ? 0 : position);
						// A feed in the FAVORITES category with status 2 or above, other than 7,
						// only shows a toast and does not open.
						if (feed != null
								&& feed.status >= 2
								&& feed.category == FeedItem.CATEGORY.FAVORITES
								&& feed.status != 7
								) {
							ToastMsg.showShortMsgByResName("umeng_comm_feed_spam_deleted");
							return;
						}

						Intent intent = new Intent(getActivity(),
								PredictionFeedDetailActivity.class);

						intent.putExtra("feed", feed);
						startActivity(intent);
					}
				});
	}

	/**
	 * 获取绑定到ListView的数据源
	 */
	@Override
	public List<FeedItem> getBindDataSource() {
		return mFeedLvAdapter.getDataSource();
	}

	/**
	 * 让ListView的DataSource通知数据已更新
	 */
	@Override
	public void notifyDataSetChanged() {
		mFeedLvAdapter.notifyDataSetChanged();
	}


	@Override
	public void gotoPostFeedActivity() {
		//创建
		Intent postIntent = new Intent(getActivity(), PredictionPostFeedActivity.class);
		startActivity(postIntent);
	}

}
