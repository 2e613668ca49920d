/*
 * Shows an endless, single-column vertical news list fed by a paged Retrofit call, on top of
 * RetrofitListFragment. The base class drives loading and calls back into these overrides for the
 * layout, the request for each page and item clicks. Tapping an item while online opens
 * NewsActivity with the item's content as JSON; the toolbar buttons open the chat and settings
 * screens.
 */
package com.zalvato.oklmradio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.items.NewsItem;
import com.zalvato.oklmradio.controllers.activities.NewsActivity;
import com.zalvato.oklmradio.models.News;
import com.zalvato.oklmradio.models.abst.AResponse;
import com.zalvato.oklmradio.utils.Launcher;
import com.zalvato.oklmradio.utils.NetworkUtils;
import com.zalvato.oklmradio.utils.custom.fragments.RetrofitListFragment;
import com.zalvato.oklmradio.ws.oklm.OKLMApiService;

import java.util.List;

import retrofit2.Call;

public class NewsFragment extends RetrofitListFragment<NewsItem, News, AResponse> {

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Passes the item class to the base list fragment.
     */
    public NewsFragment() {
        super(NewsItem.class);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.empty);
    }

    @Override
    protected List<News> convertResponse(AResponse response) {
        // Returns null; no conversion is provided, because the list comes from createListCall.
        return null;
    }

    @Override
    protected Call<News[]> createListCall() {
        // Requests page pageCount + 1, so with pageCount at 0 the first request asks for page 1.
        return OKLMApiService.createService().getNews(pageCount + 1);
    }

    @Override
    protected Call<AResponse> createCustomCall() {
        // Returns null; no custom call is provided.
        return null;
    }

    @Override
    protected int getGridSpanCount() {
        return 1;
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news;
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    protected boolean isEndless() {
        return true;
    }

    @Override
    protected boolean isNestedScrollingEnabled() {
        return true;
    }

    @Override
    protected void loadPage(int pageToLoad) {
        // Only delegates to the base class.
        super.loadPage(pageToLoad);
    }

    @Override
    protected void onItemClick(View view, NewsItem item, int position) {
        if(NetworkUtils.isNetworkAvailable()) {
            Intent i = new Intent(getActivity(), NewsActivity.class);
            // Serializes the news content with Gson under the "NEWS" extra for NewsActivity to
            // read.
            i.putExtra("NEWS", new Gson().toJson(item.getContent()));
            startActivity(i);
        } else
            Toast.makeText(getActivity(), getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean shouldScrollToEnd() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pads the toolbar by the status bar height so that it sits below the status bar.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);

    }

    @OnClick({R.id.btn_chat, R.id.btn_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                Launcher.startChatActivity(getActivity());
                break;
            case R.id.btn_settings:
                Launcher.startSettingsActivity(getActivity());
                break;
        }
    }
}
