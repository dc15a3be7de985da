/*
 * Supplies the view for each card in the stack. The model's title goes into a text view, and its
 * description, which total_JdActivity fills with the entry's image URL, is loaded by Glide into
 * the image view. A tap on a card opens that entry's link, found in the shared catalog by
 * reversing the card's position, because cards were added last entry first.
 */
package com.draririo.cardview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public final class total_SimpleCardStackAdapter extends total_CardStackAdapter {

    public total_SimpleCardStackAdapter(final Context mContext) {
        super(mContext);
    }
    /* Card Inner View's DataBinders */
    @Override
    public View getCardView(final int position, total_CardModel model, View convertView, ViewGroup parent) {

        // A recycled view is reused as is and only rebound below; a new one is inflated only when
        // none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.
                    from(getContext()).
                    inflate(R.layout.total_std_card_inner, parent, false);
            assert convertView != null;
        }
        // the image loads asynchronously, so keep this card's own view for the callback
        final View cardView = convertView;

        ((TextView) convertView.findViewById(R.id.total_title)).setText(model.getTitle());
Glide.with(getContext()).load(model.getDescription()).into(new GlideDrawableImageViewTarget((ImageView) convertView.findViewById(R.id.total_image)) {
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
        super.onResourceReady(resource, animation);
        ((ImageView) cardView.findViewById(R.id.total_image)).setVisibility(View.VISIBLE);
        ((ProgressBar)cardView.findViewById(R.id.total_progressbar)).setVisibility(View.GONE);
    }
});
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Maps the card back to its catalog entry: with 3 cards, position 0 is catalog
                // index 3 - 1 - 0 = 2.
                intent.setData(Uri.parse(total_Data_Container.getAdds().get(getCount() - 1 - position).get("link")));
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }


}
