/*
 * Fills each recycled or newly inflated contact_us_item row with one AddressData's office name,
 * address and type; the list position picks the item through getItem.
 */
package com.jaltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltelix.guiclass.R;
import com.jaltelix.objectClass.AddressData;

import java.util.ArrayList;

public class ContactUsAdapter extends ArrayAdapter<AddressData> {

    public ContactUsAdapter(Context context, ArrayList<AddressData> list) {
        // Resource id 0, since getView inflates contact_us_item itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.contact_us_item, parent, false);
        // The list must hold no null entries: each field is read from the item without a check.
        AddressData office = getItem(position);
        ((TextView) view.findViewById(R.id.office_name)).setText(office.getOfficeName());
        ((TextView) view.findViewById(R.id.office_address)).setText(office.getOfficeAddress());
        ((TextView) view.findViewById(R.id.office_type)).setText(office.getOfficeType());
        return view;
    }
}
