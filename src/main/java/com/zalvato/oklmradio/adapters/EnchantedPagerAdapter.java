/*
 * Pager adapter that shows one cover per Track, inflating item_cover as an ImageView and loading
 * the track's cover into it with Glide. It holds the caller's list itself, so addItem and
 * removeItem change that list and then notify the pager. Because getItemPosition always answers
 * POSITION_NONE, every notify makes the pager destroy and re-instantiate all its pages, so no page
 * keeps a stale cover.
 */
package com.zalvato.oklmradio.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvato.oklmradio.R;
import com.zalvato.oklmradio.models.Track;

import java.util.List;

public class EnchantedPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Track> mTracks;
    private LayoutInflater inflater;

    public EnchantedPagerAdapter(Context pContext, List<Track> pTracks){
        mContext = pContext;
        inflater = LayoutInflater.from(mContext);

        mTracks = pTracks;
    }

    /**
     * position may range from 0 to getCount(). Outside that range List.add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(@NonNull Track pListItem, int position){
        mTracks.add(position, pListItem);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);

    }

    @Override
    public int getCount() {
        return mTracks.size();
    }

    public Track getItem(int position){
        return mTracks.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ImageView imageView = (ImageView) inflater.inflate(R.layout.item_cover, container, false);

        Track track = mTracks.get(position);

        Glide.with(mContext).load(track.getCover()).into(imageView);

        // Tags each page with its index, e.g. "ENCHANTED_VIEWPAGER_POSITION2" for position 2, so
        // the page can be found with findViewWithTag.
        imageView.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

        container.addView(imageView);

        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return view == object;
    }

    public void removeItem(int position){
        mTracks.remove(position);
        notifyDataSetChanged();
    }
}
