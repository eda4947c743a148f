/*
 * Dialog fragment that shows a DatePicker from a custom layout, starting at 1 January 1990, with
 * done and cancel text views. The hosting context must implement SpinnerDatePickerListener;
 * onAttach casts it and throws if it does not. Done reads the picker, builds a year-month-day
 * string with zero-padded month and day, and passes the string and the numbers to the host. Done
 * does not dismiss the dialog, while cancel dismisses it without calling the host.
 */
package com.dalritix.dalritix.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.util.CLog;

public class SpinnerDatePicker extends DialogFragment {
	private TextView tv_done, tv_cancel;
	private DatePicker dialog_date_datePicker;
	SpinnerDatePickerListener mSpinnerDatePickerListener;
	
	public interface SpinnerDatePickerListener {
		/**
		 * y, m and d are the year, the 1-based month and the day of month.
		 */
		public void onDialogClick(DialogFragment dialog,String selectDate,int y,int m,int d);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host must implement SpinnerDatePickerListener to receive the selected date
			mSpinnerDatePickerListener = (SpinnerDatePickerListener) context;
		} catch (ClassCastException e) {
			// The context doesn't implement the interface, throw exception
			throw new  ClassCastException(context.toString() + " must implement SpinnerDatePicker");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.fragment_spinner_datepicker, null);
		dialog_date_datePicker = (DatePicker)v.findViewById(R.id.dialog_date_datePicker);
		// The month argument 0 means January, because DatePicker months are zero-based.
		dialog_date_datePicker.init(1990,0, 1, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
			}
		});
		tv_done = (TextView)v.findViewById(R.id.tv_done);
		tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
		tv_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int day = dialog_date_datePicker.getDayOfMonth();
				// Adding 1 turns the zero-based picker month into 1 to 12 for both the string and
				// the callback.
				int month = dialog_date_datePicker.getMonth()+1;
				int year = dialog_date_datePicker.getYear();
				
				CLog.d("#### 선택 날짜 => " + year);
				CLog.d("#### 선택 날짜 => " + month);
				CLog.d("#### 선택 날짜 => " + day);
				
				// For example, year 1990, month 3 and day 7 give "1990-03-07"; the year is not
				// padded.
				String selectDate = String.valueOf(year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
				resultAction(selectDate, year, month, day);
				
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		return builder.setView(v).create();
	}
	
	/**
	 * Passes this fragment as the dialog argument; it relies on onAttach having stored the host
	 * listener.
	 */
	public void resultAction(String date,int y,int m,int d) {
		mSpinnerDatePickerListener.onDialogClick(SpinnerDatePicker.this, date, y, m, d);
	}
}
