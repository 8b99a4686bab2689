/*
 * Shows a grid of local media in which each LocalFileInfo becomes either a video cell or a picture
 * cell, chosen by its isvideo flag through getItemViewType and onCreateViewHolder.
 * onBindViewHolder loads the item's url into the thumbnail with Glide and, for pictures, draws the
 * selection tick from isCheckBox. Taps are not acted on here. Each clickable view passes its view
 * id and the bound position to the MultiClickListener given to setListener, so the caller decides
 * what a tap means and then refreshes the list.
 */
package com.belsaren.bang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MultiClickListener;
import com.belsaren.bang.model.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public LocalAlbumListAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList keeps the caller's
     * reference rather than a copy, so later edits to that list show up on the next refresh.
     */
    List<LocalFileInfo> mList = new ArrayList<>();

    /**
     * A null list makes getItemCount report 0, so no row is bound.
     */
    public void setList(List<LocalFileInfo> list){
        mList = list;
        notifyDataSetChanged();
    }

    private MultiClickListener mListener;

    public void setListener(MultiClickListener listener) {
        mListener = listener;
    }

    /**
     * 0 marks a video row and 1 a picture row. onCreateViewHolder branches on these same two
     * numbers, so both places must change together.
     */
    @Override
    public int getItemViewType(int position) {
        LocalFileInfo mediaFile = mList.get(position);
        if (mediaFile.isvideo) {
            return 0;
        }else{
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 falls through to the picture layout.
        if (viewType==0){
            return new VideoHodler(mLayoutInflater.inflate(R.layout.item_local_album_video,parent,false));
        }
        return new PicHodler(mLayoutInflater.inflate(R.layout.item_local_album_pic,parent,false));
    }

    /**
     * Holds only a thumbnail, so video cells have no selection tick.
     */
    class VideoHodler extends RecyclerView.ViewHolder{
        ImageView mLogoImg;//视频缩略图
        public VideoHodler(@NonNull View itemView) {
            super(itemView);
            mLogoImg=itemView.findViewById(R.id.video_logo_iv);
        }
    }
    class PicHodler extends RecyclerView.ViewHolder{
        ImageView mLogoImg;
        ImageView mSelectImg;//图片选择
        public PicHodler(@NonNull View itemView) {
            super(itemView);
            mLogoImg=itemView.findViewById(R.id.pic_logo_iv);
            mSelectImg=itemView.findViewById(R.id.select_iv);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LocalFileInfo localFileInfo= mList.get(position);
        // A null entry returns early and leaves the recycled holder showing whatever it last
        // bound.
        if (localFileInfo == null) {
            return;
        }
        if (holder instanceof VideoHodler){
            VideoHodler videoHodler=(VideoHodler)holder;
            Glide.with(mContext).load(localFileInfo.url).into(videoHodler.mLogoImg);
            // Listeners are set again on every bind, so a recycled view reports the position it is
            // bound to now. With no listener set, a tap does nothing.
            videoHodler.mLogoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    mListener.onClick(R.id.video_logo_iv,position);
                }
            });

        }else{
            PicHodler picHodler=(PicHodler) holder;

            Glide.with(mContext).load(localFileInfo.url).into(picHodler.mLogoImg);

            // Both branches set an image, so a recycled cell never keeps the previous item's tick.
            if (localFileInfo.isCheckBox){
                picHodler.mSelectImg.setImageResource(R.mipmap.discovery_icon_tickorange);
            }else {
                picHodler.mSelectImg.setImageResource(R.mipmap.discovery_icon_tickhollow);
            }
            // The tick reports select_iv and the thumbnail reports pic_logo_iv, so one listener
            // can tell a selection tap from a preview tap.
            picHodler.mSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    mListener.onClick(R.id.select_iv,position);
                }
            });
            picHodler.mLogoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    mListener.onClick(R.id.pic_logo_iv,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
