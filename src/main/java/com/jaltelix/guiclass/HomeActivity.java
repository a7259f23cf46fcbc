/*
 * Hosts each screen as a fragment in R.id.container behind a left navigation drawer. onCreate
 * fills the drawer from a fixed array and routes item clicks to selectItem. selectItem turns a
 * position into a fragment, swaps it in and closes the drawer. The action bar's up button opens
 * the drawer through onOptionsItemSelected. The array's order and the switch in selectItem must
 * stay in step.
 */
package com.jaltelix.guiclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelix.guiclass.savingCalculator.UserDetailsFragment;

/**
 * The app's home: a drawer that lists every screen and opens the chosen one in R.id.container.
 * It opens on Treads.
 */
public class HomeActivity extends AppCompatActivity {
    // 0 while the treads list shows, 1 while a tread's patterns show.
    public int treadsDepth;
    /**
     * Kept as fields because selectItem and onOptionsItemSelected open and close the drawer long
     * after onCreate.
     */
    DrawerLayout drawerLayout;
    ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The up arrow's clicks arrive as android.R.id.home, which this activity uses to open the
        // drawer rather than to go back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        // Final because the anonymous adapter reads it. Index order is the contract with
        // selectItem: 0 is Treads, 1 is Features, and so on to 8 for About Us.
        final ObjectDrawerItem[] drawerItems = {
                drawerItem(R.drawable.ic_treads, "Treads"),
                drawerItem(R.drawable.ic_features, "Features"),
                drawerItem(R.drawable.ic_testimonials, "Testimonials"),
                drawerItem(R.drawable.ic_new_product, "New Product"),
                drawerItem(R.drawable.ic_other_products, "Other Products"),
                drawerItem(R.drawable.ic_saving_calculator, "Saving Calculator"),
                drawerItem(R.drawable.ic_contact_us, "Contact Us"),
                drawerItem(R.drawable.ic_bank_details, "Bank Details"),
                drawerItem(R.drawable.ic_about_us, "About Us")};

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // simple_list_item_1's root is a TextView, so super's view can be cast and given the icon
        // as a left compound drawable.
        drawerList.setAdapter(new ArrayAdapter<ObjectDrawerItem>(this, android.R.layout.simple_list_item_1, drawerItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(drawerItems[position].name);
                view.setCompoundDrawablesWithIntrinsicBounds(drawerItems[position].icon, 0, 0, 0);
                return view;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // On recreation the fragment manager restores the shown screen itself, and selecting
        // Treads again would replace it.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    private static ObjectDrawerItem drawerItem(int icon, String name) {
        ObjectDrawerItem item = new ObjectDrawerItem(icon);
        item.name = name;
        return item;
    }

    /**
     * Opens the screen of the drawer's item at this position and closes the drawer.
     */
    void selectItem(int position) {
        Fragment fragment;
        // 0 and any unlisted position take the default and open Treads.
        switch (position) {
            case 1: fragment = new FeaturesFragment(); break;
            case 2: fragment = new FragmentTestimonals(); break;
            case 3: fragment = new FragmentNewProduct(); break;
            case 4: fragment = new FragmentOtherProducts(); break;
            case 5: fragment = new UserDetailsFragment(); break;
            case 6: fragment = new FragmentContactUs(); break;
            case 7: fragment = new BankDetailsFragment(); break;
            case 8: fragment = new FragmentAboutUs(); break;
            default: fragment = new FragmentTreads(); break;
        }
        // replace removes the container's current fragment; with no back-stack entry, Back does
        // not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Main Fragment").commit();
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
