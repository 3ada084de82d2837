/*
 * Shows a dialog where the user picks one string from an array on a StringPicker and reports the
 * confirmed choice through OnStringCheckedListener. The title and array come from the arguments
 * bundle or the setters, and the starting position comes only from setSelectPosition. The values
 * are read when the view is built, so they must be in place before the dialog is shown.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.Widget.StringPicker;

public class PickerDialogFragment extends DialogFragment {
	public final static String TAG = "PickerDialogFragment";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_STRING_ARRAY = "stringArray";
	private String mTitle;
	private String[] mStringArray;
	/**
	 * Starting picker position; defaults to 0 and is never read from the arguments.
	 */
	private int mSelectPosition;
	private OnStringCheckedListener onStringCheckedListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, getTheme());
		Bundle bundle = getArguments();
		// When arguments exist they overwrite anything given to setTitle and setStringArray, and
		// Bundle yields null for a key that is absent.
		if (null != bundle) {
			mTitle = bundle.getString(EXTRA_TITLE);
			mStringArray = bundle.getStringArray(EXTRA_STRING_ARRAY);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dm6_fragment_picker_dialog, container, false);
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
		final StringPicker picker = (StringPicker)view.findViewById(R.id.picker);
		Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
		Button btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
		tvTitle.setText(mTitle);
		// The array must be set by now; the picker shows it starting at mSelectPosition.
		picker.setDisplayString(mStringArray, mSelectPosition);
		btnCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, a confirm tap neither reports nor dismisses the
				// dialog.
				if (null != onStringCheckedListener) {
					int pos = picker.getSelectionPosition();
					// Reports both the index read from the picker at tap time and the array string
					// at that index.
					onStringCheckedListener.onStringChecked(pos, mStringArray[pos]);
					dismiss();
				}
			}
		});
		return view;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setStringArray(String[] stringArray) {
		this.mStringArray = stringArray;
	}
	
	public void setSelectPosition(int position) {
		this.mSelectPosition = position;
	}

	public void setOnStringCheckedListener(
			OnStringCheckedListener onStringCheckedListener) {
		this.onStringCheckedListener = onStringCheckedListener;
	}

	/**
	 * Receives the confirmed choice; position indexes the array the dialog was given.
	 */
	public interface OnStringCheckedListener {
		public void onStringChecked(int position, String s);
	}
}
