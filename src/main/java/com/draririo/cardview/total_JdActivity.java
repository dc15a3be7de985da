/*
 * Builds the home screen: a card stack with one card per catalog entry, plus three buttons that
 * open total_CustomGalleryActivity, total_MyLapse and total_AddActivity. Cards are added in
 * reverse catalog order, from the last entry down to entry 0. A card's adapter position p
 * therefore matches catalog index size - 1 - p, which the card adapter relies on when a card is
 * tapped. The catalog is read once here from total_Data_Container and is not refreshed.
 */
package com.draririo.cardview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.draririo.photo2videomaker.free.R;
import com.draririo.photo2videomaker.free.total_CustomGalleryActivity;
import com.draririo.photo2videomaker.free.total_MyLapse;

import java.util.ArrayList;
import java.util.HashMap;

public class total_JdActivity extends ActionBarActivity {

    private total_CardContainer mCardContainer;
    private ImageView camera, gallery,more;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_activity_jd);

        mCardContainer = (total_CardContainer) findViewById(R.id.total_layoutview);
        final total_SimpleCardStackAdapter adapter = new total_SimpleCardStackAdapter(this);
        ArrayList<HashMap<String, String>> adds = total_Data_Container.getAdds();
        // No catalog yet (the process was restarted on this screen) is an empty one.
        if (adds == null)
            adds = new ArrayList<HashMap<String, String>>();
        // The loop stops before index 0 because entry 0 is added separately below with its own
        // dismissal listener; with 3 entries it adds 2 then 1, and entry 0 comes last.
        for (int i=(adds.size()-1); i>0; i--){
        total_CardModel  card=new total_CardModel(adds.get(i).get("appname"), adds.get(i).get("image"));
            adapter.add(card);
        }

        // An empty catalog leaves the stack empty.
        if (!adds.isEmpty()) {
            total_CardModel  card=new total_CardModel(adds.get(0).get("appname"), adds.get(0).get("image"));

            // Only entry 0's card gets this listener; liking or disliking it sets the same adapter
            // on the container again.
            card.setOnCardDismissedListener(new total_CardModel.OnCardDismissedListener() {
                @Override
                public void onLike() {
                    mCardContainer.setAdapter(adapter);
                }

                @Override
                public void onDislike() {
                    mCardContainer.setAdapter(adapter);
                }
            });
            adapter.add(card);
        }

        // The container gets the adapter only after all cards are added, so it sees the full
        // stack.
        mCardContainer.setAdapter(adapter);

        camera= (ImageView) findViewById(R.id.total_img_camera);
        gallery= (ImageView) findViewById(R.id.total_img_gallery);
        more= (ImageView) findViewById(R.id.total_img_more);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(total_JdActivity.this, total_CustomGalleryActivity.class);
                intent.putExtra("action", "images");
                startActivity(intent);
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(total_JdActivity.this, total_MyLapse.class);
                startActivity(intent);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(total_JdActivity.this, total_AddActivity.class);
                startActivity(intent);
            }
        });
    }

}
