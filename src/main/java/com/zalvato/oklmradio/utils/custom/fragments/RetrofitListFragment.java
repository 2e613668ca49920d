/*
 * Fills a ListFragment from Retrofit calls. A subclass provides either a call that returns a model
 * array or a call whose custom response convertResponse turns into models. onViewCreated starts
 * the first request. Each callback passes its result to onResponse or onFailure, which update the
 * list and then clear the request state through clearRequest. handleResponse wraps each model in a
 * new item of the given class and hands the items to bindItems. refresh cancels any running call,
 * resets paging, and starts over; loadPage sends the next request only when no request is running
 * and the end is not reached.
 */
package com.zalvato.oklmradio.utils.custom.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.abst.AModel;
import com.zalvato.oklmradio.models.abst.AResponse;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the list item, T2 the model each item wraps, and T3 the response type of the custom call.
 */
public abstract class RetrofitListFragment<T extends AbstractItem, T2 extends AModel, T3 extends AResponse> extends ListFragment<T>{

    private Call<T2[]> mListCall;
    private Call<T3> mCustomCall;
    /**
     * Used to create one item per model by reflection, so the item class needs an accessible
     * no-argument constructor.
     */
    private Class<T> mItemClass;

    public RetrofitListFragment(Class<T> itemClass){
        mItemClass = itemClass;
    }

    /**
     * The list call is always tried first; createCustomCall is consulted only when this returns
     * null.
     */
    protected abstract Call<T2[]> createListCall();
    protected abstract List<T2> convertResponse(T3 response);
    protected abstract Call<T3> createCustomCall();

    /**
     * Dropping the finished calls keeps refresh and onDestroy from cancelling them. Clearing
     * loading lets loadPage send the next page.
     */
    private void clearRequest(){
        mListCall = null;
        mCustomCall = null;
        mLoader.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request waits until the view exists, because the callbacks touch the bound
        // views.
        newRequest();
    }

    /**
     * Without a network the current list is kept, and only the refresh spinner is stopped. A
     * request still running is cancelled, so only the new one fills the list.
     */
    public void refresh(){
        if(NetworkUtils.isNetworkAvailable()) {
            if (mListCall != null) mListCall.cancel();
            if (mCustomCall != null) mCustomCall.cancel();
            reset();
            newRequest();
        }else if(mSwipeRefresh != null){
            mSwipeRefresh.finishRefresh();
        }
    }

    /**
     * When both factories return null, nothing is sent and loading keeps its current value.
     */
    private void newRequest(){
        mListCall = createListCall();
        if(mListCall != null){
            sendListRequest();
        }else{
            mCustomCall = createCustomCall();
            if(mCustomCall != null) {
                sendCustomRequest();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A call cancelled here reaches onFailure with isCanceled true, which the callbacks
        // ignore.
        if (mListCall != null) {
            mListCall.cancel();
        }

        if (mCustomCall != null) {
            mCustomCall.cancel();
        }
    }

    private void sendListRequest(){
        if(mListCall != null) {
            // Set before enqueueing, so a scroll during the request cannot start a second one
            // through loadPage.
            loading = true;
            mListCall.enqueue(new Callback<T2[]>() {
                @Override
                public void onResponse(@NonNull Call<T2[]> call, @NonNull Response<T2[]> response) {
                    T2[] body = response.body();
                    // A response with no body, such as an error status, is handled like a failure
                    // with no throwable.
                    if (body != null) {
                        // The array is copied into a growable list before it goes to the shared
                        // response path.
                        RetrofitListFragment.this.onResponse(new ArrayList<>(Arrays.asList(body)));
                    } else {
                        RetrofitListFragment.this.onFailure(null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<T2[]> call, @NonNull Throwable t) {
                    // A cancelled call was dropped by refresh or onDestroy.
                    if (!call.isCanceled()) RetrofitListFragment.this.onFailure(t);
                }
            });
        }
    }

    private void sendCustomRequest(){
        if(mCustomCall != null) {
            loading = true;
            mCustomCall.enqueue(new Callback<T3>() {
                @Override
                public void onResponse(@NonNull Call<T3> call, @NonNull Response<T3> response) {
                    T3 body = response.body();
                    if (body != null) {
                        RetrofitListFragment.this.onResponse(convertResponse(body));
                    } else {
                        RetrofitListFragment.this.onFailure(null);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<T3> call, @NonNull Throwable t) {
                    if (!call.isCanceled()) RetrofitListFragment.this.onFailure(t);
                }
            });
        }
    }

    @Override
    protected void loadPage(int currentpage) {
        if(mFooterAdapter != null){
            mFooterAdapter.clear();
            mFooterAdapter.add(new ProgressItem().withEnabled(false));
        }
        Log.e("XXXX","onLoadMoreItems");
        if (!loading && !endReached) {
            newRequest();
        }
    }

    /**
     * Null models are skipped, and so is any model whose item cannot be created. For example, 3
     * models with one null give 2 items.
     */
    public void handleResponse(List<T2> models){
        if(models != null) {

            List<T> items = new ArrayList<>();
            T item;
            for(T2 model : models){
                if(model != null) {
                    // Each model is initialised before it is wrapped, so items see it ready.
                    model.init();
                    item = null;
                    try {
                        item = mItemClass.newInstance();
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    if(item != null){
                        ((IItem) item).setContent(model);
                        items.add(item);
                    }
                }
            }

            bindItems(items);

        }
    }

    /**
     * With a network available, any failure shows a toast. Without one, the no-network view
     * appears only while nothing has been bound (position 0); otherwise the current list stays. A
     * detached fragment is left untouched.
     */
    public void onFailure(@Nullable Throwable t){
        if(t != null) t.printStackTrace();
        if(isAdded()) {
            if(NetworkUtils.isNetworkAvailable()) {
                Toast.makeText(getActivity(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }else if(position == 0){
                //IF we have a network issue and it's the first page to show. Else, we do nothing, we display list we have.
                mNoNetwork.setVisibility(View.VISIBLE);
            }
            clearRequest();
        }
    }

    public void onResponse(List<T2> models){
        if(isAdded()) {
            if(models != null) {
                // Only a non-null model list counts as a loaded page.
                pageCount++;
                handleResponse(models);
            }
            clearRequest();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void scrollToPosition(int p){
        if(isAdded() && mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(p);
            refresh();
        }
    }
}
