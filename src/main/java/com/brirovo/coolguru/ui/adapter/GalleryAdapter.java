/*
 * Shows photo albums in a RecyclerView, ten rows for each step of num. Each row loads the cover
 * thumbnail through Picasso and shows the title, a draft label from the publish status, and the
 * number of images counted from the album's image-list string.
 */
package com.brirovo.coolguru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovo.coolguru.OnTouchPosition;
import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Photo;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    Context context;
    List<Photo> photoList;
    public int num=1;
    private OnTouchPosition onTouchPosition;

    public GalleryAdapter(Context context, List<Photo> photoList, int num, OnTouchPosition onTouchPosition) {
        this.context = context;
        this.photoList = photoList;
        this.num = num;
        this.onTouchPosition=onTouchPosition;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv, draftTv,albumTv;
        RelativeLayout albumLayout;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name);
            draftTv=itemView.findViewById(R.id.draft);
            albumTv = itemView.findViewById(R.id.album);
            image = itemView.findViewById(R.id.image);
            albumLayout = itemView.findViewById(R.id.albumLayout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_row_layout, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
           final Photo currentItem=photoList.get(position);
           Log.d("imaggg",""+currentItem.getCover_thumbnail());

           // Picasso scales the thumbnail to 250 by 250 pixels and crops the centre to fill,
           // loading it off the main thread into the holder's image.
           Picasso.get().load(currentItem.getCover_thumbnail()).resize(250, 250).centerCrop().into(holder.image);

            String imgGallery=currentItem.getImgGallery();

            // Splits on the "," between entries and on the opening [" and closing "] of a
            // JSON-style array. For example, ["a.jpg","b.jpg"] gives "", "a.jpg" and "b.jpg": the
            // leading empty piece is kept and the trailing one is dropped.
            String[] imgAlbum = imgGallery.split("\",\"|\\[\"|\"\\]");
            for(int i=0 ; i<imgAlbum.length; i++) {

                if(imgAlbum[i].contains("jpg")){

                }
            }

            // Subtracting one removes that leading empty piece, so the example above counts 2. The
            // text [] matches no separator, stays as one piece and counts 0.
            int albumcount=imgAlbum.length-1;
            holder.albumTv.setText(""+albumcount);

            Log.d("imgAlbum", Arrays.toString(imgAlbum));
            Log.d("albumcount", ""+imgAlbum.length);

            holder.nameTv.setText(currentItem.getTitle());

            // A status of "1" hides the draft label and "0" shows it. Any other value leaves it as
            // this holder last had it.
            if(currentItem.getPublishStatus().equals("1")){
                holder.draftTv.setVisibility(View.GONE);
            }else if(currentItem.getPublishStatus().equals("0")){
                holder.draftTv.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public int getItemCount() {
        // Shows the smaller of num*10 and the list size. For example, num 3 with 12 albums shows
        // 12.
        if (num * 10 > photoList.size())
            return photoList.size();
        else
            return num * 10;
    }
}
