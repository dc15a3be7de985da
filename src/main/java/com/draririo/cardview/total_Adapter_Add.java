/*
 * Shows the shared catalog in a RecyclerView, one numbered row per map, each with a name, an image
 * loaded by Glide, and a progress bar shown until that image arrives. The list handed in is held
 * as is, so the rows read that same list object. The RecyclerView is kept so that a click can be
 * mapped back to the row it came from. Tapping a row opens that entry's "link" value as a view
 * intent through the activity.
 */
package com.draririo.cardview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.draririo.photo2videomaker.free.R;

import java.util.ArrayList;
import java.util.HashMap;

public class total_Adapter_Add extends RecyclerView.Adapter<total_Adapter_Add.ContactViewHolder> {
    private ArrayList<HashMap<String, String>> list;
    private RecyclerView recList;
    private Activity act;

    public total_Adapter_Add(Activity act, RecyclerView recList, ArrayList<HashMap<String, String>> adds) {
        this.act = act;
        this.recList = recList;
        list = adds;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.total_add_row, viewGroup, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured here, because this view
                // is later rebound to other positions as the list scrolls.
                itemPosition = recList.getChildPosition(v);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(list.get(itemPosition).get("link")));
                act.startActivity(goToMarket);
            }
        });
        return new ContactViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private int itemPosition;

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int i) {
        // Rows are numbered from one: position 0 with appname "Foo" shows "1. Foo".
        contactViewHolder.appname.setText((i + 1) + ". " + list.get(i).get("appname"));
        Glide.with(act).load(list.get(i).get("image")).into(new GlideDrawableImageViewTarget(contactViewHolder.img) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                super.onResourceReady(resource, animation);
                // The image is shown and the progress bar hidden only after a successful load; on
                // a failed load neither visibility changes here.
                contactViewHolder.img.setVisibility(View.VISIBLE);
                contactViewHolder.progress.setVisibility(View.GONE);
            }
        });
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView appname;
        ProgressBar progress;

        public ContactViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.total_img_add);
            appname = (TextView) v.findViewById(R.id.total_tv_appname);
            progress = (ProgressBar) v.findViewById(R.id.total_progressbar);
        }
    }
}
