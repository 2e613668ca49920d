// Stand-in written for this project: replaces Twitter Kit's TweetTimelineRecyclerViewAdapter
// (com.twitter.sdk.android.tweetui.TweetTimelineRecyclerViewAdapter).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the timeline's tweets, one row each with the author (name and @screen_name) and the text.
 * The rows take their colours from the view style.
 */
public class TweetTimelineRecyclerViewAdapter extends RecyclerView.Adapter<TweetTimelineRecyclerViewAdapter.TweetViewHolder> {

    private final int backgroundColor;
    private final int authorColor;
    private final int textColor;
    private List<SearchTimeline.Tweet> tweets = new ArrayList<>();

    private TweetTimelineRecyclerViewAdapter(Context context, SearchTimeline timeline, int styleResId) {
        TypedArray colors = context.obtainStyledAttributes(styleResId, new int[]{
                android.R.attr.colorBackground, android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        backgroundColor = colors.getColor(0, 0xFFFFFFFF);
        authorColor = colors.getColor(1, 0xFF000000);
        textColor = colors.getColor(2, 0xFF000000);
        colors.recycle();

        // The tweets are fetched once here and never paged, while Twitter Kit's adapter loads
        // older tweets as the list nears its end.
        timeline.load(context, loaded -> {
            tweets = loaded;
            notifyDataSetChanged();
        });
    }

    @Override
    public TweetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);

        // Each row holds only the author line and the text, while Twitter Kit's adapter shows full
        // tweet views with avatar, timestamp and media.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(backgroundColor);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView author = new TextView(context);
        author.setTypeface(Typeface.DEFAULT_BOLD);
        author.setTextColor(authorColor);
        row.addView(author);

        TextView text = new TextView(context);
        text.setTextColor(textColor);
        row.addView(text);

        return new TweetViewHolder(row, author, text);
    }

    @Override
    public void onBindViewHolder(TweetViewHolder holder, int position) {
        SearchTimeline.Tweet tweet = tweets.get(position);
        if (tweet.user != null) {
            holder.author.setText(tweet.user.name + " @" + tweet.user.screen_name);
        } else {
            holder.author.setText("");
        }
        holder.text.setText(tweet.text);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    static class TweetViewHolder extends RecyclerView.ViewHolder {

        final TextView author;
        final TextView text;

        TweetViewHolder(LinearLayout row, TextView author, TextView text) {
            super(row);
            this.author = author;
            this.text = text;
        }
    }

    public static class Builder {

        private final Context context;
        private SearchTimeline timeline;
        /**
         * Left unset, the style is 0 here, while Twitter Kit's builder defaults to its light tweet
         * style.
         */
        private int styleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(SearchTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter(context, timeline, styleResId);
        }
    }
}
