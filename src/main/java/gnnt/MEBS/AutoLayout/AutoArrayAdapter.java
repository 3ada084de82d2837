/*
 * Routes every row view and drop-down view that ArrayAdapter builds through AutoUtils, scaling its
 * px size, margins, padding and text size before it is shown. AutoUtils tags what it has scaled,
 * so a recycled convertView that the superclass returns again keeps its size.
 */
package gnnt.MEBS.AutoLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;

/**
 * ArrayAdapter whose item and drop-down views are scaled by AutoUtils (each view only once).
 */
public class AutoArrayAdapter<T> extends ArrayAdapter<T> {

    public AutoArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return scale(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return scale(super.getDropDownView(position, convertView, parent));
    }

    private static View scale(View view) {
        AutoUtils.auto(view);
        AutoUtils.autoTextSize(view);
        return view;
    }
}
