/*
 * Renders one row per BankData from R.layout.bank_item, showing the bank's name and address. A
 * convertView handed back by the list is refilled instead of inflated again.
 */
package com.jaltelix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaltelix.guiclass.R;
import com.jaltelix.objectClass.BankData;

import java.util.ArrayList;

public class BankDetailsAdapter extends ArrayAdapter<BankData> {

    public BankDetailsAdapter(Context context, ArrayList<BankData> list) {
        // Resource id 0 is passed because getView inflates its own layout, so the default row
        // layout is not needed here.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.bank_item, parent, false);
        BankData bank = getItem(position);
        ((TextView) view.findViewById(R.id.bank_name)).setText(bank.getBankName());
        ((TextView) view.findViewById(R.id.bank_address)).setText(bank.getBankAddress());
        return view;
    }
}
