/*
 * Shows a list of items in an FFRecyclerView inside a fragment, and leaves subclasses to supply
 * the layout, the paging and what a click does. onCreate makes the FastItemAdapter before
 * onCreateView uses it. onCreateView binds the views, picks a grid or linear layout, and wires
 * clicks to onItemClick. When the list is endless, a footer adapter and a scroll listener call
 * loadPage as the user nears the end. Subclasses feed results back through bindItems, which reads
 * and updates the shared paging fields (position, endReached, loading, pageCount), and reset sets
 * those fields back to the first page.
 */
package com.zalvato.oklmradio.utils.custom.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.abst.AModel;
import com.zalvato.oklmradio.utils.base.BaseFragment;
import com.zalvato.oklmradio.utils.custom.FFHeader;
import com.zalvato.oklmradio.utils.custom.FFRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * T is the item type that bindItems receives and onItemClick gets back on a click.
 */
public abstract class ListFragment<T extends AbstractItem> extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.empty)
    public LinearLayout mEmpty;

    @BindView(R.id.empty_title) TextView mEmptyTitle;

    @BindView(R.id.loader)
    ProgressBar mLoader;

    @Nullable
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;

    @BindView(R.id.no_network)
    public LinearLayout mNoNetwork;

    @BindView(R.id.recycler_view) public FFRecyclerView mRecyclerView;

    /**
     * Pages loaded so far. reset sets it back to 0, and subclasses raise it once per response.
     */
    protected int pageCount = 0;
    /**
     * True while a page request is in flight, so loadPage does not send a second one.
     */
    boolean loading = false;
    boolean endReached = false;
    protected String filter = null;

    public FastItemAdapter mFastAdapter = null;
    public ItemAdapter<ProgressItem> mFooterAdapter = null;

    /**
     * Index given to the next bound model, and it carries on across pages: after a first page of
     * 10 items it is 10, so the second page gets 10 to 19.
     */
    protected int position = 0;

    private EndlessRecyclerOnScrollListener mScrollListener = null;

    protected abstract boolean shouldScrollToEnd();
    protected abstract int getLayoutResId();
    protected abstract String getEmptyText();
    protected abstract int getOrientation();
    protected abstract int getDividerRes();
    protected abstract boolean isNestedScrollingEnabled();
    protected abstract boolean isEndless();
    protected abstract void loadPage(int page);
    protected abstract int getGridSpanCount();
    protected abstract void onItemClick(View view, T item, int position);

    /**
     * Hides the empty and no-network views and returns the paging state to the first page. Items
     * already in the adapter stay; bindItems clears them once a swipe refresh finishes.
     */
    protected void reset(){
        mEmpty.setVisibility(View.GONE);
        mNoNetwork.setVisibility(View.GONE);
        position = 0;
        pageCount = 0;
        endReached = false;
        loading = false;
        filter = null;
    }

    protected void showEmpty(){
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, before onCreateView, which configures the adapter and
        // attaches it to the recycler view.
        mFastAdapter = new FastItemAdapter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout;
        // -1 means the default list layout
        if(getLayoutResId() != -1){
            layout = inflater.inflate(getLayoutResId(), container, false);
        }else{
            layout = inflater.inflate(R.layout.fragment_basic_list, container, false);
        }

        unbinder = ButterKnife.bind(this, layout);

        // A span count of 0 or 1 gives a linear list in getOrientation; only counts above 1 give a
        // grid.
        if(getGridSpanCount()>1){
            mRecyclerView.withGridLayoutManager(getGridSpanCount());
        }else{
            mRecyclerView.withLinearLayoutManager(getOrientation());
        }

        // A divider resource of 0 means no divider.
        if(getDividerRes() != 0) {
            mRecyclerView.withDivider(getDividerRes());
        }

        // A null empty text falls back to the shared R.string.empty label.
        mEmptyTitle.setText(getEmptyText() != null ? getEmptyText() : getString(R.string.empty));
        mFastAdapter.withSelectable(true);

        mFastAdapter.withOnClickListener(new OnClickListener<T>() {
            @Override
            public boolean onClick(View v, IAdapter<T> adapter, T item, int position) {
                // Returning true marks the click as handled by the fragment.
                onItemClick(v,item,position);
                return true;
            }
        });

        mRecyclerView.setNestedScrollingEnabled(isNestedScrollingEnabled());
        if(isEndless()) {
            // The footer adapter sits at index 1, after the list items, so the progress item that
            // loadPage adds shows below them.
            mFooterAdapter = new ItemAdapter();
            mFastAdapter.addAdapter(1, mFooterAdapter);

            mRecyclerView.setAdapter(mFastAdapter);

            // Scroll Listener
            mScrollListener = new EndlessRecyclerOnScrollListener (mFooterAdapter) {
                // The listener counts pages itself. bindItems calls resetPageCount after a swipe
                // refresh, so the count starts again from the first page.
                @Override
                public void onLoadMore(int currentPage) {
                    loadPage(currentPage);
                }
            };

            mRecyclerView.addOnScrollListener(mScrollListener);
        }else{
            mRecyclerView.setAdapter(mFastAdapter);
        }

        // With a swipe layout, each pull calls onRefresh on this fragment; layouts without one get
        // over-scroll instead.
        if(mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(this);
            mSwipeRefresh.setRefreshHeader(new FFHeader(getContext()));
        }else{
            // A horizontal list gets horizontal over-scroll, and any other a vertical one.
            OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, getOrientation()==LinearLayoutManager.HORIZONTAL ? OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL : OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing here; subclasses that support pull-to-refresh override it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * Skipped when the fragment is not attached.
     */
    public void scrollToPosition(int p){
        if(isAdded()) {
            mRecyclerView.smoothScrollToPosition(p);
        }
    }


    /**
     * Appends one page of items, numbers their models, and updates the footer and empty view.
     */
    protected void bindItems(List<T> items){

        // The end counts as reached when the page is empty or the filter is null or empty. For
        // example, with filter null and 10 items, endReached becomes true and the footer is
        // cleared.
        endReached = items.size() == 0 || filter == null || filter.equals("");

        //Empty the footer
        if(endReached && mFooterAdapter != null){
            mFooterAdapter.clear();
        }

        Log.e("XXXX","bindRecyclerView");

        // A refresh in progress means the new page replaces the old items rather than being
        // appended to them.
        if(mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mFastAdapter.clear();
            mSwipeRefresh.finishRefresh();
            if(mScrollListener != null) {
                mScrollListener.resetPageCount();
            }
        }

        //Add items and set position
        for(T item : items){
            ((AModel)((IItem)item).getContent()).setPosition(position++);
            // Each item must implement IItem and hold an AModel, or the casts on the line above
            // throw a ClassCastException.
            mFastAdapter.add(item);
        }

        // One full notify is sent after the whole batch instead of one per item.
        mFastAdapter.notifyDataSetChanged();
        //Scroll to the last item
        if(shouldScrollToEnd()){
            mRecyclerView.scrollToPosition(mFastAdapter.getItemCount()-1);
        }

        // The empty view appears only when the adapter holds nothing after binding, and only reset
        // hides it again.
        if(mFastAdapter.getItemCount() == 0) showEmpty();
    }
}
