/*
 * FastAdapter item that wraps one News entry and draws it from item_news with a title, a date and
 * an image. bindView fills the texts and, when the entry has a "full" image URL, loads it with
 * Glide, which caches the decoded result on disk. unbindView blanks the title and image so a
 * recycled row shows no old picture. The News must be set through the constructor or setContent
 * before binding.
 */
package com.zalvato.oklmradio.adapters.items;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.adapters.IItem;
import com.zalvato.oklmradio.models.News;

import java.util.List;

public class NewsItem extends AbstractItem<NewsItem, NewsItem.ViewHolder> implements IItem<News> {
    private News news;

    public NewsItem() {
        super();
    }

    public NewsItem(News news) {
        this.news = news;
    }

    @Override
    public News getContent() {
        return news;
    }

    @Override
    public void setContent(News content) {
        this.news = content;
    }

    @Override
    public int getType() {
        // The news_id resource id keeps this row type distinct from chat and video rows in
        // FastAdapter.
        return R.id.news_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_news;
    }

    @NonNull
    @Override
    public NewsItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<NewsItem> {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.image)
        ImageView ivNews;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(final NewsItem item, List<Object> payloads) {
            tvTitle.setText(item.news.getTitle());
            tvDate.setText(item.news.getDate());

            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // Without a "full" URL nothing is loaded, and the image stays empty as unbindView left
            // it.
            if (item.news.getSourceUrl("full") != null) {
                Glide.with(ivNews.getContext())
                        .load(item.news.getSourceUrl("full"))
                        .apply(options)
                        .into(ivNews);
            }
        }

        @Override
        public void unbindView(NewsItem item) {
            // tvDate is left alone here, because bindView sets it again on every bind.
            tvTitle.setText(null);
            ivNews.setImageDrawable(null);
        }

    }
}
