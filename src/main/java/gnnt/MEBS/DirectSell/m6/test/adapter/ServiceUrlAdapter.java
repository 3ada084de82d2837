/*
 * Lists each entry of TestConfig.SERVICE_ADDRESS_LIST as a row of name, address and radio button,
 * and keeps one chosen row by its index.
 */
package gnnt.MEBS.DirectSell.m6.test.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.test.TestConfig;
import gnnt.MEBS.DirectSell.m6.test.vo.ServiceAddress;

public class ServiceUrlAdapter extends BaseAdapter {
    /**
     * Index of the chosen row in SERVICE_ADDRESS_LIST; it starts at 0, so the first entry counts
     * as chosen until setChecked is called.
     */
    private int mCheckedPosition;

    @Override
    public int getCount() {
        return TestConfig.SERVICE_ADDRESS_LIST.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.dm6_item_service_url, null);
        }

        TextView tvName = (TextView) convertView.findViewById(R.id.hq_tv_name);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.hq_tv_address);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);

        ServiceAddress item = TestConfig.SERVICE_ADDRESS_LIST.get(position);
        tvName.setText(item.name);
        tvAddress.setText(item.address);


        // Both states are set because a recycled row still carries the check of the position it
        // showed before.
        if (mCheckedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        return convertView;
    }

    /**
     * Reads the list at the stored index, so an empty list or an index past its end throws
     * IndexOutOfBoundsException.
     */
    public ServiceAddress getChecked() {
        return TestConfig.SERVICE_ADDRESS_LIST.get(mCheckedPosition);
    }

    public void setChecked(int position) {
        mCheckedPosition = position;
        // Redraws every row so the row that was checked before is cleared.
        notifyDataSetChanged();
    }
}
