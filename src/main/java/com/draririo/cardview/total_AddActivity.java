/*
 * Opens a "More" screen that lists the shared catalog in a vertical RecyclerView whose rows open
 * each entry's link. The action bar's home button closes the screen. The adapter is attached only
 * when a catalog has been stored; otherwise the list stays without an adapter.
 */
package com.draririo.cardview;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.draririo.photo2videomaker.free.R;

public class total_AddActivity extends ActionBarActivity {
    ImageView add1, add2;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home (up) button just finishes this activity rather than navigating to a parent;
        // every other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.total_activity_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("More");
        RecyclerView recList = (RecyclerView) findViewById(R.id.total_card_list);
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        try {
            // throws when the list was never loaded, leaving the list empty
            total_Data_Container.getAdds().size();
            // The adapter gets the same list object the container holds, not a copy.
            total_Adapter_Add adap = new total_Adapter_Add(total_AddActivity.this, recList, total_Data_Container.getAdds());
            recList.setAdapter(adap);
        } catch (Exception e) {
        }
    }
}
